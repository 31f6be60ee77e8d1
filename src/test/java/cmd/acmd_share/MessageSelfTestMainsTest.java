/*
 * Runs the static main method of each listed message class with System.out redirected into a
 * buffer. It then checks that what the class printed contains an expected fragment of the message
 * it parsed or built. The real console stream is saved first and put back in finally, whether
 * every class ran or one failed.
 */
package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
class MessageSelfTestMainsTest
{
    @Test
    void selfTestMainsRunAndPrintWhatTheyParse() throws Exception
    {
        // Insertion order keeps the classes running in a fixed order. Each value is a fragment
        // that the class's output must contain, not its whole output.
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("CFDPAckMessage", "CFDP ACK MSGID 000001 ROUTING_SCN 11 HTTP 200");
        expected.put("CFDPNackMessage", "DIAGNOSTIC \"hello world!!!\" HTTP 401");
        expected.put("CFDPMibAllMessage", "Spacecraft Number is: 140");
        expected.put("CFDPPendingAddMessage", "RID=[123456] ROLEID=[ACE]");
        expected.put("CFDPPendingAddedMessage", "RID=[123458] ROLEID=[ACE]");
        expected.put("CFDPPendingDeleteMessage", "CFDP PENDINGDELETE MSGID 000001 ROUTING_SCN 11 RID 123456 ROLEID ACE");
        expected.put("CFDPPendingDeletedMessage", "CFDP PENDINGDELETED MSGID 000001 ROUTING_SCN 11 RID 123456 ROLEID ACE");
        expected.put("CFDPPendingListMessage", "PUT RID 10000000 ROLEID ACE1 TRANSACTIONFILE myTransactionFile.trf SCN 140]");
        expected.put("CFDPPendingUpdateMessage", "CFDP PENDINGUPDATE MSGID 000001 ROUTING_SCN 11 RID 123456");
        expected.put("CFDPPendingUpdatedMessage", "CFDP PENDINGUPDATED MSGID 000001 ROUTING_SCN 11 RID 123456");
        expected.put("CFDPPutAddedMessage", "CFDP PUTADDED MSGID 000001 ROUTING_SCN 11 RID 123456");
        expected.put("CFDPPutFromPendingMessage", "CFDP PUTFROMPENDING MSGID 000001 ROUTING_SCN 11 RID 1234567890 ROLEID ACE");
        expected.put("CFDPSpacecraftInfoMessage", "sc=[140] entity=[[FBA, FBB]]");
        expected.put("PutMessage", "CFDP PUT MSGID 0000777 SCN 140 TRANSACTIONFILE myFile");

        // Kept so the console can be restored after the loop swaps System.out for each class.
        PrintStream console = System.out;
        try
        {
            for (Map.Entry<String, String> entry : expected.entrySet())
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // A fresh autoflushing buffer for each class keeps one class's output out of the
                // next class's check.
                System.setOut(new PrintStream(out, true));
                // The empty array is cast to Object so that reflection passes it as the single
                // String[] argument. Otherwise it would be spread as the varargs list, calling
                // main with no arguments and failing.
                Class.forName("cmd.acmd_share." + entry.getKey())
                     .getMethod("main", String[].class).invoke(null, (Object) new String[0]);
                String printed = out.toString();
                // The failure message names the class and shows all it printed. The check that
                // follows runs on every class's output, not only the pending list's.
                assertTrue(printed.contains(entry.getValue()), entry.getKey() + " printed:\n" + printed);
                // A pending list writes each put in one form only.
                assertFalse(printed.contains("ROLEID ACE1 RID"), printed);
            }
        }
        finally
        {
            System.setOut(console);
        }
    }
}
