/*
 * Read-only name and value attribute wrapper; CMDElement converts to and from it by name and value
 * alone, so it stays detached from any element.
 */
package cmd.acmd_xml;

import org.jdom.Attribute;
import org.jdom.Namespace;

public class CMDAttribute {
    private Attribute att_ = null;

    public CMDAttribute(String name, String value){
        this.att_ = new Attribute(name, value);
    }

    public String getName(){
        return(this.att_.getName());
    }

    public String getValue(){
        return(this.att_.getValue());
    }

    public Namespace getNamespace(){
        return(this.att_.getNamespace());
    }
}
