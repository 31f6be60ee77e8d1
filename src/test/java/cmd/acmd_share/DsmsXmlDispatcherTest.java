/*
 * Joins two ThreadedSocketCommunicationFacility ends through one loopback connection and wraps
 * each end in an XMLMessageDispatcher: one sends on client_, and the receiver hands what it gets
 * to received_. The tests check the round trip with and without schema validation, filtering by
 * spacecraft, length-prefixed framing, and refusal to send an envelope that fails its schema.
 * connect must run before any dispatcher that uses client_ or server_ is built, and close shuts
 * both ends after each test. The static schema and project helpers are also used by
 * DsmsJmsDispatcherTest.
 */
package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.*;

import cmd.acmd_util.ThreadedSocketCommunicationFacility;
import cmd.acmd_xml.ICMDXMLMessage;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Two XMLMessageDispatchers joined by a socket facility on localhost. */
@Timeout(30)
class DsmsXmlDispatcherTest {
    private ThreadedSocketCommunicationFacility client_;
    private ThreadedSocketCommunicationFacility server_;
    private final LinkedBlockingQueue<InterprocessMessageInterface> received_ = new LinkedBlockingQueue<>();

    static String schema(String name) throws Exception {
        // Turns a classpath resource into a file system path, so the schemas must be plain files
        // rather than entries inside a jar.
        return Paths.get(DsmsXmlDispatcherTest.class.getResource("/local/cmd/acmd/tables/schema/" + name).toURI()).toString();
    }

    static ProjectRec project() {
        ProjectRec rec = new ProjectRec();
        // Mission 42 has two spacecraft; names and spacecraft strings are given as comma-separated
        // lists in matching order.
        rec.setMissionID("42");
        rec.setSCNames("ALPHA,BETA");
        rec.setSCStrings("ALPHA76,BETA77");
        return rec;
    }

    /** Opens the two ends of one localhost connection. */
    private void connect() throws Exception {
        // Port 0 on loopback with a backlog of one; only the listener is closed by the try, and
        // the accepted socket stays open.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The client connects before accept is called; the backlog holds the connection until
            // accept returns it.
            client_ = new ThreadedSocketCommunicationFacility("localhost", listener.getLocalPort(), false);
            assertTrue(client_.Open());
            server_ = new ThreadedSocketCommunicationFacility(listener.accept(), false);
            assertTrue(server_.Open());
        }
    }

    private XMLMessageDispatcher dispatcher(int sc, boolean validate, ThreadedSocketCommunicationFacility facility,
            boolean addLength) throws Exception {
        // addLength selects length-prefixed framing, so both ends must be built with the same
        // value.
        return new XMLMessageDispatcher(sc, project(), validate, schema("cmd/CMDMessage.xsd"), "1.0",
                ICMDXMLMessage.DEFAULT_NAMESPACE_URI, schema("cmd/CFDPMessage.xsd"), "1.0", null, facility, null, null,
                new XMLCommandMessageFactory(false), addLength);
    }

    private XMLMessageDispatcher receiver(int sc, boolean validate, boolean addLength) throws Exception {
        XMLMessageDispatcher d = dispatcher(sc, validate, server_, addLength);
        d.RegisterMessageCustomer(m -> received_.add(m));
        return d;
    }

    private static EventMessage event(String text) {
        EventMessage m = new EventMessage(EventMessage.ALARM_TOKEN, EventMessage.CONN_TOKEN, text);
        m.setMessageId("EV:" + text);
        m.SetRoutingSpacecraftNumber(76);
        return m;
    }

    private InterprocessMessageInterface next() throws InterruptedException {
        // Returns null after ten seconds, which the following assertion then rejects.
        return received_.poll(10, TimeUnit.SECONDS);
    }

    @AfterEach
    void close() {
        if (client_ != null) client_.Close();
        if (server_ != null) server_.Close();
    }

    @ParameterizedTest
    @ValueSource(booleans = { false, true })
    void messageArrivesAsSent(boolean validate) throws Exception {
        connect();
        receiver(76, validate, false);
        EventMessage sent = event("link up");
        assertTrue(dispatcher(76, validate, client_, false).Send(sent));

        InterprocessMessageInterface got = next();
        assertInstanceOf(EventMessage.class, got);
        assertEquals(sent.ToString(), got.ToString());
        assertEquals(sent.GetCreationTime(), ((EventMessage) got).GetCreationTime());
    }

    @Test
    void messageForOtherSpacecraftIsDropped() throws Exception {
        connect();
        receiver(76, false, false);
        XMLMessageDispatcher sender = dispatcher(77, false, client_, false);
        assertTrue(sender.Send(event("for beta")));
        // Gives the spacecraft 77 message time to arrive if it were not dropped.
        Thread.sleep(300);
        // Switches the sender to spacecraft 76 without rebuilding it.
        sender.updateSpacecraftInfo(76, project());
        assertTrue(sender.Send(event("for alpha")));

        // The socket keeps order, so receiving "for alpha" first shows that "for beta" was
        // dropped.
        assertEquals("EV:for alpha", ((EventMessage) next()).GetMessageId().toString());
    }

    @Test
    void lengthPrefixedMessagesAreRead() throws Exception {
        connect();
        receiver(76, false, true);
        XMLMessageDispatcher sender = dispatcher(76, false, client_, true);
        assertTrue(sender.Send(event("one")));
        assertTrue(sender.Send(event("two")));

        // Two messages sent back to back are split by their length prefixes and arrive in order.
        assertEquals("EV:one", ((EventMessage) next()).GetMessageId().toString());
        assertEquals("EV:two", ((EventMessage) next()).GetMessageId().toString());
    }

    @Test
    void envelopeFailingItsSchemaIsNotSent() throws Exception {
        connect();
        // Validation is on, and the CFDP schema is given as the envelope schema, so an event
        // envelope fails it and Send returns false.
        XMLMessageDispatcher sender = new XMLMessageDispatcher(76, project(), true, schema("cmd/CFDPMessage.xsd"),
                "1.0", ICMDXMLMessage.DEFAULT_NAMESPACE_URI, schema("cmd/CFDPMessage.xsd"), "1.0", null, client_,
                null, null, new XMLCommandMessageFactory(false), false);
        assertFalse(sender.Send(event("wrong schema")));
    }
}
