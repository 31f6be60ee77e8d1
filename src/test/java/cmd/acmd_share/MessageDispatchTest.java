/*
 * Checks how dispatchers turn received text into messages and hand them on. Every formed message
 * goes to the registered customer and also to the observer registered for its type. The three
 * dispatcher kinds are each checked to stop delivering to a customer once it is unregistered. The
 * uncoupled dispatcher, which delivers from its own thread, is checked to deliver promptly and to
 * continue past a customer that throws.
 */
package cmd.acmd_share;

import static cmd.acmd_share.MessageTestWire.frame;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(10)
class MessageDispatchTest
{
    @Test
    void receivedTextReachesCustomerAndTypedObservers()
    {
        MessageTestWire wire = new MessageTestWire();
        FineGrainedMissionDataMessageDispatcher dispatcher = new FineGrainedMissionDataMessageDispatcher(null, wire);
        List<Object> customer = new CopyOnWriteArrayList<>();
        List<Object> acks = new CopyOnWriteArrayList<>();
        List<Object> heartbeats = new CopyOnWriteArrayList<>();
        List<Object> fdmViews = new CopyOnWriteArrayList<>();
        List<Object> cfdp = new CopyOnWriteArrayList<>();
        dispatcher.RegisterMessageCustomer(m -> customer.add(m));
        dispatcher.RegisterAcknowledgementMessageObserver(acks::add);
        dispatcher.RegisterHeartbeatMessageObserver(heartbeats::add);
        dispatcher.RegisterFDMViewMessageObserver(fdmViews::add);
        dispatcher.RegisterCFDPMessageObserver(cfdp::add);

        // Three frames arrive in one read and a fourth message is routed directly. The customer
        // sees all four, while each typed observer sees only its one; the PDUCOUNT frame reaches
        // the CFDP observer as a CFDPPduCountMessage.
        dispatcher.Receive(frame("ACK MSGID A:1") + frame("HEARTBEAT INTERVAL 500 DEADFACTOR 2") + frame("CFDP PDUCOUNT MSGID A:2"));
        dispatcher.RouteMessage(new FDMViewMessage("UP", "35"));
        assertEquals(4, customer.size());
        assertEquals(1, acks.size());
        assertEquals(1, heartbeats.size());
        assertEquals(1, fdmViews.size());
        assertEquals(1, cfdp.size());
        assertInstanceOf(CFDPPduCountMessage.class, cfdp.get(0));

        // Sending goes out through the facility in the text form.
        assertTrue(dispatcher.Send(new NoOpMessage()));
        assertEquals(List.of(new NoOpMessage().ToString()), wire.sent);
    }

    @Test
    void anUnregisteredCustomerGetsNothing()
    {
        // Each kind gets a customer that is registered and removed again before the same MONITOR
        // frame arrives.
        AbstractMessageDispatcher[] dispatchers = { new MissionDataMessageDispatcher(),
                new FineGrainedMissionDataMessageDispatcher(), new CBSMessageDispatcher() };
        String monitor = frame("MONITOR BCSCN 140 TIMESTAMP 2020-001T00:00:00.000 DSS 14");
        for (AbstractMessageDispatcher dispatcher : dispatchers)
        {
            List<Object> dropped = new CopyOnWriteArrayList<>();
            MessageCustomerInterface leaving = m -> dropped.add(m);
            dispatcher.RegisterMessageCustomer(leaving);
            dispatcher.UnregisterMessageCustomer(leaving);
            dispatcher.Receive(monitor);
            assertTrue(dropped.isEmpty(), dispatcher.getClass().getSimpleName());
        }

        // The CBS dispatcher hands its customer the messages it knows, SHUTDOWN with its id.
        CBSMessageDispatcher cbs = new CBSMessageDispatcher();
        List<InterprocessMessageInterface> got = new CopyOnWriteArrayList<>();
        cbs.RegisterMessageCustomer(m -> got.add(m));
        cbs.Receive(monitor + frame("SHUTDOWN MSGID A:9 CMD"));
        assertEquals(2, got.size());
        // The MONITOR frame's spacecraft number 140 is read into the first delivered message.
        assertEquals("140", ((MonitorDataMessage) got.get(0)).GetSpacecraftNumber());
        assertEquals("A:9", got.get(1).GetMessageId());
    }

    @Test
    void uncoupledDispatcherDeliversWithoutWaiting() throws Exception
    {
        UncoupledMissionDataMessageDispatcher dispatcher = new UncoupledMissionDataMessageDispatcher();
        try
        {
            Thread.sleep(100); // let the delivery thread reach its 5 s sleep
            CountDownLatch delivered = new CountDownLatch(1);
            CountDownLatch observed = new CountDownLatch(1);
            dispatcher.RegisterMessageCustomer(m -> { delivered.countDown(); return true; });
            dispatcher.RegisterAcknowledgementMessageObserver(a -> observed.countDown());
            // The time from Receive to the observer must stay under 2 s, so a delivery that waited
            // out the thread's 5 s sleep would fail this check.
            long start = System.nanoTime();
            dispatcher.Receive(frame("ACK MSGID A:3"));
            assertTrue(delivered.await(3, TimeUnit.SECONDS));
            assertTrue(observed.await(1, TimeUnit.SECONDS));
            assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(2));
            // a message that a customer fails on does not hold up the next one
            CountDownLatch next = new CountDownLatch(1);
            // The first customer is still registered alongside this one; the throw on A:4 must not
            // keep A:5 from reaching this customer.
            dispatcher.RegisterMessageCustomer(m -> {
                if (m.GetMessageId().equals("A:4")) throw new IllegalStateException("refused");
                next.countDown();
                return true;
            });
            dispatcher.Receive(frame("ACK MSGID A:4") + frame("ACK MSGID A:5"));
            assertTrue(next.await(3, TimeUnit.SECONDS));
        }
        finally
        {
            // Close runs even when an assertion fails.
            dispatcher.Close();
        }
    }
}
