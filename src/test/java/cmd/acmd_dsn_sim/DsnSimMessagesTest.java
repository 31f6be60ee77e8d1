/*
 * Builds each kind of simulator message, writes it with ToString and feeds the joined text to a
 * DsnSimMessageDispatcher. Its three observers all append to one list, so the list order is the
 * order in which the messages were parsed. The test then compares each parsed message with its
 * original, field by field. It also checks that a RadiateFileMessage read back from text matches
 * its original under equals and hashCode.
 */
package cmd.acmd_dsn_sim;

import cmd.acmd_share.FileRec;
import cmd.acmd_util.ParsingString;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/** Each simulator message written, formed back by the factory and routed by the dispatcher. */
class DsnSimMessagesTest
{
    /**
     * Fills every optional part of a RadiateFileMessage so that the round trip covers each one: a
     * file record with PDU range 2 to 5, a delimiter, and two corruption patterns, one with bytes
     * and one without.
     */
    private static RadiateFileMessage radiateFile()
    {
        RadiateFileMessage msg = new RadiateFileMessage();
        msg.SetBcDssId("RTL1");
        msg.setRtlPort("RTL1");
        msg.setSendCltuStatus(true);
        msg.setRadiationParameter(new FileRadiationParameters(
                FileRadiationParameters.UplinkClockSource.CLOCK_SOURCE_SUPPORT_EQUIPMENT, 2000.0, true, 4, new byte[] {0x55}));
        FileRec rec = new FileRec("/d/RTL1/f.scmf", UplinkFileType.FILE_TYPE_SCMF.getName());
        rec.setStartPDU(2);
        rec.setEndPDU(5);
        msg.setFileRecord(rec);
        msg.setFileDelimiter(new FileDelimiter(new byte[] {(byte) 0xC5, (byte) 0xC5}));
        msg.addCorruptionPattern(new CltuCorruptionPattern(2, 3, 4, new byte[] {1, 2}));
        msg.addCorruptionPattern(new CltuCorruptionPattern(3, 1, 1));
        return msg;
    }

    @Test
    void eachMessageReadsBackThroughDispatcher()
    {
        RadiateFileMessage rad = radiateFile();
        EchoMessage size = new EchoMessage(128);
        EchoMessage seq = new EchoMessage(new byte[] {(byte) 0xEB, (byte) 0x90}, new byte[] {(byte) 0xC5});
        EchoMessage off = new EchoMessage();
        CltuEchoDataMessage data = new CltuEchoDataMessage(new byte[] {0, 1, (byte) 0xFE});

        List<Object> got = new ArrayList<Object>();
        DsnSimMessageDispatcher dispatcher = new DsnSimMessageDispatcher(new DsnSimCommandMessageFactory());
        // One method reference serves all three observer types, so every message type lands in the
        // same list in arrival order.
        dispatcher.RegisterRadiateFileMessageObserver(got::add);
        dispatcher.RegisterEchoMessageObserver(got::add);
        dispatcher.RegisterCltuEchoDataMessageObserver(got::add);
        // Three messages in one Receive call and two in the next show that the dispatcher splits
        // several messages out of one chunk of text; five arrive in all.
        dispatcher.Receive(rad.ToString() + size.ToString() + seq.ToString());
        dispatcher.Receive(off.ToString() + data.ToString());
        assertEquals(5, got.size());

        RadiateFileMessage r = (RadiateFileMessage) got.get(0);
        assertEquals(rad, r);
        assertEquals(rad.GetMessageId(), r.GetMessageId());
        assertEquals("/d/RTL1/f.scmf", r.getFileRecord().getFileName());
        assertEquals(2, r.getFileRecord().getStartPDU());
        assertEquals(5, r.getFileRecord().getEndPDU());
        assertArrayEquals(new byte[] {(byte) 0xC5, (byte) 0xC5}, r.getFileDelimiter().getEndPattern());
        assertEquals(rad.getAllCorruptionPatterns(), r.getAllCorruptionPatterns());
        // Index 1 is the pattern built without bytes, so its hashCode is also checked directly.
        assertEquals(rad.getAllCorruptionPatterns().get(1).hashCode(), r.getAllCorruptionPatterns().get(1).hashCode());
        assertEquals(2000.0, r.getRadiationParameter().getDataRate());
        assertTrue(r.getSendCltuStatus());
        // parameters read without an intermod type write a bare INTERMOD and read it back
        FileRadiationParameters p = new FileRadiationParameters(new ParsingString("RAD_PARAM RATE 100.0 IGNORE_TIMING true"));
        assertTrue(new FileRadiationParameters(new ParsingString(p.ToString())).getIgnoreTimeInfo());
        Set<RadiateFileMessage> set = new HashSet<RadiateFileMessage>();
        set.add(rad);
        // Finding r in a set that holds only rad needs equal hashCode values as well as equals.
        assertTrue(set.contains(r), "hashCode follows the text form");

        EchoMessage s = (EchoMessage) got.get(1);
        assertTrue(s.isEnabled());
        assertEquals(size.GetMessageId(), s.GetMessageId());
        assertEquals(128, s.getEchoParameter().getMaxDataSize());
        EchoMessage q = (EchoMessage) got.get(2);
        assertArrayEquals(new byte[] {(byte) 0xEB, (byte) 0x90}, q.getEchoParameter().getStartSequence());
        assertArrayEquals(new byte[] {(byte) 0xC5}, q.getEchoParameter().getTailSequence());
        // The no-argument EchoMessage reads back disabled, while the size and sequence forms read
        // back enabled.
        assertFalse(((EchoMessage) got.get(3)).isEnabled());
        assertArrayEquals(new byte[] {0, 1, (byte) 0xFE}, ((CltuEchoDataMessage) got.get(4)).getData());
    }
}
