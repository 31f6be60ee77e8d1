/*
 * Checks that each configuration file under the tables tree parses through its reader and yields
 * the expected values, and that a file missing a required element either leaves its reader invalid
 * or makes it throw. The path and url helpers build locations from a relative directory, so the
 * tests depend on the JVM working directory being the project root. The last test loads a
 * configuration, a project table and a bit-rate table into the shared CommandSessionState
 * singleton and reads derived answers back from it.
 */
package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reads each shipped configuration file (src/main/resources/local/cmd/acmd/tables) through its
 * reader, and the session state built from them.
 */
public class ConfigFilesTest
{
    /**
     * Relative path, resolved against the working directory; from any other directory every reader
     * below fails to find its file.
     */
    static final File TABLES = new File("src/main/resources/local/cmd/acmd/tables");

    static String path(String name) { return new File(TABLES, name).getAbsolutePath(); }

    /**
     * A file: URL; CmdConfigFile built from it finds its DSN stations and SN proxy files under the
     * same tables tree.
     */
    static URL url(String name) throws Exception { return new File(TABLES, name).toURI().toURL(); }

    @Test
    void cmdConfigReadsItsStationAndProxyFiles() throws Exception
    {
        // From a URL, the DSN stations and SN proxy files are found under the same tables tree.
        CmdConfigFile config = new CmdConfigFile(url("config/cmdconfig.xml"));
        // init reports success as a boolean, and the getters below are checked only after it
        // returns true.
        assertTrue(config.init());
        // The value is the deployment path written in the file, not the test tree location, so it
        // is compared as plain text.
        assertEquals("/local/cmd/acmd/tables/config/aprojects", config.getAprojectsFilename());
        assertEquals(30200, config.getCmdViewClientVersion());
        assertEquals(7500, config.getBroadcastPortNumber());
        assertEquals("dss99", config.getSimDssId());
        // The lookup ignores case here: "DSS99" validates against the record whose identifier is
        // "dss99".
        assertTrue(config.isDssValid("DSS99"));
        assertEquals("99", config.getDssRecord("dss99").getDssNumber());
        // The first proxy record has index 0; an unknown station gives -1, and
        // isSnStationProxyValid reports it as false.
        assertEquals(0, config.getSnStationProxyIndex("wsc1"));
        assertEquals(-1, config.getSnStationProxyIndex("wsc2"));
        assertFalse(config.isSnStationProxyValid("wsc2"));
    }

    @Test
    void eachReaderReadsItsShippedFile() throws Exception
    {
        CmdCfdpConfigFile cfdp = new CmdCfdpConfigFile(path("config/cmdcfdpconfig.xml"));
        assertTrue(cfdp.init());
        // Connection data is keyed by the spacecraft number as a string.
        assertEquals(7800, cfdp.getCfdpSpacecraftConnectionData("99").getServerTcpPort());
        assertEquals("UPLINKED", cfdp.getCfdpUplinkStatusValue());

        ProjectTable projects = new ProjectTable(path("config/aprojects"));
        assertEquals("TST", projects.getMissionAcronym("TEST"));
        // The spacecraft numbers come back as an int array, looked up by mission name rather than
        // by acronym.
        assertArrayEquals(new int[] {99}, projects.getSpacecraftNumbers("TEST"));

        BitRateTableXml rates = new BitRateTableXml(path("config/TST99_bitrates.xml"));
        assertEquals("1.0", rates.getModIndexFromBitRate("2000"));
        // rates written differently that compare equal also hash alike
        assertEquals(new BitRateModIndexPair("2000", "1.0", "0").hashCode(), new BitRateModIndexPair("2000.0", "1.0", "0").hashCode());
        // The same rule holds for the two-field parameter class: "2000" and "2000.0" must land in
        // the same hash bucket.
        assertEquals(new BitRateModIndexParams("2000", "1.0").hashCode(), new BitRateModIndexParams("2000.0", "1.0").hashCode());

        SnProxyConfigFile proxies = new SnProxyConfigFile(path("sn/snProxyConfig.xml"));
        // The record list is untyped, so the first element is cast before its port is read.
        assertEquals(7700, ((SnStationProxyRecord) proxies.getSnStationProxyRecords().get(0)).getPortId());

        // Each Single* reader is obtained through getInstance with a path and loaded by a separate
        // init call.
        SingleDefaultBitRateTable bitRates = SingleDefaultBitRateTable.getInstance(path("config/bitrates.xml"));
        assertTrue(bitRates.init());
        assertTrue(bitRates.isBitRateValid("2000"));
        SingleDefaultConfigTable defaults = SingleDefaultConfigTable.getInstance(path("config/defaultconfig.xml"));
        assertTrue(defaults.init());
        assertEquals(99, defaults.getMissionId());
        assertEquals("HTTP", defaults.getBroadcastMethod());
        SingleGetFile getFile = SingleGetFile.getInstance(path("dom/dom_web/localhost/ops/GetFile.xml"));
        assertTrue(getFile.init());
        assertEquals("ops", getFile.GetMissionEnvironment());

        CMDViewBroadcastConfigFile broadcast = new CMDViewBroadcastConfigFile(path("config/cvbsdConfig.xml"));
        // Port 7500 is the same broadcast port that cmdconfig.xml reports in the first test.
        assertEquals(7500, broadcast.getPortId());
        assertEquals(3, broadcast.getConnectionDeadFactor());

        XMLEmailNotifierConfigFile email = new XMLEmailNotifierConfigFile(99, path("config/emailNotifier.xml"));
        assertEquals("localhost", email.GetEmailHost());
        // Only membership of each recipient is checked, not their order.
        assertTrue(email.GetRecipients().contains("operator@localhost"));
        assertTrue(email.GetRecipients().contains("pager@localhost"));
    }

    @Test
    void aMissingRequiredElementLeavesTheReaderInvalid(@TempDir Path dir) throws Exception
    {
        // Copies the shipped stations file with its Description element removed, so the copy
        // differs from the original in that one required element.
        String stations = new String(Files.readAllBytes(new File(path("config/dsnStationsConfig.xml")).toPath()));
        Path broken = dir.resolve("dsnStationsConfig.xml");
        Files.write(broken, stations.replace("<Description>Simulator station</Description>", "").getBytes());
        DsnStationsConfigFile file = new DsnStationsConfigFile(broken.toString());
        // This reader does not throw on a missing element; it records the failure in
        // getInitialized.
        assertFalse(file.getInitialized());

        String broadcast = new String(Files.readAllBytes(new File(path("config/cvbsdConfig.xml")).toPath()));
        Path brokenBroadcast = dir.resolve("cvbsdConfig.xml");
        // The broadcast reader, by contrast, throws from its constructor when a required tag is
        // missing.
        Files.write(brokenBroadcast, broadcast.replace("<PortId>7500</PortId>", "").getBytes());
        Exception e = assertThrows(Exception.class, () -> new CMDViewBroadcastConfigFile(brokenBroadcast.toString()));
        // The message doubles as the assertion text, so a mismatch shows what the reader actually
        // said.
        assertTrue(e.getMessage().contains("missing tag"), e.getMessage());
    }

    @Test
    void sessionStateAnswersFromTheShippedFiles() throws Exception
    {
        // A singleton: whatever is set on it here remains visible to later tests in the same JVM.
        CommandSessionState state = CommandSessionState.GetInstance();
        // getNewInstance replaces the shared configuration with one read from the given URL.
        SingleCmdConfigFile config = SingleCmdConfigFile.getNewInstance(url("config/cmdconfig.xml"));
        assertTrue(config.init());
        // Each setter returns a success flag.
        assertTrue(state.SetCMDConfigFile(config));
        assertTrue(state.SetProjectTable(new ProjectTable(path("config/aprojects"))));
        assertTrue(state.SetBitRateTable(new BitRateTableXml(path("config/TST99_bitrates.xml"))));

        assertEquals("dss99", ((DSSRecord) state.GetDSSRecords().get(0)).getIdentifier());
        // Derived from the configuration, it ends in a slash, so file names can be appended
        // directly.
        assertEquals("/local/cmd/acmd/tables/", state.GetTablesDirectory());
        assertTrue(state.UseHttpBroadcastMethod());
        // The TST99 table holds exactly one rate, and its string form contains 2000.
        assertEquals(1, state.GetBitRateStringsFromBitRateTable().length);
        assertTrue(state.GetBitRateStringsFromBitRateTable()[0].contains("2000"));
        assertEquals("TEST", state.GetProjectTable().getMissionNames()[0]);
    }
}
