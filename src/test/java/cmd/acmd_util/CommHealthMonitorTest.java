/*
 * Checks two health monitors on a ThreadedSocketCommunicationFacility connected to a loopback
 * ServerSocket, breaking the link by closing the accepted end. Every registered listener pushes
 * "status description" into the shared queue heard, and next waits for each report in turn, so a
 * test can assert the exact sequence. The retry monitor is run with a limit of three attempts and
 * with no limit while the listener is rebound to the same port. The quit monitor is checked to
 * report once and then give up its facility.
 */
package cmd.acmd_util;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Health monitors over a socket facility whose localhost peer goes away. */
@Timeout(30)
class CommHealthMonitorTest {
    final BlockingQueue<String> heard = new ArrayBlockingQueue<>(100);

    String next() throws InterruptedException {
        // Returns null after 10 s with nothing heard, which makes the caller's assertion fail.
        return heard.poll(10, TimeUnit.SECONDS);
    }

    /** A socket facility connected to listener, whose accepted end is handed back. */
    static ThreadedSocketCommunicationFacility connect(ServerSocket listener, Socket[] accepted) throws Exception {
        ThreadedSocketCommunicationFacility f =
                new ThreadedSocketCommunicationFacility("localhost", listener.getLocalPort(), false);
        // The accepted end is kept in slot 0 so a test can close it later and make the peer
        // disappear.
        accepted[0] = listener.accept();
        assertTrue(f.Open());
        return f;
    }

    @Test
    void retryMonitorTriesUpToItsLimitThenReportsFailureAndRecoversLater() throws Exception {
        int port;
        Socket[] peer = new Socket[1];
        ThreadedSocketCommunicationFacility f;
        // The listener closes as soon as the connection is made, so any reconnect attempt finds
        // nothing on that port.
        try (ServerSocket listener = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            port = listener.getLocalPort();
            f = connect(listener, peer);
        }
        // 3 is the attempt limit, as shown by the three reconnect reports checked on 234.
        RetryCommunicationHealthMonitor monitor = new RetryCommunicationHealthMonitor(f, 3, 100);
        monitor.RegisterCommunicationStatusListener((c, status, d) -> heard.add(status + " " + d));
        peer[0].close(); // peer gone, server down
        // The expected sequence is status 3 for the lost connection, three status-3 attempts, then
        // status 1 for giving up.
        assertTrue(next().startsWith("3 communication channel connection lost"));
        for (int i = 0; i < 3; i++) assertEquals("3 attempting to reconnect communication channel", next());
        assertEquals("1 unable to reconnect communication channel", next());
        // No report comes within 500 ms, so the monitor stops once the limit is reached.
        assertNull(heard.poll(500, TimeUnit.MILLISECONDS));

        // unlimited retries: the server comes back on its port while the monitor retries, twice
        ServerSocket listener = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // The port is kept so each round can rebind a listener to the same address the facility
        // reconnects to.
        port = listener.getLocalPort();
        f = connect(listener, peer);
        monitor = new RetryCommunicationHealthMonitor(f, RetryCommunicationHealthMonitor.NO_RETRY_LIMIT, 100);
        monitor.RegisterCommunicationStatusListener((c, status, d) -> heard.add(status + " " + d));
        for (int round = 0; round < 2; round++) {
            // The listener closes before the peer, so the monitor's reconnects are refused until
            // it is rebound on 250.
            listener.close();
            peer[0].close();
            assertTrue(next().startsWith("3 communication channel connection lost"));
            assertEquals("3 attempting to reconnect communication channel", next());
            // Two reported attempts before rebinding show that retrying carries on past failed
            // attempts.
            assertEquals("3 attempting to reconnect communication channel", next());
            listener = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
            String s;
            // Skips any further attempts reported before the rebound listener took the connection.
            while ((s = next()).startsWith("3 attempting")) { }
            assertEquals("0 communication channel reconnected", s);
            // Accepts the reconnected client so the next round has a peer to close.
            peer[0] = listener.accept();
            // After a reconnect, the monitor stays quiet for 300 ms.
            assertNull(heard.poll(300, TimeUnit.MILLISECONDS));
        }
        monitor.CeaseMonitoring();
        f.Close();
        listener.close();
    }

    @Test
    void quitMonitorReportsTheFirstDisruptionAndStopsListening() throws Exception {
        Socket[] peer = new Socket[1];
        try (ServerSocket listener = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            ThreadedSocketCommunicationFacility f = connect(listener, peer);
            QuitCommunicationHealthMonitor monitor = new QuitCommunicationHealthMonitor(f);
            monitor.RegisterCommunicationStatusListener((c, status, d) -> heard.add(status + " " + d));
            peer[0].close();
            // The quit monitor reports status 1 on the first disruption, with no reconnect
            // attempts.
            assertTrue(next().startsWith("1 "));
            // Waits up to 100 × 10 ms for the monitor to let go of its facility, since that can
            // happen after the report arrives.
            for (int i = 0; i < 100 && monitor.GetMonitoredCommunications() != null; i++) Thread.sleep(10);
            assertNull(monitor.GetMonitoredCommunications());
            f.Close();
            // Closing the facility now produces no report, because the monitor no longer listens
            // to it.
            assertNull(heard.poll(300, TimeUnit.MILLISECONDS));
        }
    }
}
