// Stand-in for the CCSDS PVL library's PVLValueExpression: one scalar value of an assignment
// (quotes removed; a set or sequence gives one expression per member).
package ccsds.pvl;

public class PVLValueExpression
{
   private String value_;

   PVLValueExpression(String value)
   {
      value_ = value;
   }

   public String getValue()
   {
      return value_;
   }
}
