/*
 * Checks that DirectiveFactory turns operator command lines into typed directive messages. It also
 * checks that DirectiveManager sends directives through a FineGrainedMissionDataMessageDispatcher
 * and pairs the ACK and NACK replies with those directives by message id. MessageTestWire captures
 * the sent text, and replies are fed in as frames through the dispatcher's Receive. Responses go
 * to the directive response observer, while an acknowledged shutdown goes to a separate observer.
 * Observer calls are collected in thread-safe lists.
 */
package cmd.acmd_share;

import static cmd.acmd_share.MessageTestWire.frame;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(10)
class MessageDirectiveTest
{
    @Test
    void operatorLinesBecomeDirectives()
    {
        TCWrapMessage wrap = (TCWrapMessage) DirectiveFactory.CreateDirective("TCWRAP FILE cmds.scmf OUTFILE cmds.tc");
        assertEquals("TCWRAP", wrap.GetMessageType());
        assertEquals("cmds.scmf", wrap.GetFileName());
        assertEquals("cmds.tc", wrap.GetOutputFileName());
        // Only the tail of the text form is pinned down: the type, MSGID with the generated id,
        // then the fields in order.
        assertTrue(wrap.ToString().endsWith(" TCWRAP MSGID " + wrap.GetMessageId() + " FILE cmds.scmf OUTFILE cmds.tc"));

        // A token after the station number does not stop the line from parsing into a CONN
        // directive.
        ConnectionMessage conn = (ConnectionMessage) DirectiveFactory.CreateDirective("CONN DSS 14 secret");
        assertEquals("14", conn.GetDssId());
        AbandonMessage abandon = (AbandonMessage) DirectiveFactory.CreateDirective("CFDP ABANDON TRANSACTIONID 140.7 ROLEID ACE");
        assertEquals(List.of("140.7"), abandon.GetTransactionIds());
        assertEquals("ACE", abandon.GetRoleId());
        assertEquals("CMD", ((ShutdownMessage) DirectiveFactory.CreateDirective("SHUTDOWN CMD")).GetShutdownType());
        // An unknown verb yields null rather than an exception.
        assertNull(DirectiveFactory.CreateDirective("FROBNICATE 1"));
    }

    @Test
    void managerMatchesAckNackAndShutdownByMessageId()
    {
        MessageTestWire wire = new MessageTestWire();
        FineGrainedMissionDataMessageDispatcher dispatcher = new FineGrainedMissionDataMessageDispatcher(null, wire);
        DirectiveManager manager = new DirectiveManager(dispatcher, null);
        List<String> responses = new CopyOnWriteArrayList<>();
        List<String> shutdowns = new CopyOnWriteArrayList<>();
        manager.RegisterDirectiveResponseObserver(new IDirectiveResponseObserver() {
            public void DirectiveResponseReceived(DirectiveMessage d, AckMessage ack) { responses.add("ACK " + d.GetMessageType() + " " + ack.GetMessageId()); }
            public void DirectiveResponseReceived(DirectiveMessage d, NackMessage nack) { responses.add("NACK " + d.GetMessageType() + " " + nack.GetReason()); }
        });
        manager.RegisterShutdownAcknowledgementObserver(() -> shutdowns.add("ack"));

        DirectiveMessage wrap = DirectiveFactory.CreateDirective("TCWRAP FILE cmds.scmf");
        DirectiveMessage conn = DirectiveFactory.CreateDirective("CONN DSS 14");
        DirectiveMessage shutdown = DirectiveFactory.CreateDirective("SHUTDOWN SESSION");
        assertTrue(manager.RouteDirective(wrap));
        assertTrue(manager.RouteDirective(conn));
        assertTrue(manager.RouteDirective(shutdown));
        // Each routed directive goes out once, in routing order, as its ToString text.
        assertEquals(List.of(wrap.ToString(), conn.ToString(), shutdown.ToString()), wire.sent);

        // One Receive carries three frames: a NACK for CONN, whose quoted diagnostic reaches the
        // observer without its quotes; an ACK for TCWRAP; and an ACK with an id that no directive
        // has, which produces no call.
        dispatcher.Receive(frame("NACK MSGID " + conn.GetMessageId() + " DIAGNOSTIC \"no station\"")
                + frame("ACK MSGID " + wrap.GetMessageId()) + frame("ACK MSGID unknown:1"));
        assertEquals(List.of("NACK CONN no station", "ACK TCWRAP " + wrap.GetMessageId()), responses);
        assertTrue(shutdowns.isEmpty());
        // A second ACK for an already answered id adds no response, and the shutdown stays
        // unacknowledged until its own id arrives.
        dispatcher.Receive(frame("ACK MSGID " + wrap.GetMessageId()));
        assertEquals(2, responses.size());

        // After a switch, replies reach the manager only through the new dispatcher.
        FineGrainedMissionDataMessageDispatcher next = new FineGrainedMissionDataMessageDispatcher(null, new MessageTestWire());
        manager.SwitchDispatcher(next, null);
        dispatcher.Receive(frame("ACK MSGID " + shutdown.GetMessageId()));
        assertTrue(shutdowns.isEmpty());
        next.Receive(frame("ACK MSGID " + shutdown.GetMessageId()));
        assertEquals(List.of("ack"), shutdowns);
    }
}
