package cmd.acmd_share;

/**
 * This enum class defines the possible radiation type values with String and
 * numeric values.
 */
public enum RadiationTypeEnum
{
  /** Indicates No radiation. */
  NONE("NONE", -1),

  /** Indicates Constructed Link Transfer Unit (CLTU), aka SCMF. */
  CLTU("CLTU", 0),

  /** Indicates Cfdp. */
  CFDP("CFDP", 1),

  /** Indicates both CLTU (SCMF) and CFDP. */
  BOTH("BOTH", 2);

  /**
   * String and numeric forms are fixed per constant, from NONE at -1 up to BOTH at 2.
   */
  private final String value_;
  private final int intValue_;

  /** Private constructor.
   * @param v  String value.
   * @param i  numeric value.
   */
  private RadiationTypeEnum(String v, int i)
  {
	value_ = v;
	intValue_ = i;
  }

  /** Returns the enum value as a String.
   * @return  RadiationTypeEnum value as a String.
   */
  @Override
  public String toString()
  {
	return value_;
  }

  /** Returns the numeric value of enum.
   * @return  RadiationTypeEnum value as an int.
   */
  public int intValue()
  {
	return intValue_;
  }

  /** Returns a RadiationTypeEnum value for the input argument.
   * @param str the String value of an enum name.
   * @return RadiationTypeEnum value corresponding to input value (default is
   * NONE).
   */
  public static RadiationTypeEnum getEnum(String str)
  {
	if (str != null)
	{
	  // Case is ignored and SCMF maps to CLTU. null or any other text gives NONE, so
	  // getEnum("NONE") also gives NONE.
	  if (str.equalsIgnoreCase("CLTU") || str.equalsIgnoreCase("SCMF"))
	  {
		return CLTU;
	  }
	  if (str.equalsIgnoreCase("CFDP"))
	  {
		return CFDP;
	  }
	  if (str.equalsIgnoreCase("BOTH"))
	  {
		return BOTH;
	  }
	}

	return NONE;
  }

  /** Returns a RadiationTypeEnum value for the input argument.
   * @param v the numeric value of an enum name.
   * @return RadiationTypeEnum value corresponding to input value (default is
   * NONE).
   */
  public static RadiationTypeEnum getEnum(int v)
  {
	// -1 and every value outside 0 to 2 give NONE.
	if (v == CLTU.intValue_)
	{
	  return CLTU;
	}
	else if(v == CFDP.intValue_)
	{
	  return CFDP;
	}
	else if(v == BOTH.intValue_)
	{
	  return BOTH;
	}

	return NONE;
  }
}
