/*
 * Wraps one JDOM element as the node type the message parsers walk. Constructors taking an element
 * store it without copying, so wrappers share the live tree, as do the child wrappers from
 * getChildren; attributes instead pass in and out as detached CMDAttribute copies. clone makes a
 * deep, parentless copy, and the output methods write the element with an indent string of the
 * given number of spaces.
 */
package cmd.acmd_xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.CDATA;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.XMLOutputter;

public class CMDElement implements Cloneable {
    private Element ele_ = null;

    /**
     * Throws ClassCastException if the object is not a JDOM Element; no copy is made.
     */
    public CMDElement(Object jdomElement){
        this.ele_ = (Element)jdomElement;
    }

    public CMDElement(Element jdomElement){
        this.ele_ = jdomElement;
    }

    public CMDElement(String name){
        this.ele_ = new Element(name);
    }

    /**
     * JDOM's clone is deep and detached, so the copy can be added to another parent while this one
     * stays where it is.
     */
    public final Object clone(){
        return(new CMDElement((Object)this.ele_.clone()));
    }

    /**
     *
     * @return List of the CMDElement children.
     */
    public List getChildren(){
        // Only Element entries are wrapped, and each call builds new wrappers around the same live
        // children; adding to or removing from the returned list does not touch the tree.
        List<CMDElement> children = new LinkedList<CMDElement>();
        Iterator eles = this.ele_.getChildren().iterator();

        while(eles.hasNext()){
            Object obj = eles.next();

            if (obj instanceof Element){
                CMDElement cmdEle = new CMDElement(obj);
                children.add(cmdEle);
            }
        }
        return(children);
    }

    public boolean isRootElement(){
        return(this.ele_.isRootElement());
    }

    public String getName(){
        return(this.ele_.getName());
    }

    public List getContent(){
        // Returns JDOM's own mixed content list of text, CDATA, comments and elements, unwrapped.
        return(this.ele_.getContent());
    }

    public List cloneContent(){
        return(this.ele_.cloneContent());
    }

    public Element addContent(CMDElement element){
       // The wrapped element itself is attached, not a copy, so it must not already have a parent;
       // JDOM rejects such an add.
       return(this.ele_.addContent(element.ele_));
    }

    public Element addContent(CDATA element){
       return(this.ele_.addContent(element));
    }

    public CMDAttribute getAttribute(String string){
        Attribute thisAtt;
        CMDAttribute retAtt = null;

        // A missing attribute yields null; a found one is copied by name and value, so its
        // namespace is dropped and edits to the result do not reach this element.
        thisAtt = this.ele_.getAttribute(string);

        if (thisAtt != null){
            retAtt = new CMDAttribute(thisAtt.getName(), thisAtt.getValue());
        }
        return(retAtt);
    }

    public String getAttributeValue(String attributeName) {
        return(this.ele_.getAttributeValue(attributeName));
    }

    public CMDElement setAttribute(CMDAttribute att){
        // Sets by name in no namespace; an existing attribute of that name is replaced.
        this.ele_.setAttribute(att.getName(), att.getValue());
        return(this);
    }

    public String getChildText(String name) {
        return(this.ele_.getChildText(name));
    }

    public String getText(){
        return(this.ele_.getText());
    }

    public Element setText(String text){
        return(this.ele_.setText(text));
    }

    public Element setCDATASection(String text){
        // Appends a CDATA node after any existing content rather than replacing it, unlike
        // setText.
        return(this.ele_.addContent(new CDATA(text)));
    }

    public List getAttributes() {
        List<CMDAttribute> retList = new LinkedList<CMDAttribute>();
        Iterator atts = this.ele_.getAttributes().iterator();

        while(atts.hasNext()){
            Object obj = atts.next();

            if (obj instanceof Attribute){
                Attribute att = (Attribute)obj;
                CMDAttribute cmdAtt = new CMDAttribute(att.getName(), att.getValue());
                retList.add(cmdAtt);
            }
        }
        return(retList);
    }

    public String getQualifiedName() {
        return(this.ele_.getQualifiedName());
    }

    public Namespace getNamespace() {
        return(this.ele_.getNamespace());
    }

    public String getNamespaceURI() {
        return(this.ele_.getNamespaceURI());
    }

    public String getNamespacePrefix() {
        return(this.ele_.getNamespacePrefix());
    }

    public List getAdditionalNamespaces() {
        return(this.ele_.getAdditionalNamespaces());
    }

    public void toOutputStream(int indent, OutputStream os) throws IOException {
        XMLOutputter outputter = new XMLOutputter();
        org.jdom.output.Format format = outputter.getFormat();
        // A negative indent fails inside CreateIndent; zero gives an empty indent string.
        String indentStr = XMLFormattingUtilities.CreateIndent(indent);
        format.setIndent(indentStr);
        outputter.setFormat(format); // getFormat hands back a copy
        outputter.output(ele_, os);
        os.write((XMLFormattingUtilities.ENDL).getBytes());
    }
        
    public void toWriter(int indent, Writer wtr) throws IOException {
        XMLOutputter outputter = new XMLOutputter();
        org.jdom.output.Format format = outputter.getFormat();
        String indentStr = XMLFormattingUtilities.CreateIndent(indent);
        format.setIndent(indentStr);
        outputter.setFormat(format); // getFormat hands back a copy
        outputter.output(ele_, wtr);
        wtr.write(XMLFormattingUtilities.ENDL);
        
    }
}
