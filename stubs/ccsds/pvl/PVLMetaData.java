// Stand-in for the CCSDS PVL library's PVLMetaData: the ordered statements of a PVL unit or of
// one GROUP/OBJECT (PVLAssignment, PVLGroup, PVLObject).
package ccsds.pvl;

import java.util.Enumeration;
import java.util.Vector;

public class PVLMetaData
{
   private Vector elements_ = new Vector();

   void add(Object element)
   {
      elements_.add(element);
   }

   public Enumeration elements()
   {
      return elements_.elements();
   }
}
