package cmd.acmd_msp;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.TextMessage;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import org.xml.sax.SAXException;

import cmd.acmd_xml.Validator;

/**
 * Reads a DSMS envelope written by DSMSMessageWriter: the spacecraft numbers and the creation time
 * of its DSMSHeader, and the message element of its DSMSBody.
 */
public class DSMSMessageReader
{
   static final String HEADER = "DSMSHeader";
   static final String BODY = "DSMSBody";
   static final String CREATION_TIME = "DSMS_CREATION_TIME";
   static final String MESSAGE_TYPE = "DSMS_MESSAGE_TYPE";
   static final String SCHEMA_NAME = "DSMS_SCHEMA_NAME";
   static final String SCHEMA_VERSION = "DSMS_SCHEMA_VERSION";
   static final String SOURCE_NAME = "DSMS_SOURCE_NAME";
   static final String MISSION_ID = "DSMS_MISSION_ID";
   static final String SPACECRAFT_NUMBER = "DSMS_SPACECRAFT_NUMBER";
   /** The older name of the spacecraft number, written in the backward compatible form. */
   static final String SPACECRAFT_ID = "DSMS_SPACECRAFT_ID";
   static final String SPACECRAFT_NAME = "DSMS_SPACECRAFT_NAME";

   static final XMLOutputFactory OUTPUT_FACTORY = XMLOutputFactory.newInstance();
   private static final XMLOutputFactory REPAIRING_OUTPUT_FACTORY = XMLOutputFactory.newInstance();
   static {
      REPAIRING_OUTPUT_FACTORY.setProperty( XMLOutputFactory.IS_REPAIRING_NAMESPACES, Boolean.TRUE );
   }

   private String xml_;
   private String creationTime_ = null;
   private Vector spacecraftNumbers_ = new Vector();
   /** The body's message element with its namespaces declared. */
   private String body_ = null;

   /**
    * @param xml the envelope
    * @param validate validate the envelope against the schema named in its schemaLocation
    * @throws XMLStreamException if the text is not well-formed XML or fails validation
    * @throws ParseException if the envelope has no header or no body, or a spacecraft number is
    *         not a number
    */
   public DSMSMessageReader( String xml, boolean validate ) throws XMLStreamException, ParseException
   {
      if ( xml == null ) {
         throw new XMLStreamException( "DSMSMessageReader: no message text" );
      }
      xml_ = xml;
      if ( validate ) {
         validate( xml );
      }

      boolean header = false;
      XMLStreamReader r = inputFactory().createXMLStreamReader( new StringReader( xml ) );
      r.nextTag();
      while ( r.nextTag() == XMLStreamConstants.START_ELEMENT ) {
         if ( HEADER.equals( r.getLocalName() ) ) {
            header = true;
            readHeader( r );
         } else if ( BODY.equals( r.getLocalName() ) ) {
            if ( r.nextTag() == XMLStreamConstants.START_ELEMENT ) {
               StringWriter out = new StringWriter();
               XMLStreamWriter w = REPAIRING_OUTPUT_FACTORY.createXMLStreamWriter( out );
               copy( r, w, true );
               w.close();
               body_ = out.toString();
               skipToEnd( r );
            }
         } else {
            skipToEnd( r );
         }
      }
      if ( !header || body_ == null ) {
         throw new ParseException( "DSMSMessageReader: the envelope has no " + ( header ? BODY : HEADER )
                                   + " element or it is empty", 0 );
      }
   }

   /**
    * Reads the text of the given JMS message.
    */
   public DSMSMessageReader( TextMessage message, boolean validate )
      throws JMSException, XMLStreamException, ParseException
   {
      this( message.getText(), validate );
   }

   public String getDSMSMessageXML()
   {
      return xml_;
   }

   /**
    * @param plain true for the message element with no namespaces (as the message classes write
    *        it, and as XMLCommandMessageFactory reads it), false to keep the envelope's namespace
    * @return the message element inside DSMSBody
    */
   public String getMessageBodyContents( boolean plain ) throws XMLStreamException
   {
      if ( !plain ) {
         return body_;
      }
      StringWriter out = new StringWriter();
      XMLStreamWriter w = OUTPUT_FACTORY.createXMLStreamWriter( out );
      copy( XMLInputFactory.newInstance().createXMLStreamReader( new StringReader( body_ ) ), w, false );
      w.close();
      return out.toString();
   }

   /**
    * @return the spacecraft numbers of the header, as Integers, in their order
    */
   public Vector getSpacecraftNumbers()
   {
      return spacecraftNumbers_;
   }

   /**
    * @return the header's creation time as written (TimeUtilityMethods.DateToString form), or
    *         null if the header has none
    */
   public String getCreationTime()
   {
      return creationTime_;
   }

   private void readHeader( XMLStreamReader r ) throws XMLStreamException, ParseException
   {
      while ( r.nextTag() == XMLStreamConstants.START_ELEMENT ) {
         String name = r.getLocalName();
         String text = r.getElementText().trim();
         if ( CREATION_TIME.equals( name ) ) {
            creationTime_ = text;
         } else if ( SPACECRAFT_NUMBER.equals( name ) || SPACECRAFT_ID.equals( name ) ) {
            try {
               spacecraftNumbers_.add( Integer.valueOf( text ) );
            } catch ( NumberFormatException e ) {
               throw new ParseException( "DSMSMessageReader: " + name + " is not a number: " + text, 0 );
            }
         }
      }
   }

   private static void skipToEnd( XMLStreamReader r ) throws XMLStreamException
   {
      for ( int depth = 1; depth > 0; ) {
         int event = r.next();
         if ( event == XMLStreamConstants.START_ELEMENT ) depth++;
         else if ( event == XMLStreamConstants.END_ELEMENT ) depth--;
      }
   }

   /**
    * Copies the next element, with its content, from r to w. With keepNamespaces false, names are
    * written unqualified and attributes in a namespace are left out.
    */
   static void copy( XMLStreamReader r, XMLStreamWriter w, boolean keepNamespaces ) throws XMLStreamException
   {
      while ( !r.isStartElement() ) {
         if ( !r.hasNext() ) throw new XMLStreamException( "DSMSMessageReader: no message element" );
         r.next();
      }
      int depth = 0;
      do {
         switch ( r.getEventType() ) {
            case XMLStreamConstants.START_ELEMENT:
               depth++;
               if ( keepNamespaces ) {
                  w.writeStartElement( nonNull( r.getPrefix() ), r.getLocalName(), nonNull( r.getNamespaceURI() ) );
               } else {
                  w.writeStartElement( r.getLocalName() );
               }
               for ( int i = 0; i < r.getAttributeCount(); i++ ) {
                  String ns = nonNull( r.getAttributeNamespace( i ) );
                  if ( keepNamespaces ) {
                     w.writeAttribute( nonNull( r.getAttributePrefix( i ) ), ns, r.getAttributeLocalName( i ),
                                       r.getAttributeValue( i ) );
                  } else if ( ns.length() == 0 ) {
                     w.writeAttribute( r.getAttributeLocalName( i ), r.getAttributeValue( i ) );
                  }
               }
               break;
            case XMLStreamConstants.END_ELEMENT:
               depth--;
               w.writeEndElement();
               break;
            case XMLStreamConstants.CHARACTERS:
            case XMLStreamConstants.CDATA:
            case XMLStreamConstants.SPACE:
               w.writeCharacters( r.getText() );
               break;
         }
         if ( depth > 0 ) r.next();
      } while ( depth > 0 );
   }

   /**
    * Validates the document against the schemas its xsi:schemaLocation names.
    */
   static void validate( String xml ) throws XMLStreamException
   {
      try {
         Validator.Validate( new StringReader( xml ) );
      } catch ( SAXException | IOException e ) {
         throw new XMLStreamException( "DSMS message fails validation: " + e.getMessage(), e );
      }
   }

   private static String nonNull( String s )
   {
      return ( s == null ) ? "" : s;
   }

   private static XMLInputFactory inputFactory()
   {
      XMLInputFactory f = XMLInputFactory.newInstance();
      f.setProperty( XMLInputFactory.SUPPORT_DTD, Boolean.FALSE );
      f.setProperty( XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE );
      return f;
   }
}
