/*
 * Runs the threaded socket facility end to end on localhost. exchange accepts on a background
 * thread and opens the client. It then wraps the accepted socket in a second facility and checks
 * that text crosses both ways and that closing the client fires the server's failure listener. The
 * plain and SSL tests both reuse exchange with different listeners and client constructors.
 * Another test frees a port before Open so that nothing answers.
 */
package cmd.acmd_util;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLServerSocket;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The threaded socket facility over localhost, plain and SSL. */
@Timeout(30)
class CommSocketTest {

    /** Opens the accepted end and the client end, sends text both ways, then the client goes. */
    static void exchange(ServerSocket listener, ThreadedSocketCommunicationFacility client) throws Exception {
        BlockingQueue<String> atServer = new ArrayBlockingQueue<>(10), atClient = new ArrayBlockingQueue<>(10);
        BlockingQueue<Socket> accepted = new ArrayBlockingQueue<>(1);
        // accept blocks until client.Open below connects, so it runs on its own thread. If accept
        // fails, nothing is queued and the poll on the accepted queue returns null after 10 s.
        new Thread(() -> { try { accepted.add(listener.accept()); } catch (Exception e) { } }).start();
        client.RegisterCommunicationListener(m -> atClient.add(m));
        assertTrue(client.Open());
        ThreadedSocketCommunicationFacility server =
                new ThreadedSocketCommunicationFacility(accepted.poll(10, TimeUnit.SECONDS), false, (CuLogfile) null);
        server.SetHandshakeTimeout(10000);
        server.RegisterCommunicationListener(m -> atServer.add(m));
        // The failure listener puts "GONE" into the same queue as messages, so the last assertion
        // tells a lost peer from a message by its content.
        server.RegisterCommunicationFailureListener((s, d) -> atServer.add("GONE"));
        assertTrue(server.Open());
        assertTrue(client.Send("CMD 1"));
        assertEquals("CMD 1", atServer.poll(10, TimeUnit.SECONDS));
        assertTrue(server.Send("ACK 1"));
        assertEquals("ACK 1", atClient.poll(10, TimeUnit.SECONDS));
        client.Close();
        assertEquals("GONE", atServer.poll(10, TimeUnit.SECONDS));
    }

    @Test
    void plainSocketTextBothWaysAndPeerGone() throws Exception {
        try (ServerSocket listener = new ServerSocket(0)) {
            exchange(listener, new ThreadedSocketCommunicationFacility("localhost", listener.getLocalPort(), false));
        }
    }

    @Test
    void serverDownMeansOpenFails() throws Exception {
        int port;
        // The port is bound and released at once, so nothing listens when Open runs, and Open
        // reports this by returning false rather than throwing.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        assertFalse(new ThreadedSocketCommunicationFacility("localhost", port, false).Open());
    }

    @Test
    void sslWithDefaultProviderAndWrongPassword(@TempDir Path dir) throws Exception {
        String ks = dir.resolve("keystore.ks").toString();
        // keytool from the running JDK writes a fresh RSA key pair into a JKS keystore in the
        // temporary directory. Exit code 0 is required before any SSL socket is made.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", ks, "-storetype", "JKS", "-storepass", "secret1", "-keypass", "secret1",
                "-alias", "cmd", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2")
                .inheritIO().start();
        assertEquals(0, p.waitFor());

        SSLServerSocket listener = new SecureSSLSocketFactory(ks, null, "secret1", "secret1")
                .CreateSecureSSLServerSocket(0, false);
        assertNotNull(listener);
        try (listener) {
            exchange(listener, new ThreadedSocketCommunicationFacility("localhost", listener.getLocalPort(),
                    ks, "", "secret1", "secret1", false, null));
            assertFalse(new ThreadedSocketCommunicationFacility("localhost", listener.getLocalPort(),
                    ks, "", "wrong-pw", "wrong-pw", false, null).Open());
        }
    }
}
