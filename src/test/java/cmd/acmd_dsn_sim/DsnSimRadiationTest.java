/*
 * Runs FileRadiationService and CltuEchoService against a DsnSimServer that is started in-process
 * before each test on free ports. The listener turns radiation events into strings on a blocking
 * queue, and next() reads them from it. Each test starts from a fresh copy of the config in its
 * temp directory. stop() closes the echo service, the radiation service and the server, in that
 * order. The tests cover radiating a PDU range, a read failure on the server side, requests
 * refused before sending, delivery of connection loss, and echo of radiated bytes.
 */
package cmd.acmd_dsn_sim;

import dsnsim.DsnSimServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/**
 * File radiation and CLTU echo through the DSN simulator stand-in (stubs/dsnsim) and the scp stand-in
 * (stubs/bin/scp, first on the test PATH by the surefire configuration).
 */
@Timeout(30)
class DsnSimRadiationTest
{
    /**
     * JUnit gives each test a new directory; the rewritten config, the files to radiate and the
     * copy destination all live under it.
     */
    @TempDir
    Path dir;
    private String config;
    private DsnSimServer server;
    private FileRadiationService rfs;
    private CltuEchoService echo;
    /**
     * Filled by the listener on whatever thread reports radiation events and drained by next().
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
    private final FileRadiationParameters param =
            new FileRadiationParameters(FileRadiationParameters.UplinkClockSource.CLOCK_SOURCE_INTERNAL, 8000.0, false, 3);

    /**
     * Binding port 0 lets the system pick a free port, which is released when the socket closes so
     * that the server can bind it.
     */
    private static int freePort() throws Exception
    {
        try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
    }

    @BeforeEach
    void start() throws Exception
    {
        // the shipped config with ephemeral ports and a destination under the temp dir
        String xml = new String(Files.readAllBytes(Paths.get(
                getClass().getResource("/local/cmd/acmd/tables/config/DsnSimConfig.xml").toURI())))
                .replace("7301", "" + freePort()).replace("7302", "" + freePort())
                .replace("/tmp/dsnsim", dir.resolve("dsnsim").toString());
        config = dir.resolve("DsnSimConfig.xml").toString();
        Files.write(Paths.get(config), xml.getBytes());
        // The server reads the same rewritten config as the services, so both sides agree on ports
        // and destination.
        server = new DsnSimServer(config);
        server.start();
        rfs = new FileRadiationService(config, "DSNSIM", 5000, null, 0);
        rfs.registerFileRadiationStatus(new IRadiationStatusListener() {
            public void cltuRadiated(String port, String file, int cltu, Date start, Date end) {
                // A cltu event records the port and the CLTU number; the " end before start"
                // suffix appears only when the end time precedes the start, and it then breaks the
                // exact-string checks.
                events.add("cltu " + port + " " + cltu + (end.before(start) ? " end before start" : ""));
            }
            public void fileRadiated(String port, String file) { events.add("radiated " + port + " " + file); }
            public void fileRadiationFailed(String port, String file, String cause) {
                events.add("failed " + port + " " + file + " " + cause);
            }
        });
        rfs.open();
    }

    @AfterEach
    void stop() throws Exception
    {
        // echo is set only by the echo test, so the other tests skip closing it.
        if (echo != null)
            echo.close();
        rfs.close(true);
        server.close();
    }

    private String next() throws Exception
    {
        // poll gives null after ten seconds without an event, and the assertion turns that into a
        // failure rather than a hang.
        String e = events.poll(10, TimeUnit.SECONDS);
        assertNotNull(e, "no radiation event");
        return e;
    }

    private String file(String name, int size) throws Exception
    {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++)
            data[i] = (byte) (i + 1);
        return Files.write(dir.resolve(name), data).toString();
    }

    @Test
    void radiatesCltusOfPduRangeAndReportsEnd() throws Exception
    {
        String f = file("cmd.bin", 10);
        Vector corrupt = new Vector();
        corrupt.add(new CltuCorruptionPattern(2, 1, 2, new byte[] {(byte) 0xFF}));
        // The trailing 2 and 3 limit radiation to that PDU range, so cltu events arrive for 2 and
        // 3 only, followed by the radiated event.
        rfs.radiateFile("RTL1", f, UplinkFileType.FILE_TYPE_BINARY, param, true, new FileDelimiter(4), corrupt, 2, 3);
        assertEquals("cltu RTL1 2", next());
        assertEquals("cltu RTL1 3", next());
        assertEquals("radiated RTL1 " + f, next());
        assertFalse(rfs.isRadiating());
        // The copy lands under the destination rewritten in start(), in a folder named after the
        // port.
        assertTrue(Files.exists(dir.resolve("dsnsim/RTL1/cmd.bin")), "scp stand-in copy");
    }

    @Test
    void fileTheServerCannotReadEndsInFailure() throws Exception
    {
        String f = file("bad.bin", 8);
        // the copy lands inside this directory, and the server cannot read a directory
        Files.createDirectories(dir.resolve("dsnsim/RTL2/bad.bin"));
        rfs.radiateFile("RTL2", f, UplinkFileType.FILE_TYPE_BINARY, param, true, new FileDelimiter(4));
        String e = next();
        // The failure cause carries the path the server could not read.
        assertTrue(e.startsWith("failed RTL2 " + f + " cannot read " + dir.resolve("dsnsim/RTL2/bad.bin")), e);
    }

    @Test
    void refusesBadRequestsBeforeSending() throws Exception
    {
        String f = file("x.bin", 4);
        FileDelimiter d = new FileDelimiter(4);
        UplinkFileType t = UplinkFileType.FILE_TYPE_BINARY;
        // A missing file and the unknown port RTL9 are both refused by radiateFile itself, before
        // anything is sent.
        assertThrows(DsnSimUplinkException.class, () -> rfs.radiateFile("RTL1", f + ".missing", t, param, true, d));
        assertThrows(DsnSimUplinkException.class, () -> rfs.radiateFile("RTL9", f, t, param, true, d));
        // scp fails: the destination's parent is a plain file
        Files.createDirectories(dir.resolve("dsnsim"));
        Files.write(dir.resolve("dsnsim/RTL2"), new byte[1]);
        DsnSimUplinkException e = assertThrows(DsnSimUplinkException.class, () -> rfs.radiateFile("RTL2", f, t, param, true, d));
        assertTrue(e.getMessage().startsWith("Cannot copy file"), e.getMessage());
        // A refused request leaves the service not marked as radiating.
        assertFalse(rfs.isRadiating());
    }

    @Test
    void connectionLossReachesRegisteredListenersOnly() throws Exception
    {
        BlockingQueue<String> lost = new LinkedBlockingQueue<String>();
        IConnectionStatusListener kept = s -> lost.add("kept " + s);
        IConnectionStatusListener removed = s -> lost.add("removed " + s);
        rfs.registerConnectionStatus(kept);
        rfs.registerConnectionStatus(removed);
        rfs.unregisterConnectionStatus(removed);
        // Unregistering a listener that is no longer registered throws.
        assertThrows(DsnSimUplinkException.class, () -> rfs.unregisterConnectionStatus(removed));
        // Closing the server drops the connection; the kept listener then reports the server name
        // DSNSIM.
        server.close();
        assertEquals("kept DSNSIM", lost.poll(10, TimeUnit.SECONDS));
        // Half a second of silence shows that the removed listener was not called.
        assertNull(lost.poll(500, TimeUnit.MILLISECONDS));
        assertFalse(rfs.isOpened());
    }

    @Test
    void echoReturnsRadiatedBytesUntilDisabled() throws Exception
    {
        echo = new CltuEchoService(config, "DSNSIM_ECHO", 5000, null, 0);
        echo.open();
        echo.enableEcho(new CltuEchoParameters(64));
        assertTrue(echo.isEchoEnabled());
        String f = file("echo.bin", 10);
        Vector corrupt = new Vector();
        corrupt.add(new CltuCorruptionPattern(1, 2, 2, new byte[] {(byte) 0xAA}));
        corrupt.add(new CltuCorruptionPattern(3, 1, 1));
        // With false instead of true no cltu events reach the listener, so the next event is the
        // radiated one.
        rfs.radiateFile("RTL1", f, UplinkFileType.FILE_TYPE_BINARY, param, false, new FileDelimiter(4), corrupt);
        // As the three arrays show, the 10 bytes arrive in pieces 1-4, 5-8 and 9-10. The first
        // pattern overwrites the second and third bytes of piece 1 with 0xAA. The byteless second
        // pattern leaves only 10 from piece 3.
        assertArrayEquals(new byte[] {1, (byte) 0xAA, (byte) 0xAA, 4}, echo.getEchoData());
        assertArrayEquals(new byte[] {5, 6, 7, 8}, echo.getEchoData());
        assertArrayEquals(new byte[] {10}, echo.getEchoData());
        assertEquals("radiated RTL1 " + f, next());
        echo.disableEcho();
        assertFalse(echo.isEchoEnabled());
        // Once echo is disabled, getEchoData throws instead of returning data.
        assertThrows(DsnSimUplinkException.class, () -> echo.getEchoData());
    }
}
