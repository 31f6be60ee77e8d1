/*
 * Checks CommandMessageFactory, which reads one framed message off the front of a text buffer. It
 * is tested both alone and inside MissionDataMessageDispatcher, which keeps partial input between
 * reads. Messages are written with ToString and read back through FormMessage to show that the two
 * forms agree for each type. The factory's GetEnoughData and GetUnableToFormValidMessage flags are
 * checked for short, malformed and unknown input.
 */
package cmd.acmd_share;

import static cmd.acmd_share.MessageTestWire.frame;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(10)
class MessageFactoryTest
{
    @Test
    void streamSplitAcrossTwoReadsFormsEachMessage()
    {
        List<InterprocessMessageInterface> got = new ArrayList<>();
        MissionDataMessageDispatcher dispatcher = new MissionDataMessageDispatcher(new CommandMessageFactory());
        dispatcher.RegisterMessageCustomer(m -> got.add(m));

        String stream = frame("NO_OP") + frame("ACK MSGID A:00000007")
                + frame("HEARTBEAT INTERVAL 1000 DEADFACTOR 3") + frame("NACK MSGID A:8 DIAGNOSTIC \"no such file\"");
        // The cut falls inside the heartbeat frame, so the first read yields the NO_OP and the
        // ACK, and the heartbeat waits until the rest arrives.
        int cut = stream.indexOf("INTERVAL");
        dispatcher.Receive(stream.substring(0, cut));
        assertEquals(2, got.size());
        dispatcher.Receive(stream.substring(cut));
        assertEquals(4, got.size());

        assertInstanceOf(NoOpMessage.class, got.get(0));
        assertEquals("A:00000007", ((AckMessage) got.get(1)).GetMessageId());
        HeartbeatMessage heartbeat = (HeartbeatMessage) got.get(2);
        assertEquals(1000, heartbeat.GetInterval());
        assertEquals(3, heartbeat.GetDeadfactor());
        NackMessage nack = (NackMessage) got.get(3);
        assertEquals("A:8", nack.GetMessageId());
        // The diagnostic reaches the message without its surrounding quotes.
        assertEquals("no such file", nack.GetReason());
    }

    @Test
    void messagesWrittenAreReadBackAsTheSameMessage()
    {
        AbandonMessage abandon = new AbandonMessage();
        abandon.AddTransactionId("140.7");
        abandon.SetRoleId("ACE");
        CFDPPollMessage poll = new CFDPPollMessage();
        poll.SetClientType(PollMessage.VIEW_TYPE);
        CFDPEndOfDataMessage endOfData = new CFDPEndOfDataMessage();
        endOfData.SetDiagnostic("done");
        RadiationResultMessage result = new RadiationResultMessage();
        result.SetBcDssId("14");
        result.SetRoutingSpacecraftNumber(140);
        Vector<PutMessage> puts = new Vector<>();
        puts.add(new PutMessage(frame("CFDP PUT RID 10000001 ROLEID ACE TRANSACTIONFILE a.trf SCN 140")));
        puts.add(new PutMessage(frame("CFDP PUT DESTID DI_IMP ROLEID ACE SRCFILE src SCN 140 DESTFILE dst XMITMODE RELIABLE")));
        CFDPTransactionStatusMessage status = new CFDPTransactionStatusMessage(frame(
                "CFDP STATUS CFDP TRANSACTIONSTATUS TRANSACTIONID 1.2 DIRECTION TRANS STATE ACTIVE DIAGNOSTIC \"link lost\""));

        Vector<String> ids = new Vector<>(List.of("7"));
        Vector<String> scns = new Vector<>(List.of("140"));
        AMMOSInterprocessMessage[] written = { new HeartbeatMessage(1000, 3), poll, endOfData,
                new CFDPAuthenticationResponseMessage(ids, scns),
                new ShutdownMessage(true, ShutdownMessage.CMD_TOKEN), new ReportMessage(), abandon, result,
                new CFDPPendingListMessage(puts), status,
                new CFDPRequestFileMessage(frame("CFDP REQUESTFILE TRANSACTIONFILE t.trf SCN 140 MODE ADD DESTID DI_IMP ROLEID ACE SRCFILE s SCN 140 DESTFILE d")),
                new DOMResultMessage(frame("DOM MSGID A:5 IMPORT_DONE N_SUCCESSES 2 N_ERRORS 0 DIAGNOSTIC \"2 files\"")) };
        for (AMMOSInterprocessMessage message : written)
        {
            String text = message.ToString();
            CommandMessageFactory factory = new CommandMessageFactory();
            // A NO_OP frame is appended after each message. The factory returns the first message
            // and reports its length as exactly the text length, leaving the trailing frame
            // unread.
            InterprocessMessageInterface read = factory.FormMessage(text + frame("NO_OP"));
            assertNotNull(read, text);
            assertEquals(message.getClass(), read.getClass(), text);
            assertEquals(text, read.ToString());
            assertEquals(text.length(), factory.GetMessageLength(), text);
        }
        // Without a trailing frame, the abandon role id and the quoted status diagnostic still
        // read back.
        assertEquals("ACE", ((AbandonMessage) new CommandMessageFactory().FormMessage(abandon.ToString())).GetRoleId());
        assertEquals("link lost", ((CFDPTransactionStatusMessage) new CommandMessageFactory().FormMessage(status.ToString())).GetDiagnostic());

        // a CRS data message built here is read back as the message it carries
        CRSDataMessage crs = new CRSDataMessage();
        crs.SetSpacecraftNumber("140");
        crs.SetDSSNumber("14");
        crs.SetData(frame("ACK MSGID A:3"));
        assertEquals("A:3", new CommandMessageFactory().FormMessage(crs.ToString()).GetMessageId());
    }

    @Test
    void badLengthUnknownTypeAndIncompleteData()
    {
        CommandMessageFactory factory = new CommandMessageFactory();
        // A non-digit in the leading length field throws NumberFormatException out of FormMessage
        // instead of returning null.
        assertThrows(NumberFormatException.class, () -> factory.FormMessage("00x0005 NO_OP"));

        // An all-digit length field that does not frame a valid message returns null and sets the
        // unable flag.
        assertNull(factory.FormMessage("00000005 NO_OP"));
        assertTrue(factory.GetUnableToFormValidMessage());

        // An unknown message type is treated like a bad frame: null, and the unable flag set.
        assertNull(factory.FormMessage(frame("BOGUS 1 2")));
        assertTrue(factory.GetUnableToFormValidMessage());

        // A frame cut to 12 characters is incomplete rather than invalid: the result is null,
        // there is not enough data, and the unable flag stays clear.
        assertNull(factory.FormMessage(frame("ACK MSGID A:1").substring(0, 12)));
        assertFalse(factory.GetEnoughData());
        assertFalse(factory.GetUnableToFormValidMessage());

        // The dispatcher drops a buffer it cannot frame, waits on a short one, and goes on afterwards.
        List<InterprocessMessageInterface> got = new ArrayList<>();
        MissionDataMessageDispatcher dispatcher = new MissionDataMessageDispatcher();
        dispatcher.RegisterMessageCustomer(m -> got.add(m));
        // Leading junk costs the valid NO_OP frame in the same read as well, and the same happens
        // to the NO_OP after the unknown BOGUS frame.
        dispatcher.Receive("junk " + frame("NO_OP"));
        dispatcher.Receive(frame("BOGUS 1") + frame("NO_OP"));
        assertTrue(got.isEmpty());
        String ack = frame("ACK MSGID A:2");
        dispatcher.Receive(ack.substring(0, 5));
        dispatcher.Receive(ack.substring(5));
        assertEquals(1, got.size());
        assertEquals("A:2", got.get(0).GetMessageId());
    }
}
