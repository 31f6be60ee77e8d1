package cmd.acmd_util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.Address;
import jakarta.mail.internet.MimeMessage;

/**
 * EmailSender against a GreenMail SMTP server on localhost. EmailSender sets only the SMTP
 * host, so mail goes to the standard port 25 (the tests run as root).
 */
@Timeout(60)
class CommEmailTest {

    @Test
    void mailArrivesForEveryRecipientThenServerDown() throws Exception {
        GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        EmailSender sender = new EmailSender("cmd@localhost", "localhost", null);
        try {
            // Two recipients go into a mutable set, and the wait on 168 allows up to 10 s for two
            // messages to arrive.
            sender.SendEmail(new HashSet<>(Set.of("ops1@localhost", "ops2@localhost")), "Radiation done",
                    "Queue 3 radiated.", false, 0);
            assertTrue(smtp.waitForIncomingEmail(10000, 2));
            Set<String> to = new TreeSet<>();
            for (MimeMessage m : smtp.getReceivedMessages()) {
                assertEquals("Radiation done", m.getSubject());
                assertEquals("Queue 3 radiated.", m.getContent().toString().trim());
                assertEquals("cmd@localhost", m.getFrom()[0].toString());
                // Recipients from all messages are gathered into one sorted set, so the check
                // passes whether each message carries one address or both.
                for (Address a : m.getAllRecipients()) to.add(a.toString());
            }
            assertEquals(Set.of("ops1@localhost", "ops2@localhost"), to);
        } finally {
            smtp.stop();
        }
        // With the listener stopped, nothing answers on port 25, and any exception type passes.
        assertThrows(Exception.class, () -> sender.SendEmail(new HashSet<>(Set.of("ops1@localhost")), "s", "b", false, 0));
    }

    @Test
    void unreachableMailHostIsRefusedAtConstruction() {
        // The .invalid top-level domain is reserved and never resolves, so the failure must come
        // from the constructor rather than from a later send.
        assertThrows(IllegalArgumentException.class, () -> new EmailSender("cmd@localhost", "no-such-host.invalid", null));
    }
}
