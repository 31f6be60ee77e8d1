/*
 * Runs a validating SAX parse over a file, byte stream or reader, with schema validation on and
 * external entities off, only to report problems; no tree is built. The one-argument forms use a
 * fresh BasicSAXParseErrorHandler and throw its stored exception afterwards, so any warning, error
 * or fatal error ends the call with the last reported SAXParseException. The forms taking a
 * handler leave that decision to the caller's handler and otherwise return normally.
 */
package cmd.acmd_xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class Validator {
  
      // Public method to validate using a File object using our default handler.
      public static void Validate(File xmlFile) throws SAXException, SAXParseException, IOException {
  
          // A new handler per call means no report carries over between validations.
          BasicSAXParseErrorHandler errorHandler = new BasicSAXParseErrorHandler();
          Validator.validate(xmlFile, errorHandler);
  
          if(!errorHandler.isValid()) {
              throw errorHandler.getException();
          }
          return;
      }
  
      // Public method to validate XML file with a custom error handler.
      public static void Validate(File xmlFile, ErrorHandler handler)
          throws SAXException, SAXParseException, IOException {
  
          // Whether problems stop the parse or are merely recorded depends entirely on handler.
          Validator.validate(xmlFile, handler);
          return;
      }
  
      public static void Validate(InputStream in) throws SAXException, SAXParseException,IOException {
        BasicSAXParseErrorHandler errorHandler = new BasicSAXParseErrorHandler();
        Validator.validate(in, errorHandler);
  
        if(!errorHandler.isValid()) {
          throw errorHandler.getException();
        }
        return;
      }
  
      public static void Validate(InputStream in, ErrorHandler handler)
          throws SAXException, SAXParseException, IOException {
  
          Validator.validate(in, handler);
          return;
      }
  
      public static void Validate(Reader in) throws SAXException, SAXParseException,IOException {
        BasicSAXParseErrorHandler errorHandler = new BasicSAXParseErrorHandler();
        Validator.validate(in, errorHandler);
  
        if(!errorHandler.isValid()) {
          throw errorHandler.getException();
        }
     return;
    }
  
      public static void Validate(Reader in, ErrorHandler handler)
            throws SAXException, SAXParseException, IOException {
  
            Validator.validate(in, handler);
            return;
       }
  
    // Private routine to configure the SAXParser and actually do the parsing.
    private static void validate(Object obj, ErrorHandler errorHandler)
        throws SAXException, SAXParseException, IOException {
  
        XMLReader parser = null;
        try {
            // Xerces is requested by class name for its schema validation feature; if that class
            // cannot be created, the reader chosen by the system default is used instead.
            parser = XMLReaderFactory.createXMLReader(
                "org.apache.xerces.parsers.SAXParser");
        } catch(org.xml.sax.SAXException e) {
            parser = XMLReaderFactory.createXMLReader();
        }
  
        if (parser != null) {
            parser.setFeature("http://xml.org/sax/features/validation", true);
            // Turns on XML Schema checking in Xerces on top of the general validation switch
            // above.
            parser.setFeature("http://apache.org/xml/features/validation/schema", true);
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setErrorHandler(errorHandler);
            parser.parse(getInputSource(obj));
        }
        return;
    }
  
    // Private routine to coerce input parameter to SAX InputSource.
    private static InputSource getInputSource(Object obj)
        throws IOException {
  
        InputSource in = null;
  
        // A File is opened as a byte stream so the parser detects the encoding from the bytes, as
        // with an InputStream; a Reader supplies already decoded characters.
        if (obj instanceof File) {
            in = new InputSource(new FileInputStream((File)obj));
        }
        else if (obj instanceof InputStream) {
            in = new InputSource((InputStream)obj);
        }
        else if (obj instanceof Reader) {
            in = new InputSource((Reader)obj);
        }
        else {
            // Any other type is rejected here; a null argument fails at getClass with
            // NullPointerException.
            throw new IOException(
                "Invalid input source object: " + obj.getClass().getName());
        }
  
        return(in);
    }
}
