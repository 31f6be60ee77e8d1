package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.*;

import cmd.acmd_util.CuLogfile;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Records (J25), time (J26), checksum (J27) and the radiation result log (J28). */
@Timeout(30)
class LibRecordsTest
{
  @TempDir Path dir;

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
    FileRec text = new FileRec(r.ToString());
    assertEquals("two words", text.getComment());
    assertEquals("RADIATED", text.getDomRadStatus());
    assertEquals(9, text.getEndPDU());
    assertEquals(r.ToString(), text.ToString());
    r.setAutoradApprovedRequired(""); // a text-only field
    FileRec xml = new FileRec();
    xml.Parse(r.ToXMLElement());
    assertEquals(r.ToString(), xml.ToString());
  }

  @Test
  void fileRecToStringKeepsEachTimeInItsColumn()
  {
    String line = fullFileRec().toString();
    assertEquals(0, line.indexOf("2009-149T00:10:00"));
    assertEquals(20, line.indexOf("2009-149T01:00:00"));
    assertEquals(40, line.indexOf("2009-149T02:00:00"));
    assertEquals(60, line.indexOf("2009-148T09:00:00"));
    assertTrue(line.trim().endsWith("SCMF      a.scmf"), line);
  }

  @Test
  void queueAndDssRecordsReadBackEqual() throws Throwable
  {
    QueueRec q = new QueueRec("a.scmf", "int.scmf", "Q", "1", "12", "2009-149T01:00:00", "2009-149T02:00:00",
        "2009-149T00:10:00", "00:05:00", "CFDP");
    assertEquals(q.ToString(), new QueueRec(q.ToString()).ToString());
    QueueRec x = new QueueRec();
    x.Parse(q.ToXMLElement());
    assertEquals(q.ToString(), x.ToString());
    DSSRecord d = new DSSRecord("dss14", "14", true, "sle", "2", false, true, "Goldstone  70m");
    DSSRecord back = new DSSRecord(d.ToString());
    assertEquals(SleVersionEnum.BLUE_BOOK2, back.getSleVersion());
    assertEquals(" Goldstone  70m", back.getDescription());
    assertEquals(d.ToString(), back.ToString().replace("DESCRIPTION  ", "DESCRIPTION "));
  }

  @Test
  void cfdpTransactionRequestTextXmlAndJsonReadBackEqual()
  {
    CFDPTransactionParameters p = new CFDPTransactionParameters("/tmp/a.dat", "7");
    CFDPTransactionRequest r = new CFDPTransactionRequest("21", p);
    String text = r.ToString();
    assertTrue(text.contains("21"), text);
    assertEquals(text, new CFDPTransactionRequest(text).ToString());
    assertEquals(text, new CFDPTransactionRequest(r.ToXMLElement()).ToString());
    assertEquals(text, new CFDPTransactionRequest(r.toJSONElement(false)).ToString());
  }

  @Test
  void timeUtilitiesReadTheirOwnForms() throws Exception
  {
    Date d = TimeUtilityMethods.StringToDate("2009-149T00:10:00.250");
    assertEquals("2009-149T00:10:00.250", TimeUtilityMethods.DateToString(d));
    assertTrue(TimeUtilityMethods.IsValidDate(TimeUtilityMethods.GetUTCDateAndTimeFull()));
    assertFalse(TimeUtilityMethods.IsValidDate("2009-149X00:10"));
    assertTrue(TimeUtilityMethods.Time1LaterThanTime2("2009-149T00:10:01.000", "2009-149T00:10:00.000"));
    assertEquals("149", TimeUtilityMethods.GetDay("2009-149T00:10:00.000"));
    assertEquals(1, TimeUtilityMethods.ConvertSecondsToDays(90000));
    UTCMoment m = new UTCMoment("2021", "045", "07", "03", "09", "050");
    assertEquals("2021-045T07:03:09.050", new UTCMoment(m).ToString());
    assertEquals(45, m.GetDayInt());
    assertEquals(4, UTCMoment.Now(TimeZone.getTimeZone("UTC")).GetYear().length());
  }

  @Test
  void timerUtilRunsOnTimeAndSkipsLateTasksUnlessAsked() throws Exception
  {
    CountDownLatch ran = new CountDownLatch(2);
    TimerTask task = new TimerTask() { public void run() { ran.countDown(); } };
    Timer t = TimerUtil.startTimer(null, new Date(System.currentTimeMillis() + 50), task, false, "t1");
    assertNotNull(t);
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
    assertArrayEquals(new byte[] { 0x00, 0x01 }, new RotatedXorChecksum(0x8001).Encode(new byte[] { 0x00, 0x02 }));
    assertArrayEquals(c.Encode(new byte[] { 5 }), c.Encode(new byte[] { 5, 0 }));
    assertThrows(IllegalArgumentException.class, () -> new RotatedXorChecksum(0x10000));
    assertThrows(IllegalArgumentException.class, () -> c.Encode(null));
  }
}
