package cmd.acmd_share;

import ccsds.pvl.PVLAssignment;
import ccsds.pvl.PVLGroup;
import ccsds.pvl.PVLMetaData;
import ccsds.pvl.PVLMetaDataElement;
import ccsds.pvl.PVLObject;
import ccsds.pvl.PVLValueExpression;
import ccsds.pvl.ParseException;
import ccsds.pvl.PvlParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Vector;

// Deals with a PVL file that conforms with the PVL grammar.  The file is read
// and parsed by the constructors, taking either a File or a URL.  Once the
// members are successfully set, accessors are available via this API.
//

public class PVLFile
{
   private PVLMetaData metaData_;
   private boolean isValid_;
   /**
    * Filled by initTopLevelItems in document order; null until then, so only a valid instance can
    * use them.
    */
   private Vector topLevelAggregations_;
   private Vector topLevelAssignments_;

   // CONSTRUCTOR
   // Does the heavy weight lifting, i.e., parse the metadata components.
   // Sets member on the current instantiation.
   public PVLFile(File aFile) throws ParseException,
      FileNotFoundException
   {
      isValid_ = false;
      metaData_ = null;

      // A missing, unreadable or non-regular file throws nothing. The object is left with isValid_
      // false, metaData_ null and both top-level vectors null, so callers must check IsValid()
      // rather than rely on an exception.
      if(aFile.isFile() && aFile.canRead())
      {
	 // fis stays null if the open fails, so the finally block knows there is nothing to close.
	 FileInputStream fis = null;
     	
	 try
	 {
	    fis = new FileInputStream(aFile);
	    PvlParser parser = new PvlParser(fis);
	    metaData_ = parser.CompilationUnit();
	    this.initTopLevelItems();
	    // isValid_ is set only after the parse and the split both succeed, so any failure leaves
	    // every guarded lookup returning an empty String or an empty Vector.
	    isValid_ = true;
	 }
	 catch (ParseException e) // Read in, but the parse failed.
	 {
	    throw e;
	 }
	 catch (FileNotFoundException f) // Failed to read the file.
	 {
	    throw f;
	 }
	 catch (Exception g)
	 {
	    // Any other failure, including runtime exceptions from the parser, is rewrapped as a
	    // ParseException carrying the absolute path, so callers only handle the two declared
	    // types.
	    throw new ParseException("PVLFile instantiation failed for: " +
				     aFile.getAbsolutePath() + " - \n" +
				     g.getMessage());
	 }
	 finally
	 {
	    // Close errors are swallowed so they cannot replace the parse result or the exception
	    // already being thrown.
	    try
	    {
	       if(fis != null)
	       {
		  fis.close();
	       }
	    }
	    catch (Exception e)
	    {
	       // Failures to close the file are ignored.
	    }
	 }
      }
   }

   public PVLFile(URL aURL) throws ParseException
   {
      isValid_ = false;
      InputStream is = null;
      metaData_ = null;
      
      try
      {
	 // Unlike the File constructor, every failure here is reported as a ParseException; there is
	 // no silently invalid result.
	 URLConnection connection = aURL.openConnection();
	 is = connection.getInputStream();
	 PvlParser parser = new PvlParser(is);
	 metaData_ = parser.CompilationUnit();
	 this.initTopLevelItems();
	 isValid_ = true;
      }
      catch (ParseException e) // Read in, but the parse failed.
      {
	 throw e;
      }
      catch (Exception f) // Failed to read object, i.e., network problem.
      {
	 // The URL text is included so the failing source can be identified from the message alone.
	 throw new ParseException("PVLFile instantiation failed for: " +
				  aURL.toString() + " - \n" +
				  f.getMessage());
      }
      finally
      {
	 try
	 {
	    if(is != null)
	    {
	       is.close();
	    }
	 }
	 catch (Exception e)
	 {
	    // Failures to close the stream are ignored.
	 }
      }

   }
      
   // Given a label, returns its corresponding (first) value as a String.
   // Note: if no top level assignment matches, the bottom of this method
   // calls getFirstValueWithLabelFromAggregations() to get the value.
   public String GetFirstValueWithLabel(String aLabel)
   {
      // The empty String is returned when the file is invalid or when no assignment anywhere
      // matches.
      String value = new String();

      if(isValid_)
      {

	 PVLAssignment assignment = null;
	 boolean gotit = false;
	 Enumeration e = null;

	 // First look at top level PVLAssignments only.
	 for(int i = 0; i < topLevelAssignments_.size() && gotit == false; i++)
	 {
	    assignment = (PVLAssignment) topLevelAssignments_.elementAt(i);

	    if(aLabel.equals(assignment.getKeyword()))
	    {
	       // Got it, put it into value.
	       e = assignment.getValue().elements();
	       while(e.hasMoreElements())
	       {
		  // The values of a multi-value assignment are joined with no separator, e.g. values "A"
		  // and "B" give "AB".
		  value += ((PVLValueExpression) e.nextElement()).getValue();
	       }
	       // A top-level match stops the search even when its concatenated value is empty. The
	       // aggregations are then never searched, unlike in the helpers, which keep looking past
	       // empty values.
	       gotit = true;
	    }
	 }

	 if(gotit == false)
	 {
	    // Descend down any PVLGroups or PVLObjects.  We've already looked
	    // at the top level PVLAssignments above.
	    value = this.getFirstValueWithLabelFromAggregations(aLabel);
	 }

      }

      return value;
   }

   // Given a Label, returns ALL of these corresponding values in a Vector of 
   // Strings.
   public Vector GetAllValuesWithLabel(String aLabel)
   {
      Vector allValues = new Vector();

      if(isValid_)
      {
	 Enumeration e = null;
	 PVLAssignment assignment = null;

	 // Every top-level match is kept, so a repeated keyword contributes one entry per occurrence.
	 for(int i = 0; i < topLevelAssignments_.size(); i++)
	 {
	    assignment = (PVLAssignment) topLevelAssignments_.elementAt(i);
     
	    if(aLabel.equals(assignment.getKeyword()))
	    {
	       // Got it.  Add it to the combined String.
	       e = assignment.getValue().elements();
	       String value = new String();
	       while(e.hasMoreElements())
	       {
		  value += ((PVLValueExpression) e.nextElement()).getValue();
	       }
	       allValues.add(value);
	    }
	 }

	 // Now look in all top level PVLGroup and PVLObjects.
	 allValues.addAll(this.getAllValuesWithLabelFromAggregations(aLabel));
      }

      return allValues;
   }

   // Given an AggregationLabel, and a Label, returns its first corresponding 
   // Value in a Strings.  If the AggregationLabel does not exist, the empty 
   // String is returned.
   public String 
   GetFirstValueWithLabelFromFirstAggregationWithLabel(String aLabel,
						       String anAggregationLabel)
   {
      String theValue = new String();

      if(isValid_)
      {
	 // Aggregations come in depth-first document order with a parent before its descendants.
	 // "First" therefore means the earliest matching aggregation in that order whose own direct
	 // assignments yield a non-empty value.
	 Vector aggregations = this.getAllAggregationsWithLabel(anAggregationLabel);
	 boolean gotit = false; // The first time wins.

	 for(int i = 0; i < aggregations.size() && gotit == false; i++)
	 {
	    if(aggregations.elementAt(i) instanceof PVLGroup)
	    {
	       theValue = this.getFirstValueWithLabelFromGroup(aLabel, (PVLGroup) aggregations.elementAt(i));
	    }
	    else if(aggregations.elementAt(i) instanceof PVLObject)
	    {
	       theValue = this.getFirstValueWithLabelFromObject(aLabel, (PVLObject) aggregations.elementAt(i));
	    }

	    // Only a non-empty result ends the search. An aggregation whose matching assignment
	    // concatenates to the empty String is treated like one without the label, and the next
	    // aggregation is tried.
	    if(theValue.length() > 0)
	    {
	       // theValue successfully set.
	       gotit = true;
	    }
	 }
      }
      
      return theValue;
   }

   // Given an AggregationLabel, and a Label, returns ALL of its corresponding
   // values in a Vector  of Strings. If the AggregationLabel does not exist, 
   // an empty Vector is returned.
   public Vector 
   GetAllValuesWithLabelFromAllAggregationsWithLabel(String aLabel,
						     String anAggregationLabel)
   {
      Vector theValues = new Vector();

      if(isValid_)
      {
	 // Only the direct assignments of each matching aggregation are read. A matching aggregation
	 // nested inside another matching one is in the list itself, so each assignment is counted
	 // once.
	 Vector aggregations = this.getAllAggregationsWithLabel(anAggregationLabel);

	 for(int i = 0; i < aggregations.size(); i++)
	 {
	    if(aggregations.elementAt(i) instanceof PVLGroup)
	    {
	       theValues.addAll(this.getAllValuesWithLabelFromGroup(aLabel, (PVLGroup) aggregations.elementAt(i)));
	    }
	    else if(aggregations.elementAt(i) instanceof PVLObject)
	    {
	       theValues.addAll(this.getAllValuesWithLabelFromObject(aLabel, (PVLObject) aggregations.elementAt(i)));
	    }
	 }
      }

      return theValues;
   }



   // Method that simply returns a copy of the vector of the top level
   // PVLGroups and PVLObjects in a PVLFile.
   public Vector GetTopLevelAggregations()
   {
      // Vector.clone is shallow: the caller gets a new list but shares the same PVLGroup and
      // PVLObject instances.
      return (Vector) topLevelAggregations_.clone();
   }


   ////////////////////////////////////////////////////////////////////////////
   // *PRIVATE* HELPER METHODS
   ////////////////////////////////////////////////////////////////////////////
   
   // Used by GetFirstValueWithLabel.  Searches the top level PVLGroups and
   // PVLObjects and their descendants.
   private String getFirstValueWithLabelFromAggregations(String aLabel)
   {
      String theValue = new String();

      if(isValid_)
      {
	 boolean gotit = false;

	 for(int i = 0; 
	     i < this.topLevelAggregations_.size() && gotit == false; i++)
	 {
	    if(this.topLevelAggregations_.elementAt(i) instanceof PVLGroup)
	    {
	       theValue = this.getFirstValueWithLabelFromGroupAndItsDescendants(aLabel, (PVLGroup) this.topLevelAggregations_.elementAt(i));
	    }// if
	    else if(this.topLevelAggregations_.elementAt(i) instanceof PVLObject)
	    {
	       theValue = this.getFirstValueWithLabelFromObjectAndItsDescendants(aLabel, (PVLObject) this.topLevelAggregations_.elementAt(i));
	    }// else if

	    if(theValue.length() > 0)
	    {
	       // theValue successfully set.
	       gotit = true;
	    }// if

	 }// for
      }// if

      return theValue;

   }//getFirstValueWithLabelFromAggregations



   // Used by GetAllValuesWithLabel.  Efficiencies might be in order here.
   private Vector getAllValuesWithLabelFromAggregations(String aLabel)
   {
      Vector theValues = new Vector();

      if(isValid_)
      {
	 for(int i = 0; i < topLevelAggregations_.size(); i++)
	 {
	    if(topLevelAggregations_.elementAt(i) instanceof PVLGroup)
	    {
	       theValues.addAll(this.getAllValuesWithLabelFromGroupAndItsDescendants(aLabel, (PVLGroup) topLevelAggregations_.elementAt(i)));
	    }
	    else if(topLevelAggregations_.elementAt(i) instanceof PVLObject)
	    {
	       theValues.addAll(this.getAllValuesWithLabelFromObjectAndItsDescendants(aLabel, (PVLObject) topLevelAggregations_.elementAt(i)));
	    }
	 }
      }

      return theValues;
   }

   
   // Given a label, finds the first PVLAssignment directly in the PVLGroup
   // with that Label and a non-empty value, and returns its values
   // concatenated in a String.
   private String getFirstValueWithLabelFromGroup(String aLabel, PVLGroup aGroup)
   {
      String theValue = new String();
      
      if(isValid_ && aGroup != null)
      {
	 PVLMetaData contents = aGroup.getContents();
      
	 if(contents != null)
	 {
	    Enumeration e = contents.elements();
	    Object obj = null;

	    // The loop stops at the first matching assignment with a non-empty concatenation; a match
	    // that yields the empty String is passed over.
	    while(e.hasMoreElements() && theValue.length() <= 0)
	    {
	       obj = e.nextElement();
	  
	       if(obj instanceof PVLAssignment)
	       {
		  PVLAssignment assign = (PVLAssignment) obj;
		  if(aLabel.equals(assign.getKeyword()))
		  {
		     Enumeration e2 = assign.getValue().elements();
		     while(e2.hasMoreElements())
		     {
			theValue += ((PVLValueExpression) e2.nextElement()).getValue();
		     }
		  }
	       }
	    }
	 }
      }

      return theValue;
   }

   // As you might expect, this one goes a drop further and checks any PVLGroups 
   // or PVLObjects in the PVLGroup.  Note that PVLGroups can contain PVLGroups 
   // and PVLGroups are not PVLAssignments. 
   private String getFirstValueWithLabelFromGroupAndItsDescendants(String aLabel,
																   PVLGroup aGroup)
   {
      String theValue = new String();

      if(isValid_ && aGroup != null)
      {
	 PVLMetaData contents = aGroup.getContents();

	 if(contents != null)
	 {
	    Enumeration e = contents.elements();
	    Object obj = null;

	    // theValue is still empty whenever a child is visited, so assigning the recursive result
	    // cannot discard a value found earlier. The non-empty check then ends the loop.
	    while(e.hasMoreElements() && theValue.length() <= 0)
	    {
	       obj = e.nextElement();
			
	       if(obj instanceof PVLAssignment)
	       {
		  PVLAssignment assign = (PVLAssignment) obj;
		  if(aLabel.equals(assign.getKeyword()))
		  {
		     Enumeration e2 = assign.getValue().elements();
		     while(e2.hasMoreElements())
		     {
			theValue += ((PVLValueExpression) e2.nextElement()).getValue();
		     }
		  }
	       }
	       else if(obj instanceof PVLGroup)
	       {
		  theValue = this.getFirstValueWithLabelFromGroupAndItsDescendants(aLabel, (PVLGroup) obj);
	       }//else if 	       
	       else if(obj instanceof PVLObject)
	       {
		  theValue = this.getFirstValueWithLabelFromObjectAndItsDescendants(aLabel, (PVLObject) obj);
	       }//else if 
	    }
	 }
      }

      return theValue;
	
   }//getFirstValueWithLabelFromGroupAndItsDescendants

   // Called by GetAllValuesWithLabelFromAllAggregationsWithLabel().  Could be
   // more efficient.
   private Vector getAllValuesWithLabelFromGroup(String aLabel, PVLGroup aGroup)
   {
      Vector theValues = new Vector();

      if(isValid_ && aGroup != null)
      {
	 PVLMetaData contents = aGroup.getContents();
      
	 if(contents != null)
	 {
	    Enumeration e = contents.elements();
	    Object obj = null;

	    while(e.hasMoreElements())
	    {
	       obj = e.nextElement();
	  
	       if(obj instanceof PVLAssignment)
	       {
		  PVLAssignment assign = (PVLAssignment) obj;
		  if(aLabel.equals(assign.getKeyword()))
		  {
		     Enumeration e2 = assign.getValue().elements();
		     String value = new String();
		     while(e2.hasMoreElements())
		     {
			value += ((PVLValueExpression) e2.nextElement()).getValue();
		     }
		     theValues.add(value);
		  }
	       }
	    }
	 }
      }

      return theValues;
   }



   // See getFirstValueWithLabelFromGroup
   private String getFirstValueWithLabelFromObject(String aLabel, PVLObject anObject)
   {
      String theValue = new String();

      if(isValid_ && anObject != null)
      {
	 PVLMetaData contents = anObject.getContents();
      
	 if(contents != null)
	 {
	    Enumeration e = contents.elements();
	    Object obj = null;

	    while(e.hasMoreElements() && theValue.length() <= 0)
	    {
	       obj = e.nextElement();
	  
	       if(obj instanceof PVLAssignment)
	       {
		  PVLAssignment assign = (PVLAssignment) obj;
		  if(aLabel.equals(assign.getKeyword()))
		  {
		     Enumeration e2 = assign.getValue().elements();
		     while(e2.hasMoreElements())
		     {
			theValue += ((PVLValueExpression) e2.nextElement()).getValue();
		     }
		  }
	       }
	    }
	 }

      }

      return theValue;
   }

   // See getFirstValueWithLabelFromGroupAndItsDescendants
   private String getFirstValueWithLabelFromObjectAndItsDescendants(String aLabel, PVLObject anObject)
   {
      String theValue = new String();

      if(isValid_ && anObject != null)
      {
	 PVLMetaData contents = anObject.getContents();
      
	 if(contents != null)
	 {
	    Enumeration e = contents.elements();
	    Object obj = null;

	    while(e.hasMoreElements() && theValue.length() <= 0)
	    {
	       obj = e.nextElement();
	  
	       if(obj instanceof PVLAssignment)
	       {
		  PVLAssignment assign = (PVLAssignment) obj;
		  if(aLabel.equals(assign.getKeyword()))
		  {
		     Enumeration e2 = assign.getValue().elements();
		     while(e2.hasMoreElements())
		     {
			theValue += ((PVLValueExpression) e2.nextElement()).getValue();
		     }
		  }
	       }
       	      else if(obj instanceof PVLGroup)
       	      {
           		 theValue = this.getFirstValueWithLabelFromGroupAndItsDescendants(aLabel, (PVLGroup) obj);
      		} 
       	      else if(obj instanceof PVLObject)
		      {
           		 theValue = this.getFirstValueWithLabelFromObjectAndItsDescendants(aLabel, (PVLObject) obj);
      		}
	    }
	 }

      }

      return theValue;
   }

   // Called by GetAllValuesWithLabelFromAllAggregationsWithLabel.  Could be
   // more efficient.
   private Vector getAllValuesWithLabelFromObject(String aLabel, PVLObject anObject)
   {
      Vector theValues = new Vector();

      if(isValid_ && anObject != null)
      {
	 PVLMetaData contents = anObject.getContents();
      
	 if(contents != null)
	 {
	    Enumeration e = contents.elements();
	    Object obj = null;

	    while(e.hasMoreElements())
	    {
	       obj = e.nextElement();
	  
	       if(obj instanceof PVLAssignment)
	       {
		  PVLAssignment assign = (PVLAssignment) obj;
		  if(aLabel.equals(assign.getKeyword()))
		  {		     
		     Enumeration e2 = assign.getValue().elements();
		     String value = new String();
		     while(e2.hasMoreElements())
		     {
			value += ((PVLValueExpression) e2.nextElement()).getValue();
		     }
		     theValues.add(value);
		  }
	       }
	    }
	 }
      }

      return theValues;
   }




   // Used by GetAllValuesWithLabel.
   private Vector getAllValuesWithLabelFromGroupAndItsDescendants(String aLabel, PVLGroup aGroup)
   {
      Vector theValues = new Vector();

      if(isValid_ && aGroup != null)
      {
	 PVLMetaData contents = aGroup.getContents();
	  
	 if(contents != null)
	 {
	    Enumeration e = contents.elements();
	    Object obj = null;

	    while(e.hasMoreElements())
	    {
	       obj = e.nextElement();
	  
	       if(obj instanceof PVLAssignment)
	       {
		  PVLAssignment assign = (PVLAssignment) obj;
		  if(aLabel.equals(assign.getKeyword()))
		  {
		     Enumeration e2 = assign.getValue().elements();
		     String value = new String();
		     while(e2.hasMoreElements())
		     {
			value += ((PVLValueExpression) e2.nextElement()).getValue();
		     }
		     theValues.add(value);

		  }// if aLabel.equals
	       }//instanceof PVLAssignment
	       else if(obj instanceof PVLGroup)
	       {
		  // Nested results are inserted where the child appears, which keeps document order across
		  // levels.
		  theValues.addAll(this.getAllValuesWithLabelFromGroupAndItsDescendants(aLabel, (PVLGroup) obj));
	       }//else if 	       
	       else if(obj instanceof PVLObject)
	       {
		  theValues.addAll(this.getAllValuesWithLabelFromObjectAndItsDescendants(aLabel, (PVLObject) obj));
	       }//else if 
	    }//while
	 }//if
      }//if

      return theValues;
   }

   private Vector getAllValuesWithLabelFromObjectAndItsDescendants(String aLabel, PVLObject anObject)
   {
      Vector theValues = new Vector();

      if(isValid_ && anObject != null)
      {
	 PVLMetaData contents = anObject.getContents();
      
	 if(contents != null)
	 {
	    Enumeration e = contents.elements();
	    Object obj = null;

	    while(e.hasMoreElements())
	    {
	       obj = e.nextElement();
	  
	       if(obj instanceof PVLAssignment)
	       {
		  PVLAssignment assign = (PVLAssignment) obj;
		  if(aLabel.equals(assign.getKeyword()))
		  {		     
		     Enumeration e2 = assign.getValue().elements();
		     String value = new String();
		     while(e2.hasMoreElements())
		     {
			value += ((PVLValueExpression) e2.nextElement()).getValue();
		     }
		     theValues.add(value);

		  }// if aLabel.equals
	       }//instanceof PVLAssignment
	       else if(obj instanceof PVLGroup)
	       {
		  theValues.addAll(this.getAllValuesWithLabelFromGroupAndItsDescendants(aLabel, (PVLGroup) obj));
	       }//else if 	       
	       else if(obj instanceof PVLObject)
	       {
		  theValues.addAll(this.getAllValuesWithLabelFromObjectAndItsDescendants(aLabel, (PVLObject) obj));
	       }//else if 
	    }//while
	 }//if
      }//if

      return theValues;
   }
   

   // Gets a PVLGroup/PVLObject with the matching Label, looking at the top
   // level aggregations and then their descendants.  Not currently used.
   private PVLMetaDataElement getFirstAggregationWithLabel(String aLabel)
   {
      PVLMetaDataElement theAggregation = null;

      if(isValid_)
      {
	 PVLMetaDataElement aggregation = null;
	 for(int i = 0; i < topLevelAggregations_.size() && theAggregation == null; i++)
	 {
	    if(topLevelAggregations_.elementAt(i) instanceof PVLGroup || 
	       topLevelAggregations_.elementAt(i) instanceof PVLObject)
	    {
	       // This cast requires PVLGroup and PVLObject to be PVLMetaDataElements; otherwise it
	       // throws ClassCastException.
	       aggregation = (PVLMetaDataElement) topLevelAggregations_.elementAt(i);
	       if(aLabel.equals(aggregation.getName()))
	       {
		  theAggregation = aggregation;
	       }
	       else if((Object) aggregation instanceof PVLGroup)
	       {
		  theAggregation = this.getFirstAggregationWithLabelFromAggregationAndItsDescendants(aLabel, (PVLGroup) (Object) aggregation);
	       }
	       else if((Object) aggregation instanceof PVLObject)
	       {
		  theAggregation = this.getFirstAggregationWithLabelFromAggregationAndItsDescendants(aLabel, (PVLObject) (Object) aggregation);
	       }

	    }
	 }
      }
      
      return theAggregation;
   }

   // See getFirstAggregationWithLabel
   private Vector getAllAggregationsWithLabel(String aLabel)
   {
      Vector theAggregations = new Vector();

      if(isValid_)
      {
	 PVLMetaDataElement aggregation = null;
	 for(int i = 0; i < topLevelAggregations_.size(); i++)
	 {
	    if(topLevelAggregations_.elementAt(i) instanceof PVLGroup ||
	       topLevelAggregations_.elementAt(i) instanceof PVLObject)
	    {
	       aggregation = (PVLMetaDataElement) topLevelAggregations_.elementAt(i);

	       if(aLabel.equals(aggregation.getName()))
	       {
		  // The matching aggregation is added before its descendants, and descending continues
		  // even after a match, so nested aggregations with the same label are all returned.
		  theAggregations.add(aggregation);
	       }

	       // Always go another level in.
	       if((Object) aggregation instanceof PVLGroup)
	       {
		  theAggregations.addAll(this.getAllAggregationsWithLabelFromAggregationAndItsDescendants(aLabel, (PVLGroup) (Object) aggregation));
	       }
	       else if((Object) aggregation instanceof PVLObject)
	       {
		  theAggregations.addAll(this.getAllAggregationsWithLabelFromAggregationAndItsDescendants(aLabel, (PVLObject) (Object) aggregation));		  
	       }
	    }// if top lev
	 }
      }
      
      return theAggregations;
   }

   //////////////////////////////////////////////////////
   /// UTILITY *PRIVATE* METHODS USED 
   // Every child is examined; the result is that of the last PVLGroup or
   // PVLObject child.
   private PVLMetaDataElement 
   getFirstAggregationWithLabelFromAggregationAndItsDescendants(String aLabel, 
								PVLGroup aGroup)
   {
      Object theAggregation = null;

      if(isValid_ && aGroup != null)
      {
	 PVLMetaData contents = aGroup.getContents();
	  
	 if(contents != null)
	 {
	    Enumeration e = contents.elements();
	    Object obj = null;

	    while(e.hasMoreElements())
	    {
	       obj = e.nextElement();

	       if(obj instanceof PVLGroup)
	       {
		  PVLGroup gp = (PVLGroup) obj;
		  if(aLabel.equals(gp.getName()))
		  {
		     theAggregation = gp;
		  }
		  else 
		  {
		     theAggregation = this.getFirstAggregationWithLabelFromAggregationAndItsDescendants(aLabel, (PVLGroup) obj);
		  }
	       }//if instanceof PVLGroup
	       else if(obj instanceof PVLObject)
	       {
		  PVLObject obj_obj = (PVLObject) obj;
		  if(aLabel.equals(obj_obj.getName()))
		  {
		     theAggregation = obj_obj;
		  }
		  else 
		  {
		     theAggregation = this.getFirstAggregationWithLabelFromAggregationAndItsDescendants(aLabel, (PVLObject) obj);
		  }
	       }//else if
	    }//while
	 }//if
      }//if

      return (PVLMetaDataElement) theAggregation;
   }
 
   private PVLMetaDataElement 
   getFirstAggregationWithLabelFromAggregationAndItsDescendants(String aLabel, 
								PVLObject anObject)
   {
      Object theAggregation = null;
      
      if(isValid_ && anObject != null)
      {
	 PVLMetaData contents = anObject.getContents();
	  
	 if(contents != null)
	 {
	    Enumeration e = contents.elements();
	    Object obj = null;

	    while(e.hasMoreElements())
	    {
	       obj = e.nextElement();

	       if(obj instanceof PVLGroup)
	       {
		  PVLGroup gp = (PVLGroup) obj;
		  if(aLabel.equals(gp.getName()))
		  {
		     theAggregation = gp;
		  }
		  else 
		  {
		     theAggregation = this.getFirstAggregationWithLabelFromAggregationAndItsDescendants(aLabel, (PVLGroup) obj);
		  }
	       }//if instanceof PVLGroup
	       else if(obj instanceof PVLObject)
	       {
		  PVLObject obj_obj = (PVLObject) obj;
		  if(aLabel.equals(obj_obj.getName()))
		  {
		     theAggregation = obj_obj;
		  }
		  else 
		  {
		     theAggregation = this.getFirstAggregationWithLabelFromAggregationAndItsDescendants(aLabel, (PVLObject) obj);
		  }
	       }//else if
	    }//while
	 }//if
      }//if

      return (PVLMetaDataElement) theAggregation;
   }
 
   private Vector
   getAllAggregationsWithLabelFromAggregationAndItsDescendants(String aLabel, 
							       PVLGroup aGroup)
   {
      Vector theAggregations = new Vector();

      if(isValid_ && aGroup != null)
      {
	 PVLMetaData contents = aGroup.getContents();
	  
	 if(contents != null)
	 {
	    Enumeration e = contents.elements();
	    Object obj = null;

	    while(e.hasMoreElements())
	    {
	       obj = e.nextElement();
	  
	       if(obj instanceof PVLGroup)
	       {
		  PVLGroup gp = (PVLGroup) obj;
		  if(aLabel.equals(gp.getName()))
		  {
		     // Added before recursing, which keeps the list in depth-first document order.
		     theAggregations.add(gp);
		  }
		  theAggregations.addAll(this.getAllAggregationsWithLabelFromAggregationAndItsDescendants(aLabel, (PVLGroup) obj));
	       }
	       else if(obj instanceof PVLObject)
	       {
		  PVLObject o = (PVLObject) obj;
		  if(aLabel.equals(o.getName()))
		  {
		     theAggregations.add(o);
		  }
		  theAggregations.addAll(this.getAllAggregationsWithLabelFromAggregationAndItsDescendants(aLabel, (PVLObject) obj));
	       }
		}
	 }
      }

      return theAggregations;
   }


   private Vector
   getAllAggregationsWithLabelFromAggregationAndItsDescendants(String aLabel, 
							       PVLObject anObject)
   {
      Vector theAggregations = new Vector();

      if(isValid_ && anObject != null)
      {
	 PVLMetaData contents = anObject.getContents();
	  
	 if(contents != null)
	 {
	    Enumeration e = contents.elements();
	    Object obj = null;

	    while(e.hasMoreElements())
	    {
	       obj = e.nextElement();
	  
	       if(obj instanceof PVLGroup)
	       {
		  PVLGroup gp = (PVLGroup) obj;
		  if(aLabel.equals(gp.getName()))
		  {
		     theAggregations.add(gp);
		  }
		  theAggregations.addAll(this.getAllAggregationsWithLabelFromAggregationAndItsDescendants(aLabel, (PVLGroup) obj));
	       }
	       else if(obj instanceof PVLObject)
	       {
		  PVLObject o = (PVLObject) obj;
		  if(aLabel.equals(o.getName()))
		  {
		     theAggregations.add(o);
		  }
		  theAggregations.addAll(this.getAllAggregationsWithLabelFromAggregationAndItsDescendants(aLabel, (PVLObject) obj));
	       }
		}
	 }
      }

      return theAggregations;
   }  


   /**
    * True only when construction parsed the input; when false, every guarded lookup returns an
    * empty String or an empty Vector.
    */
   public boolean IsValid()
   {
      return isValid_;
   }

   // Splits the parsed metadata (metaData_) into the top level
   // PVLAssignments and the top level PVLGroups/PVLObjects.  Called from
   // within the constructors.
   private void initTopLevelItems()
   {
      // The vectors are created even when metaData_ is null, so once this runs the lookups never
      // see a null list.
      topLevelAssignments_ = new Vector();
      topLevelAggregations_ = new Vector();

      if(metaData_ != null)
      {
	 Enumeration e = metaData_.elements();
	 Object o = null;

	 while(e.hasMoreElements())
	 {
	    o = e.nextElement();
	    
	    if(o instanceof PVLAssignment)
	    {
	       topLevelAssignments_.addElement(o);
	    }
	    else if(o instanceof PVLGroup || o instanceof PVLObject)
	    {
	       // Elements that are neither assignments nor groups/objects are dropped and cannot be
	       // found by any lookup.
	       topLevelAggregations_.add(o);
	    }
	 }
      }
   }

}
