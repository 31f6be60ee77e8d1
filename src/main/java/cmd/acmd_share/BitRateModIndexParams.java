package cmd.acmd_share;

import cmd.acmd_xml.CMDElement;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Holds the bit rate and mod index only as trimmed text. The double getters reparse on every call
 * and return -1.0 for empty or non-numeric text.
 */
public class BitRateModIndexParams implements Comparable {
  public static final String BRMIP_ELEMENT_NAME = "BIT_RATE_AND_MOD_INDEX";
  public static final String BIT_RATE_ELEMENT_NAME = "BIT_RATE";
  public static final String MOD_INDEX_ELEMENT_NAME = "MOD_INDEX";


  private String bitRate_;

  private String modIndex_;

  public BitRateModIndexParams() {
    init(null, null);
  }

  public BitRateModIndexParams(String bitRate, String modIndex) {
    init(bitRate, modIndex);
  }

  public BitRateModIndexParams(BitRateModIndexParams brmip) {
    init(brmip.bitRate_, brmip.modIndex_);
  }

  /**
   *  Constructor for BitRateModIndexParams that is initialized with a
   *  string representation of a bit rate and corresponding mod index
   *  delimited by a "/" (e.g. 250000.0 / 3.14).
   *
   *  @param brmi A string that contains a bit rate and mod index pair.
   *              The bit rate and mod index are delimited by a "/".
   */
  public BitRateModIndexParams(String brmi) {
    init(null, null);
    if (brmi != null) {
      updateBitRateAndModIndex(brmi);
    }
  }

  /**
   *  Extract the bit rate and mod index pair from the input string and
   *  set this objects data members.
   *
   *  @param brmi A string that contains a bit rate and mod index pair.
   *              The bit rate and mod index are delimited by a "/".
   */
  private void updateBitRateAndModIndex(String brmi) {
    // Both space and "/" delimit, so "250000.0 / 3.14" yields the tokens "250000.0" and "3.14".
    // Tokens past the second are ignored.
    StringTokenizer st = new StringTokenizer(brmi, " /");
    int count = st.countTokens();

    for (int i = 0 ; i < count ; i++) {
      String token = st.nextToken();

      try {
        // DecimalFormat rejects malformed tokens with IllegalArgumentException.
        if (i == 0) {
          // Position, not validity, decides each token's role. A rejected first token is skipped,
          // yet the second token is still taken as the mod index. SetBitRate also drops values
          // that are not above zero, leaving the field as it was.
          new DecimalFormat(token);
          SetBitRate(token);
        } else if (i == 1) {
          new DecimalFormat(token);
          SetModIndex(token);
          break;
        }
      } catch (IllegalArgumentException iae) {}
    }
  }

  public String GetBitRate() {
    return bitRate_;
  }

  /**
   *  Return the contained bit rate as a double value.  If the contained bit
   *  rate is not a valid double value, then negative one (-1) is returned.
   *
   *  @return double.
   *
   *  @ensures None.
   */
  public double GetBitRateDouble() {
    double result = -1.0;

    if (bitRate_.length() > 0) {
      try {
        result = Double.parseDouble(bitRate_);
      }
      catch (NumberFormatException e) {}
    }
    return result;
  }

  public boolean SetBitRate(String value) {
    boolean result = false;

    try {
      // Only text that parses to a value above zero is kept. Zero, negatives, non-numeric text and
      // null return false and leave the field unchanged. parseDouble accepts surrounding
      // whitespace, and the stored text is trimmed.
      if (value != null && Double.parseDouble(value) > 0) {
        bitRate_ = value.trim();
        result = true;
      }
    } catch (Exception e) {}
    return result;
  }

  public boolean SetBitRate(double value) {
    boolean result = false;
    // The same rule applies to the double form: 0.0 and negatives are refused, and 1e6 is stored
    // as "1000000.0".
    if (value > 0) {
      SetBitRate(Double.toString(value));
      result = true;
    }
    return result;
  }

  public String GetModIndex() {
    return modIndex_;
  }

  /**
   *  Return the contained mod index as a double value.  If the contained mod
   *  index is not a valid double value, then negative one (-1) is returned.
   *
   *  @return double.
   *
   *  @ensures None.
   */
  public double GetModIndexDouble() {
    double result = -1.0;

    if (modIndex_.length() > 0) {
      try {
        result = Double.parseDouble(modIndex_);
      }
      catch (NumberFormatException e) {}
    }
    return result;
  }

  public boolean SetModIndex(String value) {
    boolean result = false;

    try {
      if (value != null && Double.parseDouble(value) > 0) {
        modIndex_ = value.trim();
        result = true;
      }
    } catch (Exception e) {}
    return result;
  }

  public boolean SetModIndex(double value) {
    boolean result = false;
    if (value > 0) {
      SetModIndex(Double.toString(value));
      result = true;
    }
    return result;
  }

  /**
   *  Return a bit rate/mod index pair value as a string.  The value is
   *  reported in the form (bitrate : mod index).
   *
   *  @return A bit rate/mod index pair delimited with a ":".
   */
  public String ToString() {
    return new String(bitRate_ + " : " + modIndex_);
  }

  /**
   *  Method to provide a string representation of the contents of this object.
   *  This is generally used for debugging purposes.
   *
   *  @return A String containing a string representation of the contents of
   *          this object.
   *
   *  @ensures Nothing.
   *  @throws None.
   */
 public String toString() {
   return super.toString() + " value " + this.ToString();
 }

 /**
  *  This method compares two BitRateModIndexParams and returns an integer.
  *  It compares the actual bit rate and mod index pair values in the two
  *  objects to determine if they are equal, or if this object is less than,
  *  or greater than the object passed in.  Returns 0 if this and other are
   *  equal.  Returns a value < 0 if this is less than other, or if other is
   *  not a BitRateModIndexParams.  Returns a value > 0 if this is greater than
   *  other.  NOTE:  This implementation uses a +/- 0.5% tolerance when
   *  comparing the double bit rate values.
   *
   *  @param other An object to compare.
   *
   *  @return 0 if this and other are equal.
   *  @return A value < 0 if this is less than other.
   *  @return A value > 0 if this is greater than other.
   *
   *  @ensures None.
   */
  public int compareTo(Object other) {
    // Any argument that is not a BitRateModIndexParams, including null, compares as less.
    int result = -1;

    if (other instanceof BitRateModIndexParams) {
      BitRateModIndexParams brmiParms = (BitRateModIndexParams) other;
      double brDiff = this.GetBitRateDouble() - brmiParms.GetBitRateDouble();
      double miDiff = this.GetModIndexDouble() - brmiParms.GetModIndexDouble();

      // Initialize limits to +/- 0.5%.
      double limit = Math.abs(this.GetBitRateDouble() * 0.005);
      // The rate tolerance is 0.5% of this object's rate, e.g. 2000 matches 1990 to 2010. The mod
      // index uses a fixed 0.05 band and is checked only after the rates match.
      if (brDiff > limit) {
        result = 1;
      } else if (brDiff < -limit) {
        result = -1;
      } else if (miDiff > 0.05) {
        result = 1;
      } else if (miDiff < -0.05) {
        result = -1;
      } else {
        result = 0;
      }
    }
    return(result);
  }

  /**
   *  This method returns true if the input object and this object are equal,
   *  false otherwise.  The method performs as follows:
   *
   *  o  Return false if the input object is not a BitRateModIndexParams.
   *  o  Return true if compareTo reports the input object and this object
   *     as equal.
   *  o  Return false otherwise.
   *
   *  @param o The object to check.
   *
   *  @return boolean.
   *
   *  @ensures Nothing.
   *  @throws Nothing.
   */
  public boolean equals(Object o) {
    boolean result = false;

    if (o instanceof BitRateModIndexParams) {
      result = (this.compareTo(o) == 0);
    }
    return(result);
  }

  public int hashCode() {
    // compareTo matches bit rates within a tolerance, so no rate-based hash agrees with equals;
    // a constant keeps parameters that compare equal in the same bucket.
    return(0);
  }

  /**
   *  Method called to record the contents of a BitRateModIndexParams instance
   *  as a XML element.
   *
   *  @sends Nothing.
   *  @return CMDElement.
   *  @ensures None.
   *  @throws None.
   */
  public CMDElement ToXMLElement() {
    CMDElement result = null;

    result = new CMDElement(BRMIP_ELEMENT_NAME);

    CMDElement element = new CMDElement(BIT_RATE_ELEMENT_NAME);
    // Unset fields are written as empty text rather than omitted.
    element.setText(bitRate_);

    result.addContent(element);

    element = new CMDElement(MOD_INDEX_ELEMENT_NAME);
    element.setText(modIndex_);
    result.addContent(element);

    return result;
  }

  /**
   *  Method used to parse and initialize (i.e. set the internal data
   *  structures) a BitRateModIndexParams object with the contents of an
   *  CMDElement instance containing the BitRateModIndexParams sub elements
   *  and attributes.
   *
   *  @param element <code>CMDElement</code>.  The element to be parsed.
   *
   *  @ensures If the value of the element is invalid an exception is thrown.
   *  @throws IllegalArgumentException if the element is null or the element
   *          passed is not a BitRateModIndexParams class.
   */
  public void Parse(CMDElement element) throws IllegalArgumentException {
    if (element != null) {
      if (element.getName().equals(BRMIP_ELEMENT_NAME)) {

        // Child text is stored as given, without the trim or positive check the setters apply.
        // Unknown children are skipped, and an absent child leaves its field unchanged.
        List elements = element.getChildren();

        CMDElement child = null;

        Iterator iterator = elements.iterator();

        while (iterator.hasNext()) {
          Object next = iterator.next();
          if (next instanceof CMDElement) {
            child = (CMDElement) next;
            if (child.getName().equals(BIT_RATE_ELEMENT_NAME)) {
              bitRate_ = child.getText();
            } else if (child.getName().equals(MOD_INDEX_ELEMENT_NAME)) {
              modIndex_ = child.getText();
            }
          }
        }
      } else {
        throw new IllegalArgumentException(
            "xml element name is " + element.getName() + " expected " +
            BRMIP_ELEMENT_NAME);
      }
    } else {
      throw new IllegalArgumentException("xml element is null");
    }
  }

  private void init(String bitRate, String modIndex) {

    // Null becomes an empty string, so the length checks in the double getters do not meet null
    // after construction.
    if (bitRate != null) {
      bitRate_ = bitRate.trim();
    } else {
      bitRate_ = new String();
    }

    if (modIndex != null) {
      modIndex_ = modIndex.trim();
    } else {
      modIndex_ = new String();
    }
  }
}
