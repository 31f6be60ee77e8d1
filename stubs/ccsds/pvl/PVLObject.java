// Stand-in for the CCSDS PVL library's PVLObject: an OBJECT = name ... END_OBJECT aggregation.
package ccsds.pvl;

public class PVLObject extends PVLMetaDataElement
{
   PVLObject(String name, PVLMetaData contents)
   {
      super(name, contents);
   }
}
