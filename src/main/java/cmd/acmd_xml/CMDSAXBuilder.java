/*
 * Builds CMDDocument objects from a file, byte stream, character stream or system ID, optionally
 * running a separate schema validation pass through Validator before JDOM builds the tree. The
 * validate flag drives only that pre-pass, except in the two-argument constructor, which also
 * hands it to the SAXBuilder. Every constructor turns off external general and parameter entities,
 * and each build turns a JDOMException into a CMDJDOMException holding only its message, while
 * validation failures surface as SAX exceptions thrown before any tree is built.
 */
package cmd.acmd_xml;

import java.io.BufferedReader;
import java.io.File;
import java.io.Reader;
import java.io.StringReader;

import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class CMDSAXBuilder {
    private SAXBuilder saxBuilder_ = null;
    private boolean validate_ = false;

    public CMDSAXBuilder() {
        this.saxBuilder_ = new SAXBuilder();
        disableExternalEntities(this.saxBuilder_);
        this.validate_ = false;
    }

    public CMDSAXBuilder(String str) {
        // str is handed to SAXBuilder as the SAX driver class name.
        this.saxBuilder_ = new SAXBuilder(str);
        disableExternalEntities(this.saxBuilder_);
        this.validate_ = false;
    }

    public CMDSAXBuilder(boolean validate) {
        this.saxBuilder_ = new SAXBuilder();
        disableExternalEntities(this.saxBuilder_);
        this.validate_ = validate;
    }

    public CMDSAXBuilder(String str, boolean validate) {
        this.saxBuilder_ = new SAXBuilder(str, validate);
        disableExternalEntities(this.saxBuilder_);
        this.validate_ = validate;
   }

    private static void disableExternalEntities(SAXBuilder builder) {
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }

    public CMDDocument build(File file)
       throws CMDJDOMException, java.io.IOException, org.xml.sax.SAXException, org.xml.sax.SAXParseException  {
       CMDDocument cmdDoc = null;

       try {
         // Validator reads the file by path, and JDOM then opens it again for the build.
         if (this.validate_)
           Validator.Validate(file);
         cmdDoc = new CMDDocument((Object)this.saxBuilder_.build(file));
       }
       catch(JDOMException jdomEx) {
         // Only the message survives; the JDOM cause and its stack trace are not kept.
         throw(new CMDJDOMException(jdomEx.getMessage()));
       }
       catch(java.io.IOException ioEx) {
         throw(ioEx);
       }
       return(cmdDoc);
    }

    public CMDDocument build(java.io.InputStream in)
       throws CMDJDOMException, java.io.IOException, org.xml.sax.SAXException, org.xml.sax.SAXParseException {
       // Passed as bytes so the parser honours the encoding the document declares. Validation
       // reads the document in a pass of its own, so a validating build keeps the bytes in memory.
       try {
         if (this.validate_) {
           // The whole stream is read into one array that both passes share.
           byte[] bytes = in.readAllBytes();
           Validator.Validate(new java.io.ByteArrayInputStream(bytes));
           in = new java.io.ByteArrayInputStream(bytes);
         }
         return new CMDDocument((Object)this.saxBuilder_.build(in));
       }
       catch(JDOMException jdomEx) {
         throw(new CMDJDOMException(jdomEx.getMessage()));
       }
    }

    public CMDDocument build(java.io.Reader in)
       throws CMDJDOMException, java.io.IOException, org.xml.sax.SAXException, org.xml.sax.SAXParseException {
       CMDDocument cmdDoc = null;
       Reader input = in;

       try {
         if (this.validate_) {
           // Buffer the whole input so it can be read once for validation and again for building.
           BufferedReader br = new BufferedReader(in);
           // Line terminators come back as '\n' only and a final newline is always added, so the
           // validated and built text can differ from the input, e.g. "a\r\nb" becomes "a\nb\n".
           StringBuffer sb = new StringBuffer();
           String line = new String();

           while (line != null) {
             // readLine drops line terminators, so each line gets a newline back.
             line = br.readLine();
             if (line != null)
                 sb.append(line).append('\n');
           }

           Validator.Validate(new StringReader(sb.toString()));

           // A second reader is needed because validation consumed the first.
           input = new StringReader(sb.toString());
         }

         cmdDoc = new CMDDocument((Object)this.saxBuilder_.build(input));
       }
       catch(JDOMException jdomEx) {
         throw(new CMDJDOMException(jdomEx.getMessage()));
       }
       catch(java.io.IOException ioEx) {
         throw(ioEx);
       }
       return(cmdDoc);
    }

    public CMDDocument build(String str)
       throws CMDJDOMException, java.io.IOException, org.xml.sax.SAXException, org.xml.sax.SAXParseException {
       CMDDocument cmdDoc = null;

       try {
         // Validation opens str as a file path if it exists, else reads it as a URL; the build
         // passes it to JDOM as a system ID.
         if (this.validate_) {
           File f = new File(str);
           if (f.exists())
             Validator.Validate(f);
           else {
             // A str that is neither an existing file nor a well-formed URL throws
             // MalformedURLException, an IOException, before any build.
             java.io.InputStream is = new java.net.URL(str).openStream();
             try {
               Validator.Validate(is);
             }
             finally {
               is.close();
             }
           }
         }
         // In the non-validating case str is not checked here; JDOM resolves it as a system ID
         // itself.
         cmdDoc = new CMDDocument((Object)this.saxBuilder_.build(str));
       }
       catch(JDOMException jdomEx) {
         throw(new CMDJDOMException(jdomEx.getMessage()));
       }
       catch(java.io.IOException ioEx) {
         throw(ioEx);
       }
       return(cmdDoc);
    }
}
