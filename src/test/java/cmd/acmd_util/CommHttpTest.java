/*
 * Runs each HTTP client facility against a CommandServlet started on a free port under /cmd.
 * Listeners put replies, and failures as "FAILED description", into got. A GET STATUS request must
 * bring back "ACK GET STATUS" and then "WORDS 2", in that order. The two facilities that sign in
 * must then fail on a wrong password, and the plain facility must report a failure once the
 * servlet stops. The servlet-side facility is checked alone, handing sent text straight to its
 * consumer.
 */
package cmd.acmd_util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import cmdservlet.CommandServlet;

/** The servlet clients against the command servlet stand-in on localhost. */
@Timeout(30)
class CommHttpTest {
    // "ops:pw???" encodes to standard Base64 ending "Pz8/", which the URL-safe alphabet writes "Pz8_"
    static final String USER = "ops", PASSWORD = "pw???";
    CommandServlet servlet;
    String host = "http://localhost";
    final BlockingQueue<String> got = new ArrayBlockingQueue<>(10);

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the servlet choose a free port, which the tests read back with getPort.
        servlet = new CommandServlet(0, "/cmd", USER, PASSWORD);
    }

    @AfterEach
    void stop() {
        servlet.stop();
    }

    private void listen(ProcessCommunicationFacilityInterface f) {
        f.RegisterCommunicationListener(m -> got.add(m));
        f.RegisterCommunicationFailureListener((s, d) -> got.add("FAILED " + d));
    }

    private void assertReplies() throws InterruptedException {
        assertEquals("ACK GET STATUS", got.poll(10, TimeUnit.SECONDS));
        assertEquals("WORDS 2", got.poll(10, TimeUnit.SECONDS));
    }

    @Test
    void httpClientFacilitySignsInAndIsRefusedAWrongPassword() throws Exception {
        HttpClientCommunicationFacility f = new HttpClientCommunicationFacility(host, servlet.getPort(), "/cmd", 10000, null);
        listen(f);
        f.SetUserIdPassword(USER, PASSWORD);
        assertTrue(f.Send("GET STATUS"));
        assertReplies();
        f.SetUserIdPassword(USER, "wrong");
        // A refused request makes Send return false and calls the failure listener with
        // "Unauthorized access".
        assertFalse(f.Send("GET STATUS"));
        assertEquals("FAILED Unauthorized access", got.poll(10, TimeUnit.SECONDS));
    }

    @Test
    void apacheFacilityAnswersTheChallengeAndIsRefusedAWrongPassword() throws Exception {
        ApacheHttpClientCommunicationFacility f =
                new ApacheHttpClientCommunicationFacility(host, servlet.getPort(), "/cmd", USER, PASSWORD, 10000, null);
        listen(f);
        assertTrue(f.Send("GET STATUS"));
        assertReplies();
        f.SetUserIdPassword(USER, "wrong");
        assertFalse(f.Send("GET STATUS"));
        assertEquals("FAILED Unauthorized access", got.poll(10, TimeUnit.SECONDS));
        // The facility keeps the server's HTTP 401 status after the refusal.
        assertEquals(401, f.GetStatusCode());
    }

    @Test
    void plainFacilityAndServerDown() throws Exception {
        servlet.stop();
        // Replaces the servlet with one that has no user and password. The old one is stopped
        // first because @AfterEach stops only the servlet left in the field.
        servlet = new CommandServlet(0, "/cmd", null, null);
        HttpCommunicationFacility f = new HttpCommunicationFacility(host, servlet.getPort(), "/cmd");
        listen(f);
        assertTrue(f.Send("GET STATUS"));
        assertReplies();
        servlet.stop();
        // The return value is ignored, and only the failure report is checked.
        f.Send("GET STATUS");
        assertTrue(got.poll(10, TimeUnit.SECONDS).startsWith("FAILED"));
    }

    @Test
    void servletSideFacilityHandsSentTextOn() {
        BlockingQueue<String> available = new ArrayBlockingQueue<>(2);
        // The queue's add method is the consumer for text that becomes available.
        ServletProcessCommunicationFacility f = new ServletProcessCommunicationFacility(available::add);
        assertTrue(f.Open());
        assertTrue(f.Send("RADIATE 1"));
        // poll does not wait, so the text must already have been handed on before Send returned.
        assertEquals("RADIATE 1", available.poll());
        assertTrue(f.Close());
        assertEquals(ProcessCommunicationFacilityInterface.PCFI_DOWN, f.GetStatus());
    }
}
