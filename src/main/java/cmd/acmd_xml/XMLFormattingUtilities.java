/*
 * Supplies the platform line separator and indent strings made of spaces, e.g. CreateIndent(3)
 * gives three spaces.
 */
package cmd.acmd_xml;

public class XMLFormattingUtilities {
  public static final String ENDL = System.getProperty("line.separator");

  public static String CreateIndent (int spaces) {
    StringBuffer sb = new StringBuffer(spaces);

    for (int i = 0; i < spaces; ++i) {
      sb.append(' ');
    }

    return(sb.toString());
  }
}
