package cmd.acmd_share;

/**
 * One row of rate data: index, bit rate, bit time and byte time with their scale factors. Each is
 * held as trimmed text plus a parsed number, and -1 marks a value not yet parsed.
 */
public class BitRateRecord implements Comparable {
  private String index_;
  private int indexInt_;
  private String bitRate_;
  private double bitRateDouble_;
  private String bitTime_;
  private int bitTimeInt_;
  private String bitTimeScalingFactory_;
  private int bitTimeScalingFactoryInt_;
  private String byteTime_;
  private int byteTimeInt_;
  private String byteTimeScalingFactory_;
  private int byteTimeScalingFactoryInt_;

  public BitRateRecord() {
    index_ = "";
    indexInt_ = -1;
    bitRate_ = "";
    bitRateDouble_ = -1.0;
    bitTime_ = "";
    bitTimeInt_ = -1;
    bitTimeScalingFactory_ = "";
    bitTimeScalingFactoryInt_ = -1;
    byteTime_ = "";
    byteTimeInt_ = -1;
    byteTimeScalingFactory_ = "";
    byteTimeScalingFactoryInt_ = -1;
    // The setters ignore null, so all fields keep the defaults above.
    init(null, null, null, null, null, null);
  }

  public BitRateRecord(String index, String bitRate, String bitTime,
                       String bitTimeScaleFactor, String byteTime,
                       String byteTimeScaleFactor) {
    index_ = "";
    indexInt_ = -1;
    bitRate_ = "";
    bitRateDouble_ = -1.0;
    bitTime_ = "";
    bitTimeInt_ = -1;
    bitTimeScalingFactory_ = "";
    bitTimeScalingFactoryInt_ = -1;
    byteTime_ = "";
    byteTimeInt_ = -1;
    byteTimeScalingFactory_ = "";
    byteTimeScalingFactoryInt_ = -1;

    init(index, bitRate, bitTime, bitTimeScaleFactor,
        byteTime, byteTimeScaleFactor);
  }

  public BitRateRecord(int index, double bitRate, int bitTime,
                       int bitTimeScaleFactor, int byteTime,
                       int byteTimeScaleFactor) {
    index_ = "";
    indexInt_ = -1;
    bitRate_ = "";
    bitRateDouble_ = -1.0;
    bitTime_ = "";
    bitTimeInt_ = -1;
    bitTimeScalingFactory_ = "";
    bitTimeScalingFactoryInt_ = -1;
    byteTime_ = "";
    byteTimeInt_ = -1;
    byteTimeScalingFactory_ = "";
    byteTimeScalingFactoryInt_ = -1;

    // Integer.toString and Double.toString set the text, e.g. a bit rate of 9600 is stored as
    // "9600.0".
    init(index, bitRate, bitTime, bitTimeScaleFactor,
        byteTime, byteTimeScaleFactor);
  }

  public BitRateRecord(BitRateRecord brr) {
    index_ = "";
    indexInt_ = -1;
    bitRate_ = "";
    bitRateDouble_ = -1.0;
    bitTime_ = "";
    bitTimeInt_ = -1;
    bitTimeScalingFactory_ = "";
    bitTimeScalingFactoryInt_ = -1;
    byteTime_ = "";
    byteTimeInt_ = -1;
    byteTimeScalingFactory_ = "";
    byteTimeScalingFactoryInt_ = -1;
    // Copies the text fields and reparses them, so the numeric fields follow the text.
    init(brr.index_, brr.bitRate_, brr.bitTime_,
        brr.bitTimeScalingFactory_, brr.byteTime_,
        brr.byteTimeScalingFactory_);
  }

  public String GetIndex() {
    return index_;
  }

  public int GetIndexInt() {
    return indexInt_;
  }

  /**
   * Null leaves both forms unchanged.
   */
  public void SetIndex(String value) {
    if (value != null) {
      index_ = value.trim();
      if (index_.length() > 0) {
        try {
          // Integer.parseInt rejects decimals such as "1.0" and values past the int range. Such
          // text is still stored while the int keeps its previous value, -1 if never set. The
          // other int setters behave the same way.
          indexInt_ = (Integer.parseInt(index_));
        } catch (NumberFormatException e) {}
      }
    }
  }

  public void SetIndex(int value) {
    index_ = Integer.toString(value);
    indexInt_ = value;
  }

  public String GetBitRate() {
    return bitRate_;
  }

  public double GetBitRateDouble() {
    return bitRateDouble_;
  }

  public void SetBitRate(String value) {
    if (value != null) {
      bitRate_ = value.trim();
      if (bitRate_.length() > 0) {
        try {
          bitRateDouble_ = (Double.parseDouble(bitRate_));
        } catch (NumberFormatException e) {}
      }
    }
  }

  public void SetBitRate(double value) {
    bitRate_ = Double.toString(value);
    bitRateDouble_ = value;
  }

  public String GetBitTime() {
    return bitTime_;
  }

  public int GetBitTimeInt() {
    return bitTimeInt_;
  }

  public void SetBitTime(String value) {
    if (value != null) {
      bitTime_ = value.trim();
      if (bitTime_.length() > 0) {
        try {
          bitTimeInt_ = (Integer.parseInt(bitTime_));
        } catch (NumberFormatException e) {}
      }
    }
  }

  public void SetBitTime(int value) {
    bitTime_ = Integer.toString(value);
    bitTimeInt_ = value;
  }

  public String GetBitTimeScaleFactor() {
    return bitTimeScalingFactory_;
  }

  public int GetBitTimeScaleFactorInt() {
    return bitTimeScalingFactoryInt_;
  }

  public void SetBitTimeScaleFactor(String value) {
    if (value != null) {
      bitTimeScalingFactory_ = value.trim();
      if (bitTimeScalingFactory_.length() > 0) {
        try {
          bitTimeScalingFactoryInt_ = (Integer.parseInt(bitTimeScalingFactory_));
        } catch (NumberFormatException e) {}
      }
    }
  }

  public void SetBitTimeScaleFactor(int value) {
    bitTimeScalingFactory_ = Integer.toString(value);
    bitTimeScalingFactoryInt_ = value;
  }

  public String GetByteTime() {
    return byteTime_;
  }

  public int GetByteTimeInt() {
    return byteTimeInt_;
  }

  public void SetByteTime(String value) {
    if (value != null) {
      byteTime_ = value.trim();
      if (byteTime_.length() > 0) {
        try {
          byteTimeInt_ = (Integer.parseInt(byteTime_));
        } catch (NumberFormatException e) {}
      }
    }
  }

  public void SetByteTime(int value) {
    byteTime_ = Integer.toString(value);
    byteTimeInt_ = value;
  }

  public String GetByteTimeScaleFactor() {
    return byteTimeScalingFactory_;
  }

  public int GetByteTimeScaleFactorInt() {
    return byteTimeScalingFactoryInt_;
  }

  public void SetByteTimeScaleFactor(String value) {
    if (value != null) {
      byteTimeScalingFactory_ = value.trim();
      if (byteTimeScalingFactory_.length() > 0) {
        try {
          byteTimeScalingFactoryInt_ = (Integer.parseInt(byteTimeScalingFactory_));
        } catch (NumberFormatException e) {}
      }
    }
  }

  public void SetByteTimeScaleFactor(int value) {
    byteTimeScalingFactory_ = Integer.toString(value);
    byteTimeScalingFactoryInt_ = value;
  }

  /**
   *  This method compares two BitRateRecords and returns an integer.
   *  It compares the bit rate value in the two
   *  objects to determine if they are equal, or if this object is less than,
   *  or greater than the object passed in.  Returns 0 if this and other are
   *  equal.  Returns a value < 0 if this is less than other, or if other is
   *  not a BitRateRecord.  Returns a value > 0 if this is greater than other.
   *  NOTE:  This implementation uses a +/- 0.5% tolerance when comparing the
   *  double values.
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
    // Any argument that is not a BitRateRecord, including null, compares as less.
    int result = -1;

    if (other instanceof BitRateRecord) {
      BitRateRecord brrecord = (BitRateRecord) other;
      double brDiff = this.GetBitRateDouble() - brrecord.GetBitRateDouble();

      // Initialize limit to +/- 0.5%.
      double limit = Math.abs(this.GetBitRateDouble()) * 0.005;
      // Only the bit rate takes part, with a tolerance of 0.5% of this record's rate. For example,
      // 9600 matches 9552 to 9648, so records that differ in index or timing fields can still
      // compare equal.
      if (brDiff > limit) {
        result = 1;
      } else if (brDiff < -limit) {
        result = -1;
      } else {
        result = 0;
      }
    }
    return result;
  }

  /**
   *  This method returns true if the input object and this object are equal,
   *  false otherwise.  The method performs as follows:
   *
   *  o  Return false if the input object is not a BitRateRecord.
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

    if (o instanceof BitRateRecord) {
      result = (this.compareTo(o) == 0);
    }
    return result;
  }

  public int hashCode() {
    // compareTo matches bit rates within a tolerance, so no rate-based hash agrees with equals;
    // a constant keeps records that compare equal in the same bucket.
    return 0;
  }

  private void init(String index, String bitRate, String bitTime,
                    String bitTimeScaleFactor, String byteTime,
                    String byteTimeScaleFactor) {

    SetIndex(index);
    SetBitRate(bitRate);
    SetBitTime(bitTime);
    SetBitTimeScaleFactor(bitTimeScaleFactor);
    SetByteTime(byteTime);
    SetByteTimeScaleFactor(byteTimeScaleFactor);
  }

  private void init(int index, double bitRate, int bitTime,
                    int bitTimeScaleFactor, int byteTime,
                    int byteTimeScaleFactor) {

    SetIndex(index);
    SetBitRate(bitRate);
    SetBitTime(bitTime);
    SetBitTimeScaleFactor(bitTimeScaleFactor);
    SetByteTime(byteTime);
    SetByteTimeScaleFactor(byteTimeScaleFactor);
  }

}
