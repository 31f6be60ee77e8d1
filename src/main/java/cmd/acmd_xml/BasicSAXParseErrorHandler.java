/*
 * Turns SAX parser reports into a validity flag plus one stored exception for Validator to check
 * after a parse. All three severities clear the flag and none of them throws, so the handler
 * itself never halts parsing; reset restores the starting state before reuse.
 */
package cmd.acmd_xml;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.LocatorImpl;

public class BasicSAXParseErrorHandler implements ErrorHandler {

    private boolean valid_ = true;
    private SAXParseException e_ = null;

    public boolean isValid() {
        return(valid_);
    }

    public void reset() {
        valid_ = true;
        e_ = null;
    }

    public void warning(SAXParseException e) {
        valid_ = false;
        setException("Warning", e);
    }

    public void error(SAXParseException e) {
        valid_ = false;
        setException("Error", e);
    }

    public void fatalError(SAXParseException e) {
        valid_ = false;
        setException("Fatal", e);
    }

    public SAXParseException getException() {
        return(e_);
    }

    private void setException(String msgType,SAXParseException e) {
        LocatorImpl loc = new LocatorImpl();
        loc.setLineNumber(e.getLineNumber());
        loc.setColumnNumber(e.getColumnNumber());
        String msg =
         new String(
         msgType + ": " + e.getMessage() +
         " -- Entity Containing Error: " + e.getSystemId() +
         " Line: " + e.getLineNumber() +
         " Column: " + e.getColumnNumber()
         );
        e_ = new SAXParseException(msg, loc);
        e_.setStackTrace(e.getStackTrace());
    }
}
