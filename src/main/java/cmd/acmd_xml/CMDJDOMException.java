/*
 * Checked throwable that keeps only a message, held in a fresh JDOMException; no cause or original
 * stack trace travels with it.
 */
package cmd.acmd_xml;

import org.jdom.JDOMException;

public class CMDJDOMException extends java.lang.Throwable {

    private JDOMException jdomException_ = null;

    public CMDJDOMException(String str) {
        this.jdomException_ = new org.jdom.JDOMException(str);
    }
    public String getMessage() {
        return(this.jdomException_.getMessage());
    }
}
