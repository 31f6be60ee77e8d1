/*
 * Feeds framed MONITOR messages through a dispatcher into a monitor data provider and on to an
 * alarm analyzer that broadcasts on a recording wire. Only a message whose time stamp is newer
 * than the stored one changes the provider's state. A transmitter output of Off raises the alarm
 * and sends an alarm status message.
 */
package cmd.acmd_share;

import static cmd.acmd_share.MessageTestWire.frame;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(10)
class MessageMonitorDataTest
{
    /**
     * Builds a framed message whose M-0500 value is expected back as the antenna id and whose
     * M-0857 value is the transmitter output. Only the time stamp and that output vary between
     * calls.
     */
    private static String monitor(String time, String transmitterOutput)
    {
        return frame("MONITOR BCSCN 140 TIMESTAMP " + time + " DSS 14 CHANNEL M-0500 DATA DSS-14 CHANNEL M-0857 DATA " + transmitterOutput);
    }

    @Test
    void newerMonitorDataUpdatesProviderAndAlarm()
    {
        FineGrainedMissionDataMessageDispatcher dispatcher = new FineGrainedMissionDataMessageDispatcher();
        MonitorDataProviderMTSafe provider = new MonitorDataProviderMTSafe();
        provider.SetMonitorDataMessageProvider(dispatcher);
        MessageTestWire wire = new MessageTestWire();
        BroadcastingAlarmAnalyzer analyzer = new BroadcastingAlarmAnalyzer(provider, wire);

        // The first message is accepted, and with output On it leaves the alarm off.
        dispatcher.Receive(monitor("2020-001T00:00:10.000", "On"));
        assertEquals("2020-001T00:00:10.000", provider.GetLastMonitorDataUpdateTime());
        assertEquals("DSS-14", provider.GetTransmittingAntennaId());
        assertEquals("On", provider.GetTransmitterOutputState());
        assertFalse(analyzer.GetAlarmState());

        // An older time stamp is ignored.
        dispatcher.Receive(monitor("2020-001T00:00:05.000", "Off"));
        assertEquals("On", provider.GetTransmitterOutputState());
        assertFalse(analyzer.GetAlarmState());
        // A rejected message also sends nothing, so no broadcast comes from the analyzer.
        assertTrue(wire.sent.isEmpty());

        // A time stamp later than the stored one is accepted, and Off raises the alarm.
        dispatcher.Receive(monitor("2020-001T00:00:20.000", "Off"));
        assertEquals("Off", provider.GetTransmitterOutputState());
        assertTrue(analyzer.GetAlarmState());
        // The broadcast is parsed back from the wire and must be an alarm status whose status is
        // on.
        StatusMessage broadcast = (StatusMessage) new CommandMessageFactory().FormMessage(wire.sent.get(0));
        assertEquals(StatusMessage.ALARM_STATUS_TOKEN, broadcast.GetStatusType());
        assertEquals(StatusMessage.ON_STATUS_TOKEN, broadcast.GetStatus());
    }
}
