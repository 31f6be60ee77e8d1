/*
 * Starts a Kerby KDC once on a free TCP port with two user principals and a service principal. It
 * writes a JAAS file with a client entry and a keytab-based server entry, logs the server in, and
 * starts the shared directory from CommLdapTest. serveOnce accepts one connection on a background
 * thread, completes the GSS handshake under the server's subject, and checks membership of cmdops
 * through LdapAuthorization. It reports each outcome through a queue. client builds the matching
 * client facility from a user and password, so the tests can check an echoed exchange, an
 * unauthorized user and a wrong password.
 */
package cmd.acmd_util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

/**
 * GssSocket through the socket facility's GSS constructor, with a Kerby KDC and an in-memory
 * LDAP server for group membership, all on localhost. The client logs in under the JAAS entry
 * GssSocket uses by default (GssSocketInitiator); the test's server logs in from a keytab.
 */
@Timeout(60)
class CommKerberosTest {
    static final String REALM = "EXAMPLE.COM", SERVICE_PRINCIPAL = "cmd/localhost@" + REALM;
    @TempDir static Path dir;
    static SimpleKdcServer kdc;
    static InMemoryDirectoryServer ldap;
    static Subject serverSubject;

    @BeforeAll
    static void start() throws Exception {
        int kdcPort;
        // Finds a free port by binding a socket and releasing it.
        try (ServerSocket s = new ServerSocket(0)) { kdcPort = s.getLocalPort(); }
        kdc = new SimpleKdcServer();
        kdc.setWorkDir(dir.toFile());
        kdc.setKdcHost("localhost");
        kdc.setKdcRealm(REALM);
        // Turns UDP off so the KDC serves only on the chosen TCP port.
        kdc.setAllowUdp(false);
        kdc.setKdcTcpPort(kdcPort);
        // init must come before start and before any principal is created.
        kdc.init();
        kdc.start();
        kdc.createPrincipal("jdoe", "jdoe-pw");
        kdc.createPrincipal("eve", "eve-pw");
        kdc.createPrincipal(SERVICE_PRINCIPAL, "service-pw");
        File keytab = dir.resolve("cmd.keytab").toFile();
        // Writes the service key to the keytab named in the CmdServer login entry.
        kdc.exportPrincipal(SERVICE_PRINCIPAL, keytab);
        Path jaas = dir.resolve("jaas.conf");
        // The initiator entry has no options. CmdServer reads its key from the keytab without
        // prompting, and storeKey keeps that key in the subject so it can accept connections.
        Files.writeString(jaas, "GssSocketInitiator {\n  com.sun.security.auth.module.Krb5LoginModule required;\n};\n"
                + "CmdServer {\n  com.sun.security.auth.module.Krb5LoginModule required useKeyTab=true storeKey=true"
                + " isInitiator=false principal=\"" + SERVICE_PRINCIPAL + "\" keyTab=\"" + keytab + "\";\n};\n");
        // Both properties must be set before the LoginContext below, because the login reads them.
        System.setProperty("java.security.krb5.conf", dir.resolve("krb5.conf").toString());
        System.setProperty("java.security.auth.login.config", jaas.toString());
        LoginContext lc = new LoginContext("CmdServer");
        lc.login();
        // This server subject is reused for every handshake in serveOnce.
        serverSubject = lc.getSubject();
        // The same directory setup supplies a cmdops group whose member is one of the KDC users.
        ldap = CommLdapTest.startLdap();
    }

    @AfterAll
    static void stop() throws Exception {
        kdc.stop();
        ldap.shutDown(true);
    }

    /** Serves one GSS connection: authorizes it against group cmdops and echoes "ACK text". */
    static BlockingQueue<String> serveOnce(ServerSocket listener) {
        BlockingQueue<String> result = new ArrayBlockingQueue<>(5);
        new Thread(() -> {
            try (Socket plain = listener.accept()) {
                GssSocket gss = new GssSocket(plain, "cmdops",
                        new LdapAuthorization("localhost:" + ldap.getListenPort(), CommLdapTest.SERVICE));
                // The handshake runs as the server subject so GSS can find the service key stored
                // at login.
                Subject.doAs(serverSubject, (PrivilegedExceptionAction<Void>) () -> {
                    gss.establishConnectionWithClient();
                    return null;
                });
                ThreadedSocketCommunicationFacility f = new ThreadedSocketCommunicationFacility(gss, false, true, null);
                f.RegisterCommunicationListener(m -> f.Send("ACK " + m));
                f.RegisterCommunicationFailureListener((s, d) -> result.add("CLOSED"));
                assertTrue(f.Open());
                result.add("USER " + f.GetUserNameFromGssSocket());
                // Keeps the connection open for 5 s so the client can exchange text. The try block
                // then closes the socket.
                Thread.sleep(5000);
            } catch (Exception e) {
                // Unwraps PrivilegedActionException so the queue gets the underlying message, such
                // as "user not authorized".
                result.add("REFUSED " + (e instanceof PrivilegedActionException ? e.getCause() : e).getMessage());
            }
        }).start();
        return result;
    }

    static ThreadedSocketCommunicationFacility client(ServerSocket listener, String user, String password) {
        return new ThreadedSocketCommunicationFacility("localhost", listener.getLocalPort(), SERVICE_PRINCIPAL,
                false, user, password, null, null);
    }

    @Test
    void authorizedUsersTextCrossesWrapped() throws Exception {
        try (ServerSocket listener = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            BlockingQueue<String> server = serveOnce(listener);
            ThreadedSocketCommunicationFacility c = client(listener, "jdoe", "jdoe-pw");
            BlockingQueue<String> got = new ArrayBlockingQueue<>(5);
            c.RegisterCommunicationListener(m -> got.add(m));
            assertTrue(c.Open());
            // The server reports the user name from the authenticated connection.
            assertEquals("USER jdoe", server.poll(20, TimeUnit.SECONDS));
            assertEquals("jdoe", c.GetUserNameFromGssSocket());
            assertTrue(c.Send("CMD RADIATE 7"));
            assertEquals("ACK CMD RADIATE 7", got.poll(10, TimeUnit.SECONDS));
            c.Close();
            // Closing the client reaches the server's failure listener, which reports "CLOSED".
            assertEquals("CLOSED", server.poll(10, TimeUnit.SECONDS));
        }
    }

    @Test
    void unauthorizedUserIsRefusedAndWrongPasswordFails() throws Exception {
        try (ServerSocket listener = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            BlockingQueue<String> server = serveOnce(listener);
            ThreadedSocketCommunicationFacility c = client(listener, "eve", "eve-pw");
            BlockingQueue<String> down = new ArrayBlockingQueue<>(5);
            c.RegisterCommunicationFailureListener((s, d) -> down.add("DOWN " + d));
            // The return value is ignored. The refusal is read from the server's queue and from
            // the client's failure listener.
            c.Open();
            assertEquals("REFUSED user not authorized", server.poll(20, TimeUnit.SECONDS));
            assertNotNull(down.poll(10, TimeUnit.SECONDS));

            serveOnce(listener);
            // A new serveOnce is waiting, yet opening with the wrong password must fail.
            assertFalse(client(listener, "jdoe", "wrong").Open());
        }
    }
}
