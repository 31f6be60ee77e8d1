package cmd.acmd_share;

/**
 * Bit rate, mod index and carrier suppression, each held as trimmed text plus a parsed double. A
 * double of -1.0 marks a value not yet parsed.
 */
public class BitRateModIndexPair implements Comparable {
  public static final String RADIANT_UNIT = "rad";
  public static final String CARRIER_SUPPRESSION = "CS";
  public static final String DECIBLE_UNIT = "dB";

  private String bitRate_;
  private double bitRateDouble_;
  private String modIndex_;
  private double modIndexDouble_;
  private String carrierSuppression_;
  private double carrierSuppressionDouble_;

  public BitRateModIndexPair() {
    bitRate_ = "";
    bitRateDouble_ = -1.0;
    modIndex_ = "";
    modIndexDouble_ = -1.0;
    carrierSuppression_ = "";
    carrierSuppressionDouble_ = -1.0;
  
    // The setters ignore null, so every field keeps the defaults above: empty text and -1.0.
    init(null, null, null);
  }

  public BitRateModIndexPair(String bitRate, String modIndex,
                             String carrierSuppression) {
    bitRate_ = "";
    bitRateDouble_ = -1.0;
    modIndex_ = "";
    modIndexDouble_ = -1.0;
    carrierSuppression_ = "";
    carrierSuppressionDouble_ = -1.0;

    init(bitRate, modIndex, carrierSuppression);
  }

  public BitRateModIndexPair(BitRateModIndexPair brmip) {
    bitRate_ = "";
    bitRateDouble_ = -1.0;
    modIndex_ = "";
    modIndexDouble_ = -1.0;
    carrierSuppression_ = "";
    carrierSuppressionDouble_ = -1.0;

    // Only the text fields are taken from the source; the doubles are reparsed from that text.
    init(brmip.bitRate_, brmip.modIndex_, brmip.carrierSuppression_);
  }

  /**
   *  Return the bit rate and mod index of this pair as a
   *  BitRateModIndexParams instance.
   *
   *  @return BitRateModIndexParams.
   */
  public BitRateModIndexParams GetBitRateModIndexParams() {
    return new BitRateModIndexParams(bitRate_, modIndex_);
  }

  public String GetBitRate() {
    return bitRate_;
  }

  public double GetBitRateDouble() {
    return bitRateDouble_;
  }

  /**
   * Null leaves both forms unchanged. Non-numeric text is still stored, trimmed, while the double
   * keeps its previous value, which is -1.0 if it was never set.
   */
  public void SetBitRate(String value) {
    if (value != null) {
      bitRate_ = value.trim();
      if (bitRate_.length() > 0) {
        try {
          bitRateDouble_ = (Double.parseDouble(bitRate_));
        }
        catch (NumberFormatException e) {}
      }
    }
  }

  public void SetBitRate(double value) {
    // Double.toString rewrites the text, e.g. 250000 becomes "250000.0".
    bitRate_ = Double.toString(value);
    bitRateDouble_ = value;
  }

  public String GetModIndex() {
    return modIndex_;
  }

  public double GetModIndexDouble() {
    return modIndexDouble_;
  }

  public void SetModIndex(String value) {
    if (value != null) {
      modIndex_ = value.trim();
      if (modIndex_.length() > 0) {
        try {
          modIndexDouble_ = (Double.parseDouble(modIndex_));
        }
        catch (NumberFormatException e) {}
      }
    }
  }

  public void SetModIndex(double value) {
    modIndex_ = Double.toString(value);
    modIndexDouble_ = value;
  }

  public String GetCarrierSuppression() {
    return carrierSuppression_;
  }

  public double GetCarrierSuppressionDouble() {
    return carrierSuppressionDouble_;
  }

  public void SetCarrierSuppression(String value) {
    if (value != null) {
      carrierSuppression_ = value.trim();
      if (carrierSuppression_.length() > 0) {
        try {
          carrierSuppressionDouble_ = (Double.parseDouble(carrierSuppression_));
        }
        catch (NumberFormatException e) {}
      }
    }
  }

  public void SetCarrierSuppression(double value) {
    carrierSuppression_ = Double.toString(value);
    carrierSuppressionDouble_ = value;
  }

  /**
   *  Return a bit rate/mod index pair value as a string.  The value is
   *  reported in the form (bitrate / mod index rad (CS: suppression dB)).
   *
   *  @return A bit rate/mod index pair delimited with a "/".
   */
  public String ToString() {
    // Prints the parsed suppression rather than its text, so an unset or unparsable suppression
    // shows as -1.0.
    return new String(bitRate_ + " / " + modIndex_ + " " +
                      BitRateModIndexPair.RADIANT_UNIT + " (" +
                      BitRateModIndexPair.CARRIER_SUPPRESSION + ": " +
                      carrierSuppressionDouble_ + " " +
                      BitRateModIndexPair.DECIBLE_UNIT + ")"
                      );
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
  *  This method compares two BitRateModIndexPairs and returns an integer.
  *  It compares the actual bit rate, mod index and carrier suppression values
  *  in the two objects to determine if they are equal, or if this object is
  *  less than, or greater than the object passed in.  Returns 0 if this and
   *  other are equal.  Returns a value < 0 if this is less than other, or if
   *  other is not a BitRateModIndexPair.  Returns a value > 0 if this is
   *  greater than other.  NOTE:  This implementation uses a +/- 0.5% tolerance
   *  when comparing the bit rate values.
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
    // Any argument that is not a pair, including null, compares as less.
    int result = -1;

    if (other instanceof BitRateModIndexPair) {
      BitRateModIndexPair pair = (BitRateModIndexPair) other;
      double brDiff = this.GetBitRateDouble() - pair.GetBitRateDouble();
      double miDiff = this.GetModIndexDouble() - pair.GetModIndexDouble();
      double csDiff = this.GetCarrierSuppressionDouble() -
                      pair.GetCarrierSuppressionDouble();

      // Initialize limits to +/- 0.5%.
      double limit = Math.max(Math.abs(this.GetBitRateDouble()),
                              Math.abs(pair.GetBitRateDouble())) * 0.005;
      // The rate tolerance is 0.5% of the larger magnitude of the two rates, so the test gives the
      // same answer, with the sign reversed, when the operands swap. Mod index and suppression use
      // a fixed 0.05 band and are checked only once the rates match.
      if (brDiff > limit) {
        result = 1;
      } else if (brDiff < -limit) {
        result = -1;
      } else if (miDiff > 0.05) {
        result = 1;
      } else if (miDiff < -0.05) {
        result = -1;
      } else if (csDiff > 0.05) {
        result = 1;
      } else if (csDiff < -0.05) {
        result = -1;
      } else {
        result = 0;
      }
    }
    return(result);
  }

  public boolean equals(Object o) {
    boolean result = false;
    if (o instanceof BitRateModIndexPair) {
      result = this.compareTo(o) == 0;
    }
    return(result);
  }

  public int hashCode() {
    // compareTo matches bit rates within a tolerance, so no rate-based hash agrees with equals;
    // a constant keeps pairs that compare equal in the same bucket.
    return(0);
  }

  private void init(String bitRate, String modIndex, String carrierSuppression) {
    SetBitRate(bitRate);
    SetModIndex(modIndex);
    SetCarrierSuppression(carrierSuppression);
  }
}
