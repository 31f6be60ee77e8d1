/*
 * Tests the IPC server and client classes over loopback sockets. Child is a separate JVM program
 * that IpcServer and JIpcServer launch with the command built by childCommand. It connects back,
 * answers each text with "ECHO text", and exits when the link drops or after 20 s. Other tests
 * pair JIpcServer with JIpcClient in one JVM, once by port file and once by host and port, and
 * send text both ways through exchange. They also check that a silent peer is dropped and that
 * connecting to a closed port fails.
 */
package cmd.acmd_util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** IPC servers and clients over localhost sockets, a launched child included. */
@Timeout(30)
class CommIpcTest {

    /** The child program the servers launch: echoes each text back as "ECHO text" (-j: JIpcClient). */
    public static class Child {
        public static void main(String[] args) throws Exception {
            // IpcClientParam takes the connection arguments, and getRemainedArgs returns whatever
            // words are left.
            IpcClientParam param = new IpcClientParam(args);
            if (param.getRemainedArgs().length > 0 && param.getRemainedArgs()[0].equals("-j")) {
                JIpcClient c = new JIpcClient(param, null);
                // Each received text is sent straight back with the ECHO prefix, and the listener
                // returns true.
                c.RegisterCommunicationListener(m -> { c.Send("ECHO " + m); return true; });
                // The child exits with code 0 once the link to the server fails, so it does not
                // outlive the test.
                c.RegisterCommunicationFailureListener((s, d) -> System.exit(0));
                // Exit code 1 means the client could not open.
                if (!c.Open()) System.exit(1);
            } else {
                new IpcClient(param, new IIpcCallback() {
                    // The field is volatile because connectionUp and dataAvailable may run on
                    // different threads. dataAvailable spins until the handle has been seen, in
                    // case data arrives first.
                    volatile IIpcCom ipc_;
                    public void connectionUp(IIpcCom ipc) { ipc_ = ipc; }
                    public void connectionDown(IIpcCom ipc) { System.exit(0); }
                    public void connectionTimeout(IIpcCom ipc) {}
                    public void dataAvailable(CmdTokenizer m) {
                        while (ipc_ == null) Thread.onSpinWait();
                        ipc_.send("ECHO " + m.getOriginalMessage());
                    }
                }, null);
            }
            // Keeps the JVM alive for up to 20 s. Exit code 2 means nothing ended it sooner.
            Thread.sleep(20000);
            System.exit(2);
        }
    }

    private static String childCommand(String... extra) {
        // Uses the running JVM's java binary and class path, so the child can find Child and the
        // library classes. Any extra words follow the class name.
        return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java -cp "
                + System.getProperty("java.class.path") + " " + Child.class.getName() + " " + String.join(" ", extra);
    }

    /** Records what an IIpcCallback hears. */
    static class Recorder implements IIpcCallback {
        final BlockingQueue<String> events = new ArrayBlockingQueue<>(50);
        public void connectionUp(IIpcCom ipc) { events.add("UP"); }
        public void connectionDown(IIpcCom ipc) { events.add("DOWN"); }
        public void connectionTimeout(IIpcCom ipc) { events.add("TIMEOUT"); }
        public void dataAvailable(CmdTokenizer m) { events.add(m.getOriginalMessage()); }
        String next() throws InterruptedException { return events.poll(15, TimeUnit.SECONDS); }
    }

    @Test
    void ipcServerLaunchesChildAndTextCrossesBothWays() throws Exception {
        Recorder rec = new Recorder();
        IpcServer server = new IpcServer(childCommand(), 15, rec, null);
        // "UP" arrives once the launched child has connected back.
        assertEquals("UP", rec.next());
        server.send("HELLO THERE");
        assertEquals("ECHO HELLO THERE", rec.next());
        server.close();
    }

    @Test
    void jIpcServerLaunchesChildByFork() throws Exception {
        JIpcServer server = new JIpcServer(childCommand("-j"), 15, null);
        BlockingQueue<String> got = new ArrayBlockingQueue<>(10);
        server.RegisterCommunicationListener(m -> got.add(m));
        assertTrue(server.Open());
        // Waits for IsOpen before sending.
        waitOpen(server);
        assertTrue(server.Send("PING 1"));
        assertEquals("ECHO PING 1", got.poll(15, TimeUnit.SECONDS));
        server.Close();
        // After closing the link, terminateChildProcess ends the launched JVM.
        server.terminateChildProcess();
    }

    @Test
    void jIpcByPortFileAndByHostPortAndPeerGone(@TempDir Path dir) throws Exception {
        // by port file
        JIpcServer server = new JIpcServer("cmdport", dir.toString(), 10, null);
        // The client finds the server's port through the file named cmdport in the temporary
        // directory.
        JIpcClient client = new JIpcClient(new IpcClientParam("cmdport", 10, dir.toString()), null);
        exchange(server, client);

        // by host and port
        int port;
        // Finds a free port by binding a socket and releasing it.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        server = new JIpcServer(port, 10, null);
        client = new JIpcClient(new IpcClientParam("localhost", port, 10), null);
        exchange(server, client);
    }

    /** Opens both ends, sends text each way, then the client goes and the server hears it. */
    private static void exchange(JIpcServer server, JIpcClient client) throws Exception {
        BlockingQueue<String> atServer = new ArrayBlockingQueue<>(10), atClient = new ArrayBlockingQueue<>(10);
        // server.Open runs on its own thread because it waits for a client, while client.Open on
        // this thread makes the connection.
        Thread t = new Thread(server::Open);
        t.start();
        assertTrue(client.Open());
        // Gives the server's Open up to 10 s to finish.
        t.join(10000);
        server.RegisterCommunicationListener(m -> atServer.add(m));
        client.RegisterCommunicationListener(m -> atClient.add(m));
        server.RegisterCommunicationFailureListener((s, d) -> atServer.add("DOWN"));
        waitOpen(server);
        assertTrue(client.Send("UP LINK"));
        assertEquals("UP LINK", atServer.poll(10, TimeUnit.SECONDS));
        assertTrue(server.Send("DOWN LINK"));
        assertEquals("DOWN LINK", atClient.poll(10, TimeUnit.SECONDS));
        client.Close();
        // Closing the client reaches the server's failure listener as "DOWN" and leaves the server
        // closed.
        assertEquals("DOWN", atServer.poll(10, TimeUnit.SECONDS));
        assertFalse(server.IsOpen());
    }

    private static void waitOpen(JIpcServer server) throws InterruptedException {
        // Polls up to 500 × 20 ms, about 10 s in all.
        for (int i = 0; i < 500 && !server.IsOpen(); i++) Thread.sleep(20);
        assertTrue(server.IsOpen());
    }

    @Test
    void silentPeerIsDroppedAfterDeadFactor() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) {
            // The listener accepts but never writes, so the client receives no heartbeat.
            JIpcClient client = new JIpcClient(new IpcClientParam("localhost", silent.getLocalPort(), 5), 1, 1, null);
            BlockingQueue<String> down = new ArrayBlockingQueue<>(10);
            client.RegisterCommunicationFailureListener((s, d) -> down.add(d));
            assertTrue(client.Open());
            // The accepted socket is held open but silent until the client drops it with "Missing
            // heartbeat".
            try (Socket peer = silent.accept()) {
                assertEquals("Missing heartbeat", down.poll(10, TimeUnit.SECONDS));
                assertFalse(client.IsOpen());
            }
        }
    }

    @Test
    void serverDownMeansOpenFails() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        // The port was released, so nothing listens there and Open returns false.
        assertFalse(new JIpcClient(new IpcClientParam("localhost", port, 0), null).Open());
    }
}
