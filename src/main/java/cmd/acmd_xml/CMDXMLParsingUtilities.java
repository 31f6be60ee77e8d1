/*
 * Helpers that message parsers use to read a message wrapper and its leaf values.
 * ParseCommonMessageElements checks the wrapper's name and child count, copies the shared ID texts
 * into caller buffers and returns the type-specific child; the Parse methods then read one leaf
 * element each, checking its name exactly and converting its trimmed text. Failures are reported
 * as IllegalArgumentException from the wrapper check and as NoSuchElementException from the leaf
 * readers.
 */
package cmd.acmd_xml;

import java.util.List;
import java.util.NoSuchElementException;

 // A collection of commonly needed utilities for XML parsing.

public class CMDXMLParsingUtilities {

    public static CMDElement ParseCommonMessageElements(
        CMDElement parent,
        StringBuffer messageIdBuffer,
        StringBuffer bcDssIdBuffer,
        StringBuffer cfdpServerIdBuffer
        )
    {
        CMDElement element = null;

        // Buffers are emptied before any check, so they are blank even when the call then throws;
        // a null buffer simply skips that field.
        if (messageIdBuffer != null) {
            messageIdBuffer.delete(0, messageIdBuffer.length());
        }
        if (bcDssIdBuffer != null) {
            bcDssIdBuffer.delete(0, bcDssIdBuffer.length());
        }
        if (cfdpServerIdBuffer != null) {
            cfdpServerIdBuffer.delete(0, cfdpServerIdBuffer.length());
        }

        if (parent == null) {
            throw new IllegalArgumentException(
                "CMDXMLParsingUtilities.ParseCommonMessageElements() " +
                "null element passed, unable to parse.");
        }

        // The name match ignores case, e.g. cmd_message is accepted.
        if (!parent.getName().equalsIgnoreCase(ICMDXMLMessage.CMD_MESSAGE_ELEMENT_NAME) &&
            !parent.getName().equalsIgnoreCase(ICMDXMLMessage.CFDP_MESSAGE_ELEMENT_NAME) &&
            !parent.getName().equalsIgnoreCase(ICMDXMLMessage.CMD_SIM_MESSAGE_ELEMENT_NAME)) {
            throw new IllegalArgumentException(
                "CMDXMLParsingUtilities.ParseCommonMessageElements() " +
                "invalid top level element name <" + parent.getName() +
                ">, unable to parse.");
        }

        List children = parent.getChildren();
        // Only element children count, from one to three, e.g. MESSAGE_ID, BC_DSS_ID and one
        // specific element; text and comments are ignored.
        if (children.size() > 3 || children.size() < 1) {
            throw new IllegalArgumentException(
                    "CMDXMLParsingUtilities.ParseCommonMessageElements() " +
                    "invalid number of child elements <" + children.size() +
                    ">, unable to parse.");
        }

        // getChildren is called again, giving fresh wrappers of the same elements, each of which
        // passes the instanceof check.
        for (Object objChild : parent.getChildren()) {
            if (objChild instanceof CMDElement) {
                CMDElement xmlElement = (CMDElement)objChild;

                if (xmlElement.getName().equalsIgnoreCase(ICMDXMLMessage.MESSAGE_ID_ELEMENT_NAME)) {
                    if (messageIdBuffer != null) {
                        // Text is appended as is, without trimming.
                        messageIdBuffer.append(xmlElement.getText());
                    }
                }
                else if (xmlElement.getName().equalsIgnoreCase(ICMDXMLMessage.BC_DSS_ID_ELEMENT_NAME)) {
                    if (bcDssIdBuffer != null) {
                        bcDssIdBuffer.append(xmlElement.getText());
                    }
                }
                else if (xmlElement.getName().equalsIgnoreCase(ICMDXMLMessage.CFDP_SERVER_ID_ELEMENT_NAME)) {
                    if (cfdpServerIdBuffer != null) {
                        cfdpServerIdBuffer.append(xmlElement.getText());
                    }
                }
                else { // Yes, assuming that anything with a non-common message element name is our special element.
                    // If several unrecognised children appear, the last one wins.
                    element = xmlElement;
                }
            }
        }

        // Reached when every child was a common field, e.g. only MESSAGE_ID and BC_DSS_ID.
        if (element == null) {
            throw new IllegalArgumentException(
                "CMDXMLParsingUtilities.ParseCommonMessageElements() " +
                "no message type specific element found, unable to parse.");
        }

        return(element);
    }

    public static String ParseString(CMDElement element, String name) throws NoSuchElementException {
        // Checks only this element's own name, case-sensitively; it does not search children. The
        // text is trimmed first, so "  42 " with a matching name returns "42".
        String str = element.getName();
        String value = element.getText();
        value = value.trim();

        if (str.equals(name)) {
            return(value);
        }
        throw new NoSuchElementException("Could find element " + name );
    }

    public static boolean ParseBoolean(CMDElement element, String name) throws NoSuchElementException {
        String value = CMDXMLParsingUtilities.ParseString(element, name);
        // The comparison ignores case, so TRUE and False are accepted; any other text, including
        // empty, throws.
        if (value.equalsIgnoreCase("true")) {
            return(true);
        }
        else if (value.equalsIgnoreCase("false")) {
            return(false);
        }
        throw new NoSuchElementException("Invalid boolean value for element " + name );
    }

    public static boolean ParseBoolean(CMDElement element, String name, boolean isOptional) throws NoSuchElementException {
        // A name mismatch still throws from ParseString even when isOptional is set.
        String value = CMDXMLParsingUtilities.ParseString(element, name);

        if (value.equalsIgnoreCase("true")) {
            return(true);
        }
        else if (value.equalsIgnoreCase("false")) {
            return(false);
        }

        // An optional element whose text is neither true nor false reads as false.
        if (isOptional)
          return false;

        throw new NoSuchElementException("Invalid boolean value for element " + name );
    }

    public static int ParseInteger(CMDElement element, String name, int min, int max) throws NoSuchElementException {
        int value = 0;

        try {
            // Non-digit text or a value beyond int range, e.g. 3000000000, fails in parseInt and
            // is reported as an invalid value.
            value = Integer.parseInt(CMDXMLParsingUtilities.ParseString(element, name));
        }
        catch (NumberFormatException e) {
            throw new NoSuchElementException("Invalid integer value for element " + name );
        }

        // Both bounds are inclusive: with min 1 and max 10, 10 passes and 11 throws with "range
        // 1/10, value found 11".
        if ((value >= min) && (value <= max)) {
            return(value);
        }

        throw new NoSuchElementException(
            "Invalid range for element " + name + ", range " +
            min + "/" + max + ", value found " + value);
    }

    public static int ParseInteger(CMDElement element, String name, int min, int max, boolean isOptional) throws NoSuchElementException {
        int value = 0;

        try {
            value = Integer.parseInt(CMDXMLParsingUtilities.ParseString(element, name));
        }
        catch (NumberFormatException e) {
            // When optional, a parse failure is swallowed and value stays 0.
            if (!isOptional)
                throw new NoSuchElementException("Invalid integer value for element " + name );
        }

        // The range check applies only to required elements; an optional one returns any parsed
        // number unchecked, e.g. 500 with max 10.
        if (!isOptional) {
            if ((value >= min) && (value <= max)) {
                return(value);
            }

            throw new NoSuchElementException(
                "Invalid range for element " + name + ", range " +
                min + "/" + max + ", value found " + value);
        }

        return(value);
    }

    public static long ParseLong(CMDElement element, String name, long min, long max) throws NoSuchElementException {
        long value = 0;

        try {
            // Overflow beyond long range also lands in the invalid-value branch.
            value = Long.parseLong(CMDXMLParsingUtilities.ParseString(element, name));
        }
        catch (NumberFormatException e) {
            throw new NoSuchElementException("Invalid long value for element " + name );
        }

        if ((value >= min) && (value <= max)) {
            return(value);
        }

        throw new NoSuchElementException(
            "Invalid range for element " + name + ", range " +
            min + "/" + max + ", value found " + value);
    }

    public static double ParseDouble(CMDElement element, String name, double min, double max) throws NoSuchElementException {
        double value = 0.0;

        try {
            // parseDouble accepts forms such as 1e3 and NaN; NaN fails both comparisons, so it
            // passes the range check.
            value = Double.parseDouble(CMDXMLParsingUtilities.ParseString(element, name));
        }
        catch (NumberFormatException e) {
            throw new NoSuchElementException("Invalid integer value for element " + name );
        }

        if ((value < min) || (value > max)) {
            throw new NoSuchElementException(
                "Invalid range for element " + name + ", range " +
                min + "/" + max + ", value found " + value);
        }
        return(value);
    }
}
