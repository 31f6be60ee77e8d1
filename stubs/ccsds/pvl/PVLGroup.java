// Stand-in for the CCSDS PVL library's PVLGroup: a GROUP = name ... END_GROUP aggregation.
package ccsds.pvl;

public class PVLGroup extends PVLMetaDataElement
{
   PVLGroup(String name, PVLMetaData contents)
   {
      super(name, contents);
   }
}
