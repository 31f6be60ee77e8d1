package cmd.acmd_share;

import cmd.acmd_util.DummyProcessCommunicationFacility;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test helper: an open facility that records what is sent through it. */
class MessageTestWire extends DummyProcessCommunicationFacility
{
    final List<String> sent = new CopyOnWriteArrayList<>();

    @Override
    public boolean Send(String message)
    {
        sent.add(message);
        return true;
    }

    /** Frames content as a text message: seven-digit length, a space, the content. */
    static String frame(String content)
    {
        return AMMOSInterprocessMessage.ZeroPaddedLengthString(content.length()) + " " + content;
    }
}
