/*
 * Runs DSMSMessageDispatchers over JMS topics of an in-memory ActiveMQ broker that is started once
 * for the class on a free TCP port and stopped after all tests. Each test takes a fresh topic name
 * from the topics_ counter, so messages from one test never reach another; every facility opened
 * through facility is closed after each test. The tests cover delivery to other subscribers,
 * replies sent to the requester's temporary queue, two separate JVMs hearing each other, DSS and
 * CFDP server filtering, and a dispatcher that gets its facility after construction. Project and
 * schema values come from DsmsXmlDispatcherTest's static helpers.
 */
package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.*;

import cmd.acmd_util.JMSTopicCommunicationFacility;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Session;
import javax.naming.Context;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** DSMSMessageDispatchers on one topic of an embedded broker on localhost. */
@Timeout(60)
class DsmsJmsDispatcherTest {
    private static BrokerService broker_;
    private static String url_;
    /**
     * Incremented before use, so topics are named DSMS.TEST.1, DSMS.TEST.2 and so on.
     */
    private static int topics_ = 0;
    private final List<JMSTopicCommunicationFacility> facilities_ = new ArrayList<>();

    @BeforeAll
    static void startBroker() throws Exception {
        broker_ = new BrokerService();
        // Non-persistent and without JMX: nothing is written to disk and no management server is
        // registered.
        broker_.setPersistent(false);
        broker_.setUseJmx(false);
        broker_.setBrokerName("DsmsJmsDispatcherTest");
        // Port 0 lets the system choose a free port; the actual URI is read after the broker
        // starts.
        broker_.addConnector("tcp://localhost:0");
        broker_.start();
        broker_.waitUntilStarted();
        // Read only after waitUntilStarted, when the connector holds its bound port.
        url_ = broker_.getTransportConnectors().get(0).getConnectUri().toString();
    }

    @AfterAll
    static void stopBroker() throws Exception {
        broker_.stop();
    }

    @AfterEach
    void close() {
        // Only the facilities are closed here; the broker stays up for the remaining tests.
        facilities_.forEach(JMSTopicCommunicationFacility::Close);
    }

    private JMSTopicCommunicationFacility facility(String topic) {
        JMSTopicCommunicationFacility facility = open(url_, topic);
        facilities_.add(facility);
        return facility;
    }

    private static JMSTopicCommunicationFacility open(String url, String topic) {
        Properties p = new Properties();
        // JNDI lookup through ActiveMQ's context factory against the broker URI; the connection
        // factory and the topic are looked up under the names given below.
        p.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.activemq.jndi.ActiveMQInitialContextFactory");
        p.setProperty(Context.PROVIDER_URL, url);
        p.setProperty(Context.SECURITY_PRINCIPAL, "cmd");
        p.setProperty(JMSTopicCommunicationFacility.CONNECTION_FACTORY_NAME_KEY, "ConnectionFactory");
        p.setProperty(JMSTopicCommunicationFacility.DESTINATION_NAME_KEY, topic);
        JMSTopicCommunicationFacility facility = new JMSTopicCommunicationFacility(p, false, Session.AUTO_ACKNOWLEDGE, null);
        // The facility must open before the dispatcher or peer uses it.
        assertTrue(facility.Open());
        return facility;
    }

    private DSMSMessageDispatcher dispatcher(String topic, LinkedBlockingQueue<InterprocessMessageInterface> into)
            throws Exception {
        // Spacecraft 76 matches the routing number set on every event, so the dispatchers do not
        // drop them.
        DSMSMessageDispatcher d = new DSMSMessageDispatcher(76, DsmsXmlDispatcherTest.project(), true,
                DSMSMessageDispatcher.DEFAULT_JMS_DELIVERY_MODE, 4, 0, DsmsXmlDispatcherTest.schema("cmd/CMDMessage.xsd"),
                "1.0", ICMDXMLMessage.DEFAULT_NAMESPACE_URI, DsmsXmlDispatcherTest.schema("sim/CMDSIMMessage.xsd"), "1.0",
                DsmsXmlDispatcherTest.schema("cmd/CFDPMessage.xsd"), "1.0", null, facility(topic),
                new XMLCommandMessageFactory(false), null, null);
        d.RegisterMessageCustomer(m -> into.add(m));
        return d;
    }

    private static EventMessage event(String text) {
        EventMessage m = new EventMessage(EventMessage.ADVISORY_TOKEN, EventMessage.TX_TOKEN, text);
        // The "EV:" id lets the tests tell messages apart.
        m.setMessageId("EV:" + text);
        m.SetRoutingSpacecraftNumber(76);
        return m;
    }

    private static String id(InterprocessMessageInterface m) {
        return ((AMMOSInterprocessMessage) m).GetMessageId().toString();
    }

    @Test
    void messageReachesOtherDispatcherAndReplyGoesToTemporaryQueue() throws Exception {
        String topic = "DSMS.TEST." + ++topics_;
        LinkedBlockingQueue<InterprocessMessageInterface> atA = new LinkedBlockingQueue<>();
        LinkedBlockingQueue<InterprocessMessageInterface> atB = new LinkedBlockingQueue<>();
        LinkedBlockingQueue<InterprocessMessageInterface> atC = new LinkedBlockingQueue<>();
        DSMSMessageDispatcher a = dispatcher(topic, atA);
        DSMSMessageDispatcher b = dispatcher(topic, atB);
        // The third dispatcher only listens and shows where the reply did not go.
        dispatcher(topic, atC);

        EventMessage request = event("request");
        assertTrue(a.Send(request));
        InterprocessMessageInterface got = atB.poll(10, TimeUnit.SECONDS);
        assertInstanceOf(EventMessage.class, got);
        assertEquals(request.ToString(), got.ToString());
        // The creation time crosses the wire unchanged rather than being reset when the message
        // arrives.
        assertEquals(request.GetCreationTime(), ((EventMessage) got).GetCreationTime());

        EventMessage reply = event("reply");
        // The reply carries the reply-to interface taken from the request B received, so it goes
        // back to A.
        reply.SetReplyToCommInterface(((EventMessage) got).GetReplyToCommInterface());
        assertTrue(b.Send(reply));
        assertEquals("EV:reply", id(atA.poll(10, TimeUnit.SECONDS)));
        // The reply went to A's temporary queue, not to the topic: C saw the request alone.
        Thread.sleep(300);
        assertEquals(1, atC.size());
        // A polled only the reply, so an empty queue shows its own request was not delivered back
        // to it.
        assertTrue(atA.isEmpty());
    }

    /** A copy of one program in its own JVM: prints each text it hears and sends "from NAME" for ten seconds. */
    public static class Peer {
        /**
         * Arguments: broker URI, topic name, and the name to announce.
         */
        public static void main(String[] args) throws Exception {
            JMSTopicCommunicationFacility f = open(args[0], args[1]);
            // Each received text is printed to stdout, which the parent test reads.
            f.RegisterCommunicationListener(m -> { System.out.println(m); return true; });
            // Fifty sends, each followed by a 200 ms sleep in the loop update, last about ten
            // seconds, enough for the other process to start listening.
            for (int i = 0; i < 50; i++, Thread.sleep(200)) f.Send("from " + args[2]);
            System.exit(0);
        }
    }

    private static Process peer(String topic, String name) throws Exception {
        // Same java binary and classpath as the test; stderr is discarded and stdout carries what
        // the peer hears.
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                Peer.class.getName(), url_, topic, name).redirectError(ProcessBuilder.Redirect.DISCARD).start();
    }

    @Test
    void twoProcessesOfOneProgramHearEachOther() throws Exception {
        String topic = "DSMS.TEST." + ++topics_;
        Process a = peer(topic, "A"), b = peer(topic, "B");
        try {
            // lines() blocks until a matching line appears or the child exits and its stream ends,
            // in which case anyMatch is false.
            assertTrue(a.inputReader().lines().anyMatch("from B"::equals), "A heard B");
            assertTrue(b.inputReader().lines().anyMatch("from A"::equals), "B heard A");
        } finally {
            // Destroyed in finally so the children never outlive a failed assertion.
            a.destroy();
            b.destroy();
        }
    }

    @Test
    void dssAndCfdpServerFiltersHonoured() throws Exception {
        String topic = "DSMS.TEST." + ++topics_;
        LinkedBlockingQueue<InterprocessMessageInterface> atB = new LinkedBlockingQueue<>();
        DSMSMessageDispatcher a = dispatcher(topic, new LinkedBlockingQueue<>());
        DSMSMessageDispatcher b = dispatcher(topic, atB);
        // B accepts only messages that carry both DSS-14 and CFDP server CF1.
        b.SetDssId("DSS-14");
        b.SetCfdpServerId("CF1");

        a.SetDssId("DSS-14");
        // The DSS matches but no CFDP server is set, so B drops this one.
        assertTrue(a.Send(event("no cfdp server")));
        a.SetDssId("DSS-25");
        a.SetCfdpServerId("CF1");
        // The CFDP server matches but the DSS differs, so this one is dropped too.
        assertTrue(a.Send(event("other dss")));
        a.SetDssId("DSS-14");
        assertTrue(a.Send(event("both")));

        // Messages from one producer on a topic arrive in order, so if either earlier event had
        // passed the filters it would be polled first.
        InterprocessMessageInterface got = atB.poll(10, TimeUnit.SECONDS);
        assertEquals("EV:both", id(got));
        // The sender's DSS id travels on the message.
        assertEquals("DSS-14", ((EventMessage) got).GetBcDssId());
    }

    @Test
    void dispatcherBuiltWithoutFacilityReceivesOnceGivenOne() throws Exception {
        String topic = "DSMS.TEST." + ++topics_;
        LinkedBlockingQueue<InterprocessMessageInterface> atB = new LinkedBlockingQueue<>();
        DSMSMessageDispatcher a = dispatcher(topic, new LinkedBlockingQueue<>());
        // A constructor with no facility, so the dispatcher cannot receive until one is given.
        DSMSMessageDispatcher b = new DSMSMessageDispatcher(76, DsmsXmlDispatcherTest.project(), false);
        b.RegisterMessageCustomer(m -> atB.add(m));
        // Attached before A sends, so B is subscribed when "late" is published.
        assertTrue(b.SwitchCommunicationFacility(facility(topic)));

        assertTrue(a.Send(event("late")));
        assertEquals("EV:late", id(atB.poll(10, TimeUnit.SECONDS)));
    }
}
