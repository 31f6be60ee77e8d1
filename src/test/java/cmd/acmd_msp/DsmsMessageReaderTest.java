/*
 * Builds a DSMS envelope with DSMSMessageWriter around a fixed CMD_MESSAGE body and reads it back
 * with DSMSMessageReader, whose second argument turns schema validation on. The tests cover the
 * round trip in both backward-compatible modes and malformed XML. They also cover well-formed
 * envelopes with a missing body or a non-numeric spacecraft number, and validation against a
 * schema that does not fit the body.
 */
package cmd.acmd_msp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Paths;
import java.text.ParseException;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The DSMS envelope as the writer writes it, and the reader's error paths. */
@Timeout(10)
class DsmsMessageReaderTest {
    private static final String NS = "http://schemas.example/cmd/schema";
    private static final String BODY = "<CMD_MESSAGE><MESSAGE_ID>A:1</MESSAGE_ID><NO_OP></NO_OP></CMD_MESSAGE>";

    /**
     * The schema file comes from the test resources, and its path is paired with NS in
     * xsi:schemaLocation.
     */
    private static String envelope(String schema, String body, boolean backwardCompatible) throws Exception {
        String xsd = Paths.get(DsmsMessageReaderTest.class.getResource("/local/cmd/acmd/tables/schema/cmd/" + schema)
                .toURI()).toString();
        DSMSMessageWriter w = new DSMSMessageWriter("2024-032T01:02:03.456", "CMD_MESSAGE", xsd, "1.0", "TTC_CMD",
                false, new QName("", "CMDMessage", ""), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body);
        w.addRootElementAttribute(new QName("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation", "xsi"),
                NS + " " + xsd);
        w.setBackwardCompatible(backwardCompatible);
        w.setDefaultNamespaceURI(NS);
        w.addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
        w.addMissionId("42");
        w.addSpacecraftNumber(76);
        w.addSpacecraftName("ALPHA");
        // Spacecraft number 76 is checked by the reader below and replaced by one of the error
        // tests.
        return w.getDSMSMessageXML();
    }

    @ParameterizedTest
    @ValueSource(booleans = { false, true })
    void writtenEnvelopeReadsBackAndValidates(boolean backwardCompatible) throws Exception {
        DSMSMessageReader r = new DSMSMessageReader(envelope("CMDMessage.xsd", BODY, backwardCompatible), true);
        assertEquals(List.of(76), r.getSpacecraftNumbers());
        assertEquals("2024-032T01:02:03.456", r.getCreationTime());
        // The body comes back exactly as BODY, without the XML declaration that the writer was
        // given.
        assertEquals(BODY, r.getMessageBodyContents(true));
    }

    @Test
    void badXmlThrowsXMLStreamException() {
        assertThrows(XMLStreamException.class, () -> new DSMSMessageReader("<CMDMessage><DSMSHeader>", false));
        // A null string is reported as XMLStreamException too.
        assertThrows(XMLStreamException.class, () -> new DSMSMessageReader((String) null, false));
    }

    @Test
    void envelopeOfAnotherShapeThrowsParseException() throws Exception {
        // The regex removes the whole DSMSBody element, leaving XML that still parses but lacks a
        // body, so the reader gives ParseException rather than XMLStreamException.
        String noBody = envelope("CMDMessage.xsd", BODY, false).replaceAll("<DSMSBody>.*</DSMSBody>", "");
        assertThrows(ParseException.class, () -> new DSMSMessageReader(noBody, false));
        // Replacing >76< changes only the spacecraft number element's text.
        String badNumber = envelope("CMDMessage.xsd", BODY, false).replace(">76<", ">seventy-six<");
        assertThrows(ParseException.class, () -> new DSMSMessageReader(badNumber, false));
    }

    @Test
    void failedValidationThrowsXMLStreamException() throws Exception {
        String cfdpSchema = envelope("CFDPMessage.xsd", BODY, false);
        // Without validation the envelope naming CFDPMessage.xsd reads fine; with validation the
        // CMD_MESSAGE body fails against that schema.
        assertNotNull(new DSMSMessageReader(cfdpSchema, false).getMessageBodyContents(true));
        assertThrows(XMLStreamException.class, () -> new DSMSMessageReader(cfdpSchema, true));
    }
}
