/*
 * Checks that messages survive conversion to XML and to JSON. Each text message is parsed from its
 * framed form, written as an XML element and parsed back by the XML factory. That must yield the
 * same class, the same framed text and identical XML. Put and pending list messages go through
 * their JSON elements and constructors instead, with the message id copied across before the texts
 * are compared.
 */
package cmd.acmd_share;

import static cmd.acmd_share.MessageTestWire.frame;
import static org.junit.jupiter.api.Assertions.*;

import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_xml.ICMDXMLMessage;

import java.io.StringWriter;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(10)
class MessageXmlJsonTest
{
    /**
     * Writes the message's XML element into a string so two writes can be compared character for
     * character.
     */
    private static String xml(ICMDXMLMessage message) throws Exception
    {
        StringWriter out = new StringWriter();
        message.ToXMLElement().toWriter(0, out);
        return out.toString();
    }

    @Test
    void xmlFormsReadBackEqual() throws Exception
    {
        // The texts cover event, status, CFDP status, poll, put and query messages, including a
        // status with no station and a quoted diagnostic containing a blank.
        String[] texts = { "EVENT MSGID A:5 ADVISORY CONN \"connected to server\"",
                "STATUS MSGID A:4 CONN CONNECTED DSS_ID 14",
                "CFDP STATUS CFDP TRANSACTIONSTATUS TRANSACTIONID 1.2 DIRECTION TRANS STATE ACTIVE FILESTATE COMPLETE DIAGNOSTIC \"x y\"",
                "POLL MSGID A:2 CLIENT_TYPE SCHEDULER LAST_MESSAGE_RECEIVED_COUNTER 4",
                "CFDP PUT MSGID A:7 SCN 140 TRANSACTIONFILE myFile",
                "STATUS MSGID A:4 CONN LOST",
                "QUERY MSGID A:6 PMD ABC" };
        for (String text : texts)
        {
            // Each text is framed and parsed by the text factory first; the XML of that message is
            // what the XML factory reads.
            AMMOSInterprocessMessage message = (AMMOSInterprocessMessage) new CommandMessageFactory().FormMessage(frame(text));
            String written = xml((ICMDXMLMessage) message);
            XMLCommandMessageFactory factory = new XMLCommandMessageFactory(false);
            InterprocessMessageInterface read = factory.FormMessage(written);
            assertEquals(message.getClass(), read.getClass(), written);
            assertEquals(frame(text), read.ToString());
            // Writing the read-back message again must give the same XML, so one pass neither
            // loses nor adds anything.
            assertEquals(written, xml((ICMDXMLMessage) read));
        }
        // keywords typed in lower case are written and read back in capitals
        EventMessage event = (EventMessage) new CommandMessageFactory().FormMessage(frame("EVENT MSGID A:5 advisory conn \"x\""));
        assertEquals(frame("EVENT MSGID A:5 ADVISORY CONN \"x\""), new XMLCommandMessageFactory(false).FormMessage(xml(event)).ToString());
        ShutdownMessage shutdown = (ShutdownMessage) new CommandMessageFactory().FormMessage(frame("SHUTDOWN MSGID A:3 cmd"));
        // A shutdown type read back from its XML element keeps its lower case, unlike the event
        // keywords above.
        assertEquals("cmd", new ShutdownMessage(shutdown.ToXMLElement()).GetShutdownType());
        FDMViewMessage view = new FDMViewMessage("UP", "35");
        // A message built from values rather than from text must also survive the XML round trip.
        assertEquals(view.ToString(), new XMLCommandMessageFactory(false).FormMessage(xml(view)).ToString());

        XMLCommandMessageFactory factory = new XMLCommandMessageFactory(false);
        // Text that is not XML at all throws. Well-formed XML with an unknown element, or with a
        // root other than CMD_MESSAGE, returns null and sets the unable-to-form flag instead.
        assertThrows(IllegalArgumentException.class, () -> factory.FormMessage("not xml"));
        assertNull(factory.FormMessage("<CMD_MESSAGE><NOTHING/></CMD_MESSAGE>"));
        assertTrue(factory.GetUnableToFormValidMessage());
        assertNull(factory.FormMessage("<OTHER><QUERY/></OTHER>"));
        assertTrue(factory.GetUnableToFormValidMessage());
    }

    @Test
    void jsonFormsReadBackEqual() throws Exception
    {
        // One put names a transaction file; the other spells out a full request with source,
        // destination, fault handler and transmit mode.
        PutMessage file = new PutMessage(frame("CFDP PUT MSGID A:1 RID 10000001 ROLEID ACE TRANSACTIONFILE a.trf SCN 140"));
        PutMessage request = new PutMessage(frame("CFDP PUT MSGID A:2 DESTID DI_IMP ROLEID ACE SRCFILE src SCN 140"
                + " DESTFILE dst SEGCONTROL ENABLED MSG \"hello\" FAULT TOOMANYNAK HANDLER ABANDON XMITMODE RELIABLE"));
        for (PutMessage put : new PutMessage[] { file, request })
        {
            PutMessage read = new PutMessage(put.toJSONElement(false));
            // The id is copied across before comparing, so the check holds whether or not the JSON
            // element carries it.
            read.SetMessageId(put.GetMessageId());
            assertEquals(put.ToString(), read.ToString());
        }

        Vector<PutMessage> puts = new Vector<>();
        puts.add(file);
        puts.add(request);
        CFDPPendingListMessage list = new CFDPPendingListMessage(puts);
        // The element built here holds the list under a body key, and that inner object is what
        // the constructor is given.
        CmdJSONValue json = list.toJSONElement(true);
        CFDPPendingListMessage read = new CFDPPendingListMessage(json.getJSONObject("body"));
        read.SetMessageId(list.GetMessageId());
        assertEquals(list.ToString(), read.ToString());
    }
}
