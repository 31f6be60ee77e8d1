// Stand-in for the CCSDS PVL library's PVLAssignment: a KEYWORD = value statement; getValue()
// gives its PVLValueExpressions in order.
package ccsds.pvl;

import java.util.Vector;

public class PVLAssignment
{
   private String keyword_;
   private Vector value_;

   PVLAssignment(String keyword, Vector value)
   {
      keyword_ = keyword;
      value_ = value;
   }

   public String getKeyword()
   {
      return keyword_;
   }

   public Vector getValue()
   {
      return value_;
   }
}
