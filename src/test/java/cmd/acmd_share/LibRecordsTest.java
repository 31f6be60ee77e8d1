/*
 * Checks that the record classes read back their own text, XML and, for CFDPTransactionRequest,
 * JSON forms unchanged. It also exercises the time helpers, TimerUtil, RotatedXorChecksum,
 * ScmfRadiationRecordManager and LogManager. The round trips compare ToString output, so a field
 * that one form drops shows up as a difference. The radiation test feeds the shared
 * CommandSessionState and OLogFile singletons through a FineGrainedMissionDataMessageDispatcher
 * and then reads the logged XML. Logs go to the per-test temporary directory dir.
 */
package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.*;

import cmd.acmd_util.CuLogfile;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Records, time, checksum and the radiation result log. */
@Timeout(30)
class LibRecordsTest
{
  @TempDir Path dir;

  /**
   * Fills all 24 string fields of the full constructor, plus start and end PDU, which are set as
   * strings and read back as numbers.
   */
  static FileRec fullFileRec()
  {
    FileRec r = new FileRec("a.scmf", "SCMF", "PVL", "a.pvl", "T", "OK", "2009-149T00:10:00", "2009-149T01:00:00",
        "2009-149T02:00:00", "2009-148T10:00:00", "2009-148T09:00:00", "14", "12", "7", "3", "abcd", "Y",
        "two words", "obj", "cat1", "ops", "RADIATED", "2009-150T00:00:00", "YES");
    r.setStartPDU("2");
    r.setEndPDU("9");
    return r;
  }

  @Test
  void fileRecTextAndXmlReadBackEqual() throws Throwable
  {
    FileRec r = fullFileRec();
    // Parsing the ToString text must keep a comment containing a space as one field and must
    // restore the end PDU as the int 9.
    FileRec text = new FileRec(r.ToString());
    assertEquals("two words", text.getComment());
    assertEquals("RADIATED", text.getDomRadStatus());
    assertEquals(9, text.getEndPDU());
    assertEquals(r.ToString(), text.ToString());
    // Clearing it first keeps the XML comparison equal, since the XML form does not carry this
    // field.
    r.setAutoradApprovedRequired(""); // a text-only field
    FileRec xml = new FileRec();
    xml.Parse(r.ToXMLElement());
    assertEquals(r.ToString(), xml.ToString());
  }

  @Test
  void fileRecToStringKeepsEachTimeInItsColumn()
  {
    // Lower-case toString is a fixed-column layout: the four times start every 20 characters, and
    // the fourth column shows the tenth constructor argument (09:00), not the ninth (10:00).
    String line = fullFileRec().toString();
    assertEquals(0, line.indexOf("2009-149T00:10:00"));
    assertEquals(20, line.indexOf("2009-149T01:00:00"));
    assertEquals(40, line.indexOf("2009-149T02:00:00"));
    assertEquals(60, line.indexOf("2009-148T09:00:00"));
    // The type is padded to 10 characters (SCMF plus six spaces) before the file name, and the
    // two-argument constructor ends the same way.
    assertTrue(line.trim().endsWith("SCMF      a.scmf"), line);
    assertTrue(new FileRec("a.scmf", "SCMF").toString().trim().endsWith("SCMF      a.scmf"));
  }

  @Test
  void queueDssTransactionAndCriteriaRecordsReadBackEqual() throws Throwable
  {
    QueueRec q = new QueueRec("a.scmf", "int.scmf", "Q", "1", "12", "2009-149T01:00:00", "2009-149T02:00:00",
        "2009-149T00:10:00", "00:05:00", "CFDP");
    assertEquals(q.ToString(), new QueueRec(q.ToString()).ToString());
    QueueRec x = new QueueRec();
    x.Parse(q.ToXMLElement());
    assertEquals(q.ToString(), x.ToString());
    // The version string "2" reads back as BLUE_BOOK2, and the double space inside the description
    // survives, so the text parser does not split that field on blanks.
    DSSRecord d = new DSSRecord("dss14", "14", true, "sle", "2", false, true, "Goldstone  70m");
    DSSRecord back = new DSSRecord(d.ToString());
    assertEquals(SleVersionEnum.BLUE_BOOK2, back.getSleVersion());
    assertEquals("Goldstone  70m", back.getDescription());
    assertEquals(d.ToString(), back.ToString());
    DSSRecord none = DSSRecord.DSS_IDENTIFIERS[0]; // no number and no station type
    back = new DSSRecord(none.ToString());
    assertFalse(back.getDsnStation());
    assertEquals(none.ToString(), back.ToString());
    // Records are compared with equals; the second one repeats the first with an empty last time,
    // to show that an empty field survives the text form.
    CFDPTransactionRec t = new CFDPTransactionRec("12", "IN", "ACTIVE", "OPEN", "a.dat", "req.xml", "100", "50",
        "2009-149T00:10:00.000", "2009-149T00:11:00.000", "2009-149T00:12:00.000", "2009-149T00:13:00.000", "BIN", "2009-149T00:09:00.000");
    assertEquals(t, new CFDPTransactionRec(t.ToString()));
    t = new CFDPTransactionRec("12", "IN", "ACTIVE", "OPEN", "a.dat", "req.xml", "100", "50",
        "2009-149T00:10:00.000", "2009-149T00:11:00.000", "2009-149T00:12:00.000", "2009-149T00:13:00.000", "BIN", "");
    assertEquals(t, new CFDPTransactionRec(t.ToString()));
    DOMCriteriaRec c = new DOMCriteriaRec("SCMF", "ops", "a.scmf", "3", "2009-149T00:10:00.000", "site1",
        new Hashtable<>(Map.of("COLOR", "red")));
    assertEquals(c.ToString(), new DOMCriteriaRec(c.ToString()).ToString());
  }

  @Test
  void cfdpTransactionRequestTextXmlAndJsonReadBackEqual()
  {
    // The text form quotes the message, writes file store requests with OLDFILE/NEWFILE or FILE,
    // and lists fault handlers after FAULT. The XML form is checked before RId and RoleId are set;
    // the text and JSON forms are checked after.
    CFDPTransactionParameters p = new CFDPTransactionParameters("/tmp/a.dat", "7");
    p.SetDestinationFileName("/d/b.dat");
    p.SetSegmentationControl("ENABLED");
    CFDPTransactionRequest r = new CFDPTransactionRequest("21", p, new Vector<>(List.of("hello there")),
        new Vector<>(List.of(new CFDPFileStoreRequest("FSRENAME", "x", "y"), new CFDPFileStoreRequest("FSDELETE", "z"))),
        new Vector<>(List.of(new CFDPFaultHandlerAssociation("INACTIVITY", "ABANDON"))), "2", "RELIABLE");
    String text = r.ToString();
    assertTrue(text.contains("MSG \"hello there\" FSRENAME OLDFILE x NEWFILE y FSDELETE FILE z FAULT INACTIVITY"), text);
    assertEquals(text, new CFDPTransactionRequest(r.ToXMLElement()).ToString());
    r.SetRId("r1");
    r.SetRoleId("ops");
    text = r.ToString();
    assertEquals(text, new CFDPTransactionRequest(text).ToString());
    assertEquals(text, new CFDPTransactionRequest(r.toJSONElement(false)).ToString());
    // Both values of the toJSONElement flag must read back to the same text.
    assertEquals(text, new CFDPTransactionRequest(r.toJSONElement(true)).ToString());
  }

  @Test
  void timeUtilitiesReadTheirOwnForms() throws Exception
  {
    // Milliseconds survive the Date round trip: .250 comes back as .250.
    Date d = TimeUtilityMethods.StringToDate("2009-149T00:10:00.250");
    assertEquals("2009-149T00:10:00.250", TimeUtilityMethods.DateToString(d));
    assertTrue(TimeUtilityMethods.IsValidDate(TimeUtilityMethods.GetUTCDateAndTimeFull()));
    assertFalse(TimeUtilityMethods.IsValidDate("2009-149X00:10"));
    assertTrue(TimeUtilityMethods.Time1LaterThanTime2("2009-149T00:10:01.000", "2009-149T00:10:00.000"));
    assertEquals("149", TimeUtilityMethods.GetDay("2009-149T00:10:00.000"));
    // 90000 seconds is one day plus 3600 seconds; the extra 3600 are dropped, giving 1.
    assertEquals(1, TimeUtilityMethods.ConvertSecondsToDays(90000));
    // The fields are given as strings. The copy constructor keeps the zero-padded day 045 and
    // milliseconds 050, and GetDayInt parses the day to 45.
    UTCMoment m = new UTCMoment("2021", "045", "07", "03", "09", "050");
    assertEquals("2021-045T07:03:09.050", new UTCMoment(m).ToString());
    assertEquals(45, m.GetDayInt());
    assertEquals(4, UTCMoment.Now(TimeZone.getTimeZone("UTC")).GetYear().length());
  }

  @Test
  void timerUtilRunsOnTimeAndSkipsLateTasksUnlessAsked() throws Exception
  {
    // The latch needs two runs: the task due 50 ms from now, and the past-due task t3, whose flag
    // asks for it to run anyway.
    CountDownLatch ran = new CountDownLatch(2);
    TimerTask task = new TimerTask() { public void run() { ran.countDown(); } };
    Timer t = TimerUtil.startTimer(null, new Date(System.currentTimeMillis() + 50), task, false, "t1");
    assertNotNull(t);
    // A start time in the past with the flag false schedules nothing and returns null.
    assertNull(TimerUtil.startTimer(null, "2009-149T00:10:00.000", new TimerTask() { public void run() {} }, false, "t2"));
    TimerTask late = new TimerTask() { public void run() { ran.countDown(); } };
    assertNotNull(TimerUtil.startTimer(null, "2009-149T00:10:00.000", late, true, "t3"));
    assertTrue(ran.await(5, TimeUnit.SECONDS));
  }

  @Test
  void rotatedXorChecksumOnKnownData()
  {
    RotatedXorChecksum c = new RotatedXorChecksum(0);
    // 0x0001 -> rotate(1)=0x0002 ^ 0x0203 = 0x0201 ; odd length pads with zero
    assertArrayEquals(new byte[] { 0x02, 0x01 }, c.Encode(new byte[] { 0x00, 0x01, 0x02, 0x03 }));
    // The seed enters the rotation: 0x8001 rotated left one bit wraps its top bit to give 0x0003,
    // and 0x0003 ^ 0x0002 = 0x0001.
    assertArrayEquals(new byte[] { 0x00, 0x01 }, new RotatedXorChecksum(0x8001).Encode(new byte[] { 0x00, 0x02 }));
    // A lone byte 5 checksums the same as 5 followed by 0.
    assertArrayEquals(c.Encode(new byte[] { 5 }), c.Encode(new byte[] { 5, 0 }));
    // A seed wider than 16 bits is refused, and so is null data.
    assertThrows(IllegalArgumentException.class, () -> new RotatedXorChecksum(0x10000));
    assertThrows(IllegalArgumentException.class, () -> c.Encode(null));
  }

  @Test
  void scmfRadiationRecordManagerLogsACompletedRadiation() throws Exception
  {
    // The session state is a process-wide singleton, so the mission, project table, station and
    // queue set here are what the manager reads when it builds the log entry.
    CommandSessionState s = CommandSessionState.GetInstance();
    s.SetMissionName("MSN");
    s.SetMissionAcronym("MS");
    s.SetSpacecraftNumber("7");
    ProjectRec p = new ProjectRec("MSN", "MS", "M", "42", "SC7", "2000", "", "", "", "");
    p.setSCNames("Probe7");
    s.SetProjectTable(new ProjectTable(new Vector<>(List.of(p))));
    s.SetDSSRecord(new DSSRecord("dss14", "14", true, "SLE", "2", false, true, "G"));
    JQueueTable queue = new JQueueTable();
    s.SetQueueTable(queue);
    FineGrainedMissionDataMessageDispatcher d = new FineGrainedMissionDataMessageDispatcher();
    ScmfRadiationRecordManager manager =
        new ScmfRadiationRecordManager(d, d, d, false, null, new CuLogfile(2, dir.toString(), "debug.log", "test"));
    // reinit names the RADRESULT log under the fixed /local session directory; point it here instead
    Path result = dir.resolve("MS7_RADRESULT.cmd_log");
    assertTrue(OLogFile.instance().open(result.toString()));

    // The queue record spans CLTUs 10 to 14, so the COMPLETE status must report 14 - 10 + 1 = 5
    // CLTUs radiated, starting at id 10.
    queue.appendFile(new QueueRec("a.scmf", "Q", "10", "14", "", "", "", "", "SCMF"));
    s.SetNumberOfFilesInQueue(1);
    // The bit rate 2000 from this message is logged as 2000.0. The first bit time comes from the
    // first history message's first time, and the last bit time from the second message's second
    // time.
    d.RouteMessage(new ParamsMessage(2000, 0.8));
    d.RouteMessage(new HistoryMessage("10", "a.scmf", "r1", "2009-149T00:10:00.000", "2009-149T00:10:01.000", "e", "s", null, null));
    d.RouteMessage(new HistoryMessage("14", "a.scmf", "r1", "2009-149T00:10:04.000", "2009-149T00:10:05.000", "e", "s", null, null));
    StatusMessage done = new StatusMessage();
    done.SetStatusType("RADN");
    done.SetStatus("COMPLETE");
    done.SetFile("a.scmf");
    done.SetRadScmfFile("a.rad");
    d.RouteMessage(done);
    // The log is closed before reading so its XML is complete on disk. The manager is then
    // unregistered so the shared singleton stops notifying it in later tests.
    OLogFile.instance().close();
    s.UnregisterQueueContentsChangedObserver(manager);

    String xml = Files.readString(result);
    for (String part : new String[] { "<dsms:DSMS_MISSION_ID>42<", "<dsms:DSMS_SPACECRAFT_NAME>Probe7<",
        "<cmd:DssStationId>dss14<", "<cmd:DssStationBitRate>2000.0<", "<cmd:NumCltusRadiated>5<",
        "<cmd:RadiationStatus>COMPLETE<", "<cmd:FileName>a.scmf<", "<cmd:StartCltuId>10<",
        "<cmd:Bit1RadiationTime>2009-149T00:10:00.000<", "<cmd:LastBitRadiationTime>2009-149T00:10:05.000<",
        "<cmd:RadScmfFileName>a.rad<" })
      assertTrue(xml.contains(part), part + " in " + xml);
  }

  @Test
  void logManagerActsOnDebugLevelAndLogDirMessages() throws Exception
  {
    CuLogfile log = new CuLogfile(2, dir.toString(), "d.log", "test");
    FineGrainedMissionDataMessageDispatcher d = new FineGrainedMissionDataMessageDispatcher();
    // The LogManager is not kept in a variable; messages reach it only through the dispatcher it
    // was given.
    new LogManager(log, d, "daemon");
    d.RouteMessage(new DebugLevelMessage(5));
    assertEquals(5, log.cuLogGetMode());
    // A text level of high is rejected: the mode stays 5, and the old log records Invalid Debug
    // Log Level.
    d.RouteMessage(new DebugLevelMessage("0000027 DEBUG MSGID 00000002 high"));
    assertEquals(5, log.cuLogGetMode());
    LogDirMessage move = new LogDirMessage();
    Path other = dir.resolve("other");
    move.SetLogDirectory(other.toString());
    d.RouteMessage(move);
    assertEquals(other.toString(), log.cuLogGetDir());
    // After the move, writes land in a file whose name starts with the daemon prefix inside the
    // new directory; the try block closes the Files.list stream.
    log.writelog(2, "after the move");
    try (var files = Files.list(other)) {
      Path moved = files.filter(f -> f.getFileName().toString().startsWith("daemon")).findFirst().orElseThrow();
      assertTrue(Files.readString(moved).contains("after the move"));
    }
    assertTrue(Files.readString(dir.resolve("d.log")).contains("Invalid Debug Log Level"));
  }
}
