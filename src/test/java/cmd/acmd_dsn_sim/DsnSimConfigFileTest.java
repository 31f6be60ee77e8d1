/*
 * Checks DsnSimConfigFile against the DsnSimConfig.xml resource on the test classpath. One test
 * reads the forward and echo server entries and their RTL port entries; the other deletes one
 * PortId tag from a copy and expects the constructor to refuse the whole file. Both tests read the
 * resource through shipped(), so its content fixes every expected value here.
 */
package cmd.acmd_dsn_sim;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/** The shipped DsnSimConfig.xml is read; a malformed copy is refused with its message. */
class DsnSimConfigFileTest
{
    private static Path shipped() throws Exception
    {
        // Turning the resource URL into a Path works only while the resource is a plain file on
        // disk, not an entry inside a jar.
        return Paths.get(DsnSimConfigFileTest.class.getResource("/local/cmd/acmd/tables/config/DsnSimConfig.xml").toURI());
    }

    @Test
    void readsShippedConfig() throws Exception
    {
        DsnSimConfigFile config = new DsnSimConfigFile(shipped().toString());
        DsnSimServerInfo fwd = config.getForwardServerInfo("DSNSIM");
        assertEquals("localhost", fwd.getHostName());
        assertEquals("7301", fwd.getPortId());
        assertEquals(5, fwd.getHeartbeatPeriod());
        assertEquals(3, fwd.getDeadFactor());
        assertEquals(DsnSimServerInfo.UplinkHardwareType.UPLINK_HARDWARE_RTLOGIC, fwd.getHardwareType());
        assertEquals(Set.of("RTL1", "RTL2"), fwd.getAllRtlPortIds());
        assertEquals("rtl1.cfg", fwd.getRtlInfo("RTL1").getTciConfigFilename());
        // RTL2 has no TciConfigurationFile: its ConnectionInfo is still read
        assertEquals("", fwd.getRtlInfo("RTL2").getTciConfigFilename());
        assertEquals("7312", fwd.getRtlInfo("RTL2").getPortId());
        DsnSimServerInfo echo = config.getEchoServerInfo("DSNSIM_ECHO");
        assertEquals("7302", echo.getPortId());
        assertEquals(0, echo.getHeartbeatPeriod());
        // A name listed as an echo server is not found by the forward lookup and raises
        // DsnSimUplinkException.
        assertThrows(DsnSimUplinkException.class, () -> config.getForwardServerInfo("DSNSIM_ECHO"));
    }

    @Test
    void refusesHostWithoutPortId(@TempDir Path dir) throws Exception
    {
        // replaceFirst removes only the first 7301 PortId element, the one read above as the
        // forward server's port, so the RTL ports such as 7312 stay in place.
        String xml = new String(Files.readAllBytes(shipped())).replaceFirst("<PortId>7301</PortId>", "");
        Path bad = Files.write(dir.resolve("DsnSimConfig.xml"), xml.getBytes());
        DsnSimUplinkException e = assertThrows(DsnSimUplinkException.class, () -> new DsnSimConfigFile(bad.toString()));
        assertTrue(e.getMessage().endsWith("missing tag DsnSimHost/PortId"), e.getMessage());
    }
}
