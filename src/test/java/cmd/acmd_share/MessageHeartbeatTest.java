/*
 * Checks a heartbeat monitor end to end over a recording wire that never answers. The monitor must
 * report a failure to its listener and must send something on the wire. The parameter message it
 * then sends must carry its interval and dead factor, both when parsed directly and when another
 * dispatcher's monitor receives it.
 */
package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(10)
class MessageHeartbeatTest
{
    @Test
    void silentPeerIsReportedAndParametersReachThePeer() throws Exception
    {
        MessageTestWire wire = new MessageTestWire();
        FineGrainedMissionDataMessageDispatcher local = new FineGrainedMissionDataMessageDispatcher(null, wire);
        // The monitor uses interval 50 and dead factor 2. The local dispatcher is passed twice,
        // and nothing is ever received on it, so the peer looks silent.
        HeartbeatMonitor monitor = new HeartbeatMonitor(local, 50, 2, local, null);
        CountDownLatch failed = new CountDownLatch(1);
        monitor.RegisterHeartbeatFailureListener(m -> failed.countDown());
        monitor.Run();
        try
        {
            // The latch opens once the failure listener fires; three seconds is the most the test
            // waits for that.
            assertTrue(failed.await(3, TimeUnit.SECONDS));
        }
        finally
        {
            // Stopped in finally so the monitor's activity ends even when the wait fails or times
            // out.
            monitor.Stop();
        }
        assertFalse(wire.sent.isEmpty());

        // The parameter message is read back as a heartbeat, and the peer's monitor adopts its values.
        monitor.SendHeartbeatParameterMessage();
        // The parameter message is the last thing sent, after the heartbeats already recorded.
        String parameters = wire.sent.get(wire.sent.size() - 1);
        HeartbeatMessage read = (HeartbeatMessage) new CommandMessageFactory().FormMessage(parameters);
        assertEquals(50, read.GetInterval());
        assertEquals(2, read.GetDeadfactor());

        FineGrainedMissionDataMessageDispatcher peer = new FineGrainedMissionDataMessageDispatcher();
        HeartbeatMonitor peerMonitor = new HeartbeatMonitor(peer, null);
        // The peer monitor was built on the peer dispatcher before this call, so receiving the
        // framed parameters there is what changes its values.
        peer.Receive(parameters);
        assertEquals(50, peerMonitor.GetInterval());
        assertEquals(2, peerMonitor.GetDeadfactor());
    }
}
