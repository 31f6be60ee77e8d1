package cmd.acmd_share;

import cmd.acmd_xml.CMDElement;

import java.util.Date;
import java.util.Iterator;

/**
 * This class stores open and close windows time as date/time objects.
 */
public class OpenCloseWindowTime {
	
	//======================================================================================
	//== Class constants.
	//======================================================================================
	public static final String OCW_ELEMENT_NAME = "OPEN_CLOSE_WINDOW";
	public static final String OPEN_WINDOW_ELEMENT_NAME = "OPEN_WINDOW_TIME";
	public static final String CLOSE_WINDOW_ELEMENT_NAME = "CLOSE_WINDOW_TIME";

	
	//======================================================================================
	//== Class data
	//======================================================================================
	private Date openWindow_;  // Open window time.  Null if undefined.
	private Date closeWindow_; // Close window time.  Null if undefined.
	
	
	//======================================================================================
	//== Class methods
	//======================================================================================	
	/**
	 * Class constructor.  Creates object with undefined open and close windows.
	 */
	public OpenCloseWindowTime() {
		openWindow_ = null;
		closeWindow_ = null;
	}

	/**
	 * Class constructor.   
	 * @param openWindow Time to be used for open window.
	 * @param closeWindow Time to be used for close window.
	 */
	public OpenCloseWindowTime(Date openWindow, Date closeWindow) {
		// The Date is cloned so later changes to the caller's object cannot alter this window. A
		// null argument leaves the field null.
		if (openWindow != null) {
			openWindow_ = (Date)openWindow.clone();
		}
		if (closeWindow != null) {
			closeWindow_ = (Date)closeWindow.clone();
		}
	}

	/**
	 * This constructor takes open and close window times as string objects.
	 * @param openWindowText Open window time as a string.
	 * @param closeWindowText Close window time as a string.
	 */
	public OpenCloseWindowTime(String openWindowText, String closeWindowText) {
		// Each string is parsed independently, so one time can end up defined while the other
		// stays null.
		openWindow_ = TimeUtilityMethods.StringToDate(openWindowText);
		closeWindow_ = TimeUtilityMethods.StringToDate(closeWindowText);
	}
	
	/**
	 * This method sets window open time.
	 * @param openWindow Time to be used for open window.
	 * @return True if openWindow time was set.
	 */
	public boolean setOpenWindow(Date openWindow) {
		boolean rtn = false;
		// A null argument leaves the existing open time unchanged and returns false.
		if (openWindow != null) {
			openWindow_ = (Date)openWindow.clone();
			rtn = true;
		}
		return rtn;
	}
	
	/**
	 * This method sets the open window time as a string.
	 * @param openWindowText Open window time.
	 * @return True if openWindowText was parsed and set.  Returns false otherwise. 
	 */
	public boolean setOpenWindow(String openWindowText) {
		// Unlike the Date overload, the field is overwritten even when parsing yields null, which
		// discards any earlier open time.
		openWindow_ = TimeUtilityMethods.StringToDate(openWindowText);
		return (openWindow_ != null);
	}

	/**
	 * This method returns the open window time.
	 * @return OpenWindow time.
	 */
	public Date getOpenWindow() {
		// Returns the stored Date itself, not a copy, so changes made by the caller alter this
		// object.
		return openWindow_;
	}
	
	/**
	 * This method sets window close time.
	 * @param closeWindow Time to be used for close window.
	 * @return True if closeWindow time was set.
	 */
	public boolean setCloseWindow(Date closeWindow) {
		boolean rtn = false;
		// A null argument leaves the existing close time unchanged and returns false.
		if (closeWindow != null) {
			closeWindow_ = (Date)closeWindow.clone();
			rtn = true;
		}
		return rtn;
	}
	
	/**
	 * This method sets the close window time as a string.
	 * @param closeWindowText Close window time.
	 * @return True if closeWindowText was parsed and set.  Returns false otherwise. 
	 */
	public boolean setCloseWindow(String closeWindowText) {
		// The field is overwritten even when parsing yields null, which discards any earlier close
		// time.
		closeWindow_ = TimeUtilityMethods.StringToDate(closeWindowText);
		return (closeWindow_ != null);
	}

	/**
	 * This method returns the close window time.
	 * @return CloseWindow time.
	 */
	public Date getCloseWindow() {
		// Returns the stored Date itself, not a copy.
		return closeWindow_;
	}
	
	/**
	 * This method compares this object with the one that was passed in to determine if 
	 * they are both identical.
	 * @param time Object to be compared with this object.
	 * @return True if both objects are identical and false otherwise.
	 */
	public boolean isEqual(OpenCloseWindowTime time) {
		// 'time' must not be null. Two undefined times count as equal, and defined times are
		// compared with Date.equals.
		boolean rtn = true;
		
		if (openWindow_ != null) {
			if (!openWindow_.equals(time.getOpenWindow())) {
				rtn = false;
			}
		} else {
			if (time.getOpenWindow() != null) {
				rtn = false;
			}
		}
		
		// The close time is compared only when the open times already match.
		if (rtn) {  // If open window matches, check the close window time.
			if (closeWindow_ != null) {
				if (!closeWindow_.equals(time.getCloseWindow())) {
					rtn = false;
				}
			} else {
				if (time.getCloseWindow() != null) {
					rtn = false;
				}
			}
		}
		
		return rtn;
	}

	
	/**
	 * Returns the string representation of the object.
	 * @return String representation of the object.
	 */
	public String toString() {
		
		StringBuffer strBuff = new StringBuffer();
		// Undefined times are left out, so an object with neither time gives an empty string. Each
		// part starts with a space.
		if (openWindow_ != null) {
			strBuff.append(" Open window: ").append(
					TimeUtilityMethods.DateToString(openWindow_));
		}
		if (closeWindow_ != null) {
			strBuff.append(" Close window: ").append(
				TimeUtilityMethods.DateToString(closeWindow_));
		}
		return strBuff.toString();
	}
	
	/**
	 * This method returns the XML representation of the object.
	 * @return XML representation of the object.
	 */		
	public CMDElement ToXMLElement() {
		CMDElement ocwElement = new CMDElement(OCW_ELEMENT_NAME);
		
		// Both child elements are always written, even when a time is undefined.
		CMDElement openWindowElement = new CMDElement(OPEN_WINDOW_ELEMENT_NAME);
		openWindowElement.setText(TimeUtilityMethods.DateToString(openWindow_));
		
		CMDElement closeWindowElement = new CMDElement(CLOSE_WINDOW_ELEMENT_NAME);
		closeWindowElement.setText(TimeUtilityMethods.DateToString(closeWindow_));

		ocwElement.addContent(openWindowElement);
		ocwElement.addContent(closeWindowElement);
		
		return ocwElement;
	}
	
	/**
	 * This method parses the input 'element' and updates itself accordingly.
	 * @param element An XML element that contains open and close window times.
	 * The input object should contain the following format:
	 * <p> &lt;OPEN_CLOSE_WINDOW&gt;
	 * <p> &lt;OPEN_WINDOW_TIME&gt;   open window time &lt;/OPEN_WINDOW_TIME&gt;
	 * <p> &lt;CLOSE_WINDOW_TIME&gt;  close window time &lt;/CLOSE_WINDOW_TIME&gt;
	 * <p> &lt;/OPEN_CLOSE_WINDOW&gt;
	 * @throws IllegalArgumentException If the input 'element' does not contain
	 * the required information.
	 */	
	public void Parse(CMDElement element) throws IllegalArgumentException {
		Iterator childrenIterator;
		CMDElement child;
		
		// Non-element children and children with other names are skipped. A repeated child
		// overwrites the earlier value. A missing child leaves the current value as it was.
		if (element != null) {
			// The element name is matched case-sensitively.
			if (element.getName().equals(OCW_ELEMENT_NAME)) {
				childrenIterator = element.getChildren().iterator(); 
				while (childrenIterator.hasNext()) {
					 
					// Get the child element	
					Object element1 = childrenIterator.next();
					if (element1 instanceof CMDElement) {
						child = (CMDElement)element1;
						
					} else {
						continue;
					}
					
					// Get the open window time.
					if (child.getName().equals(OPEN_WINDOW_ELEMENT_NAME)) {
						openWindow_ = 
							TimeUtilityMethods.StringToDate(child.getText());
						
					} else if (child.getName().equals(CLOSE_WINDOW_ELEMENT_NAME)) {
								
						// Get the close window time.
						closeWindow_ = 
							TimeUtilityMethods.StringToDate(child.getText()); 
					}	
				}

			} else {
				throw new IllegalArgumentException("xml element name is " + element.getName() +
					" expected " + OCW_ELEMENT_NAME);
			}
		} else {
			throw new IllegalArgumentException("xml element is null");
		}
	}
}
