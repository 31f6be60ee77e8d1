/*
 * Lists version choices, each with a display description and a numeric value string, and converts
 * between the two. toString yields the value rather than the constant name. Both lookups fall back
 * to NONE for null or unmatched input.
 */
package cmd.acmd_share;

public enum SleVersionEnum {
    
    NONE("NONE", "-1"),
    RED_BOOK("Red-book", "1"),
    BLUE_BOOK2("Blue-book2", "2"),
    BLUE_BOOK4("Blue-book4", "4");

    private final String description_;
    private final String value_;

    SleVersionEnum(String description, String value)
    {
        description_ = description;
        value_ = value;
    }
    
    /**
     * getEnum matches against this value, so BLUE_BOOK2 prints as "2" and getEnum("2") returns it.
     */
    @Override
    public String toString() {
        return value_;
    }
    
    public String getDescription() { 
        return description_;
    }
    
    
    /**
     * Matching is exact and case-sensitive: "Blue-book2" gives BLUE_BOOK2 but "blue-book2" gives
     * NONE. NONE's own description is never tested, yet "NONE" still yields NONE through the
     * default.
     */
    public static SleVersionEnum getEnumFromDescription(String description) {
        
        SleVersionEnum sve = SleVersionEnum.NONE;
        
        if (description != null) {
            if (description.equals(RED_BOOK.getDescription())) {
                sve = SleVersionEnum.RED_BOOK;
            }
            else if (description.equals(BLUE_BOOK2.getDescription())) {
                sve = SleVersionEnum.BLUE_BOOK2;
            }
            else if (description.equals(BLUE_BOOK4.getDescription())) {
                sve = SleVersionEnum.BLUE_BOOK4;
            }
        }
        return sve;
    }
        
    /**
     * Example: "4" gives BLUE_BOOK4, while "-1", "3" or null all give NONE.
     */
    public static SleVersionEnum getEnum(String value) {
        
        SleVersionEnum sve = SleVersionEnum.NONE;
        
        if (value != null) {
            if (value.equals(RED_BOOK.toString())) {
                sve = SleVersionEnum.RED_BOOK;
            }
            else if (value.equals(BLUE_BOOK2.toString())) {
                sve = SleVersionEnum.BLUE_BOOK2;
            }
            else if (value.equals(BLUE_BOOK4.toString())) {
                sve = SleVersionEnum.BLUE_BOOK4;
            }
        }
        return sve;
    }
    
    /**
     * Both lists leave out NONE and use the same order, so an index into one matches the same
     * version in the other.
     */
    public static String[] getAllVersions() {
        return new String[]{RED_BOOK.toString(), BLUE_BOOK2.toString(), BLUE_BOOK4.toString()};
    }
    
    public static String[] getAllVersionDescriptions() {
        return new String[]{RED_BOOK.getDescription(), BLUE_BOOK2.getDescription(), BLUE_BOOK4.getDescription()};
    }
    
}
