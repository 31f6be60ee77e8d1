// Stand-in for the CCSDS PVL library's PVLMetaDataElement: a named aggregation (GROUP or OBJECT)
// holding the statements between its begin and end.
package ccsds.pvl;

public abstract class PVLMetaDataElement
{
   private String name_;
   private PVLMetaData contents_;

   PVLMetaDataElement(String name, PVLMetaData contents)
   {
      name_ = name;
      contents_ = contents;
   }

   public String getName()
   {
      return name_;
   }

   public PVLMetaData getContents()
   {
      return contents_;
   }
}
