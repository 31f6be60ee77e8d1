package cmd.acmd_msp;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.TextMessage;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes the DSMS envelope around one message body (the XML of a message's ToXMLElement):
 *
 * <pre>
 * &lt;CMDMessage xmlns="default namespace" ...root attributes...&gt;
 *   &lt;DSMSHeader&gt;
 *     &lt;DSMS_CREATION_TIME&gt; &lt;DSMS_MESSAGE_TYPE&gt; &lt;DSMS_SCHEMA_NAME&gt; &lt;DSMS_SCHEMA_VERSION&gt;
 *     &lt;DSMS_SOURCE_NAME&gt; then each DSMS_MISSION_ID, DSMS_SPACECRAFT_NUMBER, DSMS_SPACECRAFT_NAME
 *   &lt;/DSMSHeader&gt;
 *   &lt;DSMSBody&gt; the body, in the default namespace &lt;/DSMSBody&gt;
 * &lt;/CMDMessage&gt;
 * </pre>
 *
 * The backward compatible form names the spacecraft numbers DSMS_SPACECRAFT_ID, as the older
 * header of DSMSGeneral does. DSMSMessageReader reads both forms.
 */
public class DSMSMessageWriter
{
   private String creationTime_;
   private String payloadType_;
   private String schemaName_;
   private String schemaVersion_;
   private String source_;
   private boolean validate_;
   private QName rootElement_;
   private String payloadXml_;
   private boolean backwardCompatible_ = false;
   private String defaultNamespaceURI_ = "";
   private Map rootAttributes_ = new LinkedHashMap();
   private Map namespaces_ = new LinkedHashMap();
   private Vector missionIds_ = new Vector();
   private Vector spacecraftNumbers_ = new Vector();
   private Vector spacecraftNames_ = new Vector();

   /**
    * @param creationTime creation time, in TimeUtilityMethods.DateToString form
    * @param payloadType CMD_MESSAGE, CFDP_MESSAGE or CMD_SIM_MESSAGE
    * @param schemaName path of the schema the envelope follows
    * @param schemaVersion version of that schema
    * @param source TTC_CMD, TTC_CFDP or TTC_CMD_SIM
    * @param validate validate the envelope against the schema named in its schemaLocation
    * @param rootElement name of the root element
    * @param payloadXml the body, one XML element (an XML declaration before it is dropped)
    */
   public DSMSMessageWriter( String creationTime, String payloadType, String schemaName,
                             String schemaVersion, String source, boolean validate,
                             QName rootElement, String payloadXml )
   {
      creationTime_ = creationTime;
      payloadType_ = payloadType;
      schemaName_ = schemaName;
      schemaVersion_ = schemaVersion;
      source_ = source;
      validate_ = validate;
      rootElement_ = rootElement;
      payloadXml_ = payloadXml;
   }

   public void addRootElementAttribute( QName name, String value )
   {
      rootAttributes_.put( name, value );
   }

   public void setBackwardCompatible( boolean backwardCompatible )
   {
      backwardCompatible_ = backwardCompatible;
   }

   /**
    * Elements of the envelope and of the body that have no namespace of their own are put in this
    * namespace.
    */
   public void setDefaultNamespaceURI( String uri )
   {
      defaultNamespaceURI_ = ( uri == null ) ? "" : uri;
   }

   public void addNamespace( String prefix, String uri )
   {
      namespaces_.put( prefix, uri );
   }

   // Null values are left out of the header.
   public void addMissionId( String missionId )
   {
      if ( missionId != null ) missionIds_.add( missionId );
   }

   public void addSpacecraftNumber( Integer spacecraftNumber )
   {
      if ( spacecraftNumber != null ) spacecraftNumbers_.add( spacecraftNumber );
   }

   public void addSpacecraftName( String spacecraftName )
   {
      if ( spacecraftName != null ) spacecraftNames_.add( spacecraftName );
   }

   /**
    * @return the whole envelope as XML text
    * @throws XMLStreamException if the body is not well-formed XML, or validation is on and the
    *         envelope does not validate
    */
   public String getDSMSMessageXML() throws XMLStreamException
   {
      StringWriter out = new StringWriter();
      XMLStreamWriter w = DSMSMessageReader.OUTPUT_FACTORY.createXMLStreamWriter( out );

      w.writeStartDocument( "1.0" );
      writeStart( w, rootElement_ );
      if ( defaultNamespaceURI_.length() > 0 ) w.writeDefaultNamespace( defaultNamespaceURI_ );
      for ( Object o : namespaces_.entrySet() ) {
         Map.Entry e = (Map.Entry) o;
         w.writeNamespace( (String) e.getKey(), (String) e.getValue() );
      }
      for ( Object o : rootAttributes_.entrySet() ) {
         Map.Entry e = (Map.Entry) o;
         QName name = (QName) e.getKey();
         w.writeAttribute( name.getPrefix(), name.getNamespaceURI(), name.getLocalPart(), (String) e.getValue() );
      }

      w.writeStartElement( DSMSMessageReader.HEADER );
      writeElement( w, DSMSMessageReader.CREATION_TIME, creationTime_ );
      writeElement( w, DSMSMessageReader.MESSAGE_TYPE, payloadType_ );
      writeElement( w, DSMSMessageReader.SCHEMA_NAME, schemaName_ );
      writeElement( w, DSMSMessageReader.SCHEMA_VERSION, schemaVersion_ );
      writeElement( w, DSMSMessageReader.SOURCE_NAME, source_ );
      for ( Object o : missionIds_ ) writeElement( w, DSMSMessageReader.MISSION_ID, (String) o );
      for ( Object o : spacecraftNumbers_ ) {
         writeElement( w, backwardCompatible_ ? DSMSMessageReader.SPACECRAFT_ID : DSMSMessageReader.SPACECRAFT_NUMBER,
                       o.toString() );
      }
      for ( Object o : spacecraftNames_ ) writeElement( w, DSMSMessageReader.SPACECRAFT_NAME, (String) o );
      w.writeEndElement();

      w.writeStartElement( DSMSMessageReader.BODY );
      XMLStreamReader body = XMLInputFactory.newInstance().createXMLStreamReader( new StringReader( payloadXml_ ) );
      // The body's own unqualified names are written unqualified, so they take the default
      // namespace declared on the root.
      DSMSMessageReader.copy( body, w, false );
      w.writeEndElement();

      w.writeEndElement();
      w.writeEndDocument();
      w.close();

      String xml = out.toString();
      if ( validate_ ) {
         DSMSMessageReader.validate( xml );
      }
      return xml;
   }

   /**
    * Sets the envelope as the text of the given JMS message.
    */
   public void populateTextMessage( TextMessage message ) throws JMSException, XMLStreamException
   {
      message.setText( getDSMSMessageXML() );
   }

   private void writeStart( XMLStreamWriter w, QName name ) throws XMLStreamException
   {
      if ( name.getNamespaceURI().length() > 0 ) {
         w.writeStartElement( name.getPrefix(), name.getLocalPart(), name.getNamespaceURI() );
      } else {
         w.writeStartElement( name.getLocalPart() );
      }
   }

   private void writeElement( XMLStreamWriter w, String name, String text ) throws XMLStreamException
   {
      w.writeStartElement( name );
      w.writeCharacters( text == null ? "" : text );
      w.writeEndElement();
   }
}
