/*
 * Owns a JDOM document, hands out its root as CMDElement wrappers and writes it to a stream or
 * writer. A CMDElement given as root is never attached itself: a new element with its name and
 * namespace gets a deep copy of its content, so the caller's element can stay in another tree.
 * getRootElement and getContent wrap the live root on each call, so edits made through them change
 * this document.
 */
package cmd.acmd_xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class CMDDocument {
    private Document doc_ = null;
    private CMDElement cmdEle_ = null;

    public CMDDocument() {
        this.doc_ = new Document();
    }

    public CMDDocument(CMDElement rootElement) {
        // Use the clone() method on the content because it's a deep copy.
        Element cloneElement = new Element(
            rootElement.getName(),
            rootElement.getNamespacePrefix(),
            rootElement.getNamespaceURI()
        );
        // Only name, prefix, URI and cloned child content carry over, since attributes are not
        // part of an element's content.
        cloneElement.setContent(rootElement.cloneContent());
        this.doc_ = new Document(cloneElement);
    }

    public CMDDocument(Document jdomDocument) {
       this.doc_ = jdomDocument;
    }
    public CMDDocument(Object jdomDocument) {
       // Anything other than a JDOM Document fails here with ClassCastException.
       this.doc_ = (Document)jdomDocument;
    }

    public CMDElement getRootElement(){
       this.cmdEle_ = new CMDElement(this.doc_.getRootElement());
       return(this.cmdEle_);
    }

    public CMDDocument setRootElement(CMDElement rootElement){
       // Use the clone() method on the content because it's a deep copy.
       Element cloneElement = new Element(
            rootElement.getName(),
            rootElement.getNamespacePrefix(),
            rootElement.getNamespaceURI()
       );
       cloneElement.setContent(rootElement.cloneContent());
       this.doc_.setRootElement(cloneElement);
       return(this);
    }

    public List getContent(){
       this.cmdEle_ = new CMDElement(this.doc_.getRootElement());
       return(this.cmdEle_.getContent());
    }

    public void toOutputStream(int indent, OutputStream os) throws IOException {
        // indent only switches the format: any positive value gives JDOM's pretty layout plus a
        // trailing line separator, zero or less gives the default compact output with none.
        if (indent > 0) {
            XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
            outputter.output(doc_, os);
            os.write((XMLFormattingUtilities.ENDL).getBytes());
        }
        else {
            XMLOutputter outputter = new XMLOutputter();
            outputter.output(doc_, os);
        }
    }

    public void toWriter(int indent, Writer wtr) throws IOException {
        if (indent > 0) {
            XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
            outputter.output(doc_, wtr);
            wtr.write(XMLFormattingUtilities.ENDL);
        }
        else {
            XMLOutputter outputter = new XMLOutputter();
            outputter.output(doc_, wtr);
        }
    }
}
