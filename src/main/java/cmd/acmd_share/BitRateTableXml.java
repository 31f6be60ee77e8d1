package cmd.acmd_share;

import cmd.acmd_util.SingleLogFile;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Loads a MissionBitRates file into BitRateModIndexPair entries, kept in file order.
 */
public class BitRateTableXml
    extends BaseXmlConfigFile {
  private final static String MISSION_BIT_RATES_TAG = "MissionBitRates";
  private final static String RATE_INFO_TAG = "RateInfo";
  private final static String BIT_RATE_TAG = "BitRate";
  private final static String RADIAN_MOD_INDEX_TAG = "RadianModIndex";
  private final static String DB_CARRIER_SUPPRESSION_TAG =
      "DbCarrierSuppression";

  private URL url_ = null;

  private Vector rateModIndexList_;

  /**
   *  Class constructor
   *  Returns a class instance with the bit rate table returned as a list of
   *  bit rate and modulation index pairs.
   *
   *  @param file The name of the bit rate table file to open and parse.
   *
   *  @returns A class instance that represents the bit rate table.
   *
   *  @ensures Nothing.
   *  @throws Exception if an error occurs parsing the file or the bit
   *                    rate table fails to initialize.
   */
  public BitRateTableXml(String file) throws Exception {
    super();
    // init must run before parsing because it creates rateModIndexList_, which parseRateInfo
    // appends to.
    if (init() == false) {
      throw new Exception("BitRateTableXml cannot initialize");
    }

    parseFile(file);
  }

  /**
   *  Class constructor
   *  @param url The URL of the bit rate table file to open and parse.
   *
   *  Returns a class instance with the bit rate table returned as a
   *  vector of BitRateModIndexPairs.
   *
   *  @ensures Nothing.
   *  @throws Exception if an error occurs parsing the file or the bit
   *                    rate table fails to initialize.
   */
  public BitRateTableXml(URL url) throws Exception {
    super();
    if (init() == false) {
      throw new Exception("BitRateTableXml cannot initialize");
    }

    parseURL(url);
  }

  /**
   *  Empty Constructor
   *  @ensures Nothing.
   *  @throws Nothing.
   */
  public BitRateTableXml() {
    // This constructor skips init, so rateModIndexList_ stays null and the lookup methods throw
    // NullPointerException.
    super();
  }

  /**
   *  Method called to initialize the data structures for this class.
   *  @ensures The rateModIndexList_ data member is initialized
   *  if the initialiation is successful.
   *  @throws Nothing.
   *  @return True if the initialization is successful, false otherwise.
   */
  protected boolean init() {

    if (super.init() == false) {
      return false;
    }

    rateModIndexList_ = new Vector();

    return true;
  }

  /**
   *  Copy and return the internal list of BitRateModIndexPairs.
   *
   *  @returns copy The internal list of carrier mods (i.e. bit rate
   *           and modulation index pairs).
   *
   *  @ensures Nothing.
   *  @throws Nothing.
   */
  public Vector getRateList() {
    // Vector.clone is shallow: the caller gets its own list but shares the pair objects with this
    // table.
    Vector result = (Vector) rateModIndexList_.clone();
    return result;
  }

  /**
   *  Return the index into the internally stored vector of
   *  BitRateModIndexPairs given a bit rate value.
   *
   *  @return The index for the given bit rate in the internally stored vector
   *          of BitRateModIndexPairs given a bit rate value.  A value of -1
   *          is returned on failure, either because the rate is not valid or
   *          because of an error.
   *
   *  @ensures Nothing.
   *  @throws Nothing.
   */
  public int getBitRateIndex(String bitRate) {
    int result = -1;
    double bitRateDouble = 0.0;
    double bitRateEntryDouble = 0.0;
    double bitRateChecker = 0.0;

    try {
      // Non-numeric text ends the search with -1.
      bitRateDouble = Double.parseDouble(bitRate);
      for (int i = 0; i < rateModIndexList_.size(); i++) {
        BitRateModIndexPair brmip = (BitRateModIndexPair)rateModIndexList_.elementAt(i);
        bitRateEntryDouble = brmip.GetBitRateDouble();
        // If it falls in a .5% range, consider this a match.
        bitRateChecker = Math.abs(bitRateDouble - bitRateEntryDouble);
        // The tolerance is 0.5% of the table entry, e.g. an entry of 2000 matches 1990 to 2010.
        // The first matching entry in file order wins.
        if (bitRateChecker <= (bitRateEntryDouble * .005)) {
          result = i;
          break;
        }
      }
    }
    catch (NumberFormatException nfe) {}
    return result;
  }

  /**
   *  Return the modulation index associated with the given bit rate.  An
   *  empty string is returned in the case that the bit rate is not
   *  supported.
   *
   *  @param bitRate The bit rate for which the corresponding modulation index
   *                 is sought.
   *
   *  @return A String representing the modulation index associated with the
   *          input bit rate, or "" if the bit rate is not supported.
   *
   *  @ensures Nothing.
   *  @throws Nothing.
   */
  public String getModIndexFromBitRate(String bitRate) {
    String result = "";
    int index = -1;

    index = getBitRateIndex(bitRate);
    if (index > -1) {
      BitRateModIndexPair brmip = (BitRateModIndexPair)rateModIndexList_.elementAt(
              index);
      // Returns the entry's mod index text as read from the file.
      result = brmip.GetModIndex();
    }
    return result;
  }

  public double getModIndexDoubleFromBitRate(String bitRate) {
    double result = -1.0;
    int index = -1;

    index = getBitRateIndex(bitRate);
    if (index > -1) {
      BitRateModIndexPair brmip = (BitRateModIndexPair)rateModIndexList_.elementAt(
              index);
      result = brmip.GetModIndexDouble();
    }
    return result;
  }

  public boolean isBitRateModIndexValid(double bitRate, double modIndex) {
    boolean result = false;

    for (int i = 0; i < rateModIndexList_.size(); i++) {
      BitRateModIndexPair brmip = (BitRateModIndexPair)rateModIndexList_.elementAt(
              i);
      // If modulation index is specified, we want a match within a 1% tolerance,
      //   otherwise we just want a bit rate value match.
      if (modIndex > 0.0) {
        // The bit rate still uses 0.5% of the entry, while the mod index uses 1% of the entry's
        // value, e.g. 1.2 matches 1.188 to 1.212. A mod index of zero or below checks the rate
        // only.
        if (Math.abs(brmip.GetBitRateDouble() - bitRate) <=
            (brmip.GetBitRateDouble() * .005)) {
          if (Math.abs(brmip.GetModIndexDouble() - modIndex) <=
              (brmip.GetModIndexDouble() * .01)) {
            result = true;
            break;
          }
        }
      } else {
        if (Math.abs(brmip.GetBitRateDouble() - bitRate) <=
            (brmip.GetBitRateDouble() * .005)) {
          result = true;
          break;
        }
      }
    }
    return result;
  }

  /**
   *  Reads in and parses the bit rate table from an xml file stored in the url.
   *  This code also reads in the file modification information from the
   *  (from the URL) file.
   *
   *  @param url Indicates which URL has the bit rate table definition.
   *
   *  @ensures Member variable rateModIndexList_ filled with the content of
   *           the URL xml stream file.
   *  @exception Exception object is thrown if the file was parsed incorrectly.
   */
  private void parseURL(URL url) throws Exception {
    try {
      super.parseURL(url, MISSION_BIT_RATES_TAG);

    } catch (Exception err) {
      // Only the message survives; the original exception type and cause are dropped.
      throw new IOException(err.getMessage());
    }

    // Element order is fixed: file modification first, then the spacecraft list, then RateInfo
    // elements only. Any other name among the remaining elements aborts the parse.
    Iterator iterator = getAllElements().iterator();
    try {
      parseFileModification(iterator);
      parseSpacecraftListSection(iterator);
      while (iterator.hasNext()) {
        parseRateInfo(iterator);
      }
    } catch (NoSuchElementException e) {
      SingleLogFile.instance().write(1,
                                     "Don't have enough element");
      throw new Exception(
          "Fail to parse file because of not enough element found");
    } catch (Exception e) {
      SingleLogFile.instance().write(1,
                                     "Failed to parse file because " +
                                     e.getMessage());
      throw e;
    }
  }

  /**
   *  Reads in and parses the bit rate table from an xml file.  This code
   *  also reads in the file modification information from the file.
   *
   *  @param file Indicates which file has the bit rate table definition.
   *
   *  @ensures Member variable rateModIndexList_ filled with the content of
   *           the file.
   *  @exception Exception object is thrown if the file was parsed incorrectly.
   */
  private void parseFile(String file) throws Exception {
    super.parseFile(file, MISSION_BIT_RATES_TAG);

    Iterator iterator = getAllElements().iterator();
    try {
      parseFileModification(iterator);
      parseSpacecraftListSection(iterator);
      while (iterator.hasNext()) {
        parseRateInfo(iterator);
      }
    } catch (NoSuchElementException e) {
      SingleLogFile.instance().write(1,
                                     "Don't have enough element");
      throw new Exception(
          "Fail to parse file because of not enough element found");
    } catch (Exception e) {
      SingleLogFile.instance().write(1,
                                     "Failed to parse file because " +
                                     e.getMessage());
      throw e;
    }
  }

  /**
   *  Parses the RateInfo section of the bit rate table file.
   *
   *  @param iterator Point at the CMDElement contains content of the
   *                  RateInfo element.
   *  @ensures Adds a BitRateModIndexPair built from the content of the
   *           RateInfo element to rateModIndexList_.
   *  @exception Exception object is thrown if the file was parsed incorrectly.
   */
  private void parseRateInfo(Iterator iterator) throws Exception {
    String tag = RATE_INFO_TAG;
    try {
      // An item that is not a CMDElement raises ClassCastException, which the caller logs and
      // rethrows.
      CMDElement parent = (CMDElement) iterator.next();
      if (!parent.getName().equals(tag)) {
        throw new Exception("BitRateTableXml: could get find tag " + tag);
      }
      List children = parent.getChildren();
      if (children == null) {
        throw new Exception("BitRateTableXml: no element found for tag " + tag);
      }

      Iterator childIt = children.iterator();
      // Children are read by position in the order BitRate, RadianModIndex, DbCarrierSuppression.
      // The tag is set before each read, so the missing-tag message names the first child that ran
      // out.
      tag = BIT_RATE_TAG;
      String bitRate = CMDXMLParsingUtilities.ParseString(
          (CMDElement) childIt.next(), tag);

      tag = RADIAN_MOD_INDEX_TAG;
      String modIndex = CMDXMLParsingUtilities.ParseString(
          (CMDElement) childIt.next(), tag);

      tag = DB_CARRIER_SUPPRESSION_TAG;
      String carrierSuppression = CMDXMLParsingUtilities.ParseString(
          (CMDElement) childIt.next(), tag);

      // The pair is added only after all three children are read, so a RateInfo that fails adds
      // nothing.
      rateModIndexList_.add(new BitRateModIndexPair(bitRate, modIndex,
          carrierSuppression));
    } catch (java.util.NoSuchElementException e) {
      throw new Exception("BitRateTableXml: missing tag " + tag);
    }
  }

}
