/*
 * Tests the small utilities, one test per area. These cover level-filtered log files and the
 * single shared log, and the singleton router that fans program information out to listeners. They
 * also cover command tokenizers and string parsers, hex and byte-array helpers, and file copy,
 * backward line reading and the port file. The last test covers reflection-based copy and invoke,
 * sorted lists and the display update thread. Files go to a temporary directory made for each
 * test.
 */
package cmd.acmd_util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Logs, program information routing, tokenizers and hex helpers, files, reflection and collections. */
@Timeout(30)
class LibHelpersTest
{
  @TempDir Path dir;

  @Test
  void cuLogfileFiltersByLevelAndRefusesOrAppendsToAnExistingFile() throws Exception
  {
    // The first argument is the threshold. Under LOG_WARNING, the FATAL entry is written and the
    // one-argument WriteToLog entry is left out of the file.
    CuLogfile log = new CuLogfile(CuLogfile.LOG_WARNING, dir + "/logs", "run.log", "src");
    LogWriter w = new LogWriter(log);
    assertTrue(w.WriteToLog(CuLogfile.LOG_FATAL, "fatal one"));
    w.WriteToLog("default one");
    // The lower-case mode name is accepted and lets the DEBUG_L4 entry below through, while an
    // unknown name returns false.
    assertTrue(log.cuLogSetModeByName("debug_l4"));
    assertFalse(log.cuLogSetModeByName("LOUD"));
    // An exception is logged with its message after "Log: ", and its class name also appears in
    // the file.
    w.WriteToLog(CuLogfile.LOG_DEBUG_L4, new IllegalStateException("boom"));
    log.cuLogClose();
    String text = Files.readString(dir.resolve("logs/run.log"));
    assertTrue(text.contains(",src,FATAL,Log: fatal one"), text);
    assertFalse(text.contains("default one"), text);
    assertTrue(text.contains("DEBUG_L4,Log: boom") && text.contains("IllegalStateException"), text);
    // A LogWriter built with no log has nowhere to write and returns false.
    assertFalse(new LogWriter().WriteToLog("nowhere"));

    // The log file already exists. The four-argument constructor refuses it and isValid is false,
    // while the five-argument form with true appends to it. The directory may also be given with a
    // trailing slash.
    assertFalse(new CuLogfile(2, dir + "/logs", "run.log", "src").isValid());
    CuLogfile again = new CuLogfile(2, dir + "/logs/", "run.log", "src", true);
    again.writelog(CuLogfile.LOG_ALWAYS, "appended");
    again.cuLogClose();
    // Matching the first 20 characters of the old text shows that the earlier content stays at the
    // front rather than being overwritten.
    assertTrue(Files.readString(dir.resolve("logs/run.log")).startsWith(text.substring(0, 20)));
    assertTrue(Files.readString(dir.resolve("logs/run.log")).contains("SESSION_LOGFILE,Log: appended"));
  }

  @Test
  void singleLogFileSwitchesItsOneLog() throws Exception
  {
    // instance returns the one shared object. Opening a second file while one is open switches
    // writes to it, and the later file still uses the first source name, "single", not "ignored".
    SingleLogFile s = SingleLogFile.instance();
    s.open(2, dir.toString(), "one.log", "single");
    s.write(2, "first");
    s.open(2, dir.toString(), "two.log", "ignored");
    s.write(2, "second");
    // After setLogMode(1) a level-2 write is dropped, though the same level was written under mode
    // 2.
    s.setLogMode(1);
    s.write(2, "filtered");
    assertEquals("two.log", s.getLogName());
    s.close();
    assertTrue(Files.readString(dir.resolve("one.log")).contains("first"));
    String two = Files.readString(dir.resolve("two.log"));
    assertTrue(two.contains("single,DEFAULT,Log: second") && !two.contains("filtered"), two);
  }

  @Test
  void programInformationRouterDeliversToItsListeners() throws Exception
  {
    BlockingQueue<String> got = new LinkedBlockingQueue<>();
    IProgramInformationListener l = new IProgramInformationListener() {
      public void ReceiveProgramInformation(String i) { got.add(i); }
      public void ReceiveProgramInformation(String i, int c) { got.add(i + "/" + c); }
      public void ReceiveProgramException(String i, Exception e) { got.add(i + "!" + e.getMessage()); }
      public void ReceiveProgramException(String i, Exception e, int c) { got.add(i + "!" + e.getMessage() + "/" + c); }
    };
    ProgramInformationRouter r = ProgramInformationRouter.Instance();
    assertSame(r, ProgramInformationRouter.Instance());
    r.RegisterListener(l);
    r.RegisterListener(l);
    // The one-argument RouteInformation reaches the listener's two-argument callback with code 2.
    // Delivery is awaited with a poll rather than expected at once.
    r.RouteInformation("hello");
    assertEquals("hello/2", got.poll(5, TimeUnit.SECONDS));
    r.RouteException("bad", new Exception("why"), 0);
    assertEquals("bad!why/0", got.poll(5, TimeUnit.SECONDS));
    r.RouteException("dropped", null);
    r.UnregisterListener(l);
    r.RouteInformation("gone", 1);
    // This 300 ms poll must return null. It covers both the route with a null exception and the
    // route after unregistering.
    assertNull(got.poll(300, TimeUnit.MILLISECONDS));
  }

  @Test
  void tokenizersAndParsers()
  {
    // Keyword lookups read the values that follow the keyword anywhere in the line. After the four
    // lookups, getNext still returns the leading RADIATE.
    CmdTokenizer t = new CmdTokenizer("RADIATE FILE a.scmf COUNT 3 RANGE 10 14 RATE 2.5");
    assertEquals(3, t.getIntegerForToken("COUNT", true));
    assertArrayEquals(new int[] { 10, 14 }, t.getIntegersForToken("RANGE", 2, true));
    assertEquals(2.5, t.getDoubleForToken("RATE", true));
    assertEquals("a.scmf", t.getStringForToken("FILE", true));
    assertEquals("RADIATE", t.getNext());
    assertThrows(IllegalArgumentException.class, () -> t.getIntegerForToken("MISSING", true));
    // A keyword whose next token is not a number throws IllegalArgumentException, just as a
    // missing keyword does.
    assertThrows(IllegalArgumentException.class, () -> new CmdTokenizer("N x").getIntegerForToken("N", true));
    CmdTokenizer q = new CmdTokenizer("set \"a   b\"  x");
    // The quoted value comes back with its quotes, and its run of inner spaces becomes one space.
    // The word after it is what remains.
    assertEquals("\"a b\"", q.getStringForToken("set", true));
    assertEquals("x", q.assembleRemainedTokens());
    // An unclosed quote still forms a token, giving "say" plus the rest for a size of 2.
    assertEquals(2, new CmdTokenizer("say \"hi there").getRemainedSize());

    ParsingString ps = new ParsingString("a  \"b c\" d");
    assertEquals("a", ps.FormNextToken());
    // Given the quote character, FormNextToken returns the quoted text without its quotes, unlike
    // CmdTokenizer.
    assertEquals("b c", ps.FormNextToken('"'));
    assertEquals("d", ps.FormNextToken().trim());
    // The result is the field between the first and second delimiter, and "" when there is no
    // second delimiter.
    assertEquals("ab", ParsingUtilityMethods.ParseDelimitedString("x|ab|c", '|'));
    assertEquals("", ParsingUtilityMethods.ParseDelimitedString("x|ab", '|'));
  }

  @Test
  void hexHelpersOnGoodAndBadInput()
  {
    // 0x00, 0x7f, 0x80 and 0xff span the signed byte boundaries. They check that hex conversion
    // treats bytes as unsigned, and the round trip works in lower and upper case.
    byte[] bytes = { 0x00, 0x7f, (byte) 0x80, (byte) 0xff };
    String hex = StringUtilityNotForGWT.byteToAsciiHex(bytes);
    assertArrayEquals(bytes, StringUtility.asciiHexToByte(hex));
    assertArrayEquals(bytes, StringUtility.asciiHexToByte(hex.toUpperCase()));
    assertEquals(0, StringUtility.asciiHexToByte("").length);
    assertEquals("32", StringUtility.stringToAsciiHex("2"));
    assertEquals("1", StringUtility.asciiHexToString("31"));
    assertEquals("CMD go", StringUtility.asciiHexToString(StringUtility.stringToAsciiHex("CMD go")));
    // Input of odd length and input with non-hex digits both throw NumberFormatException.
    assertThrows(NumberFormatException.class, () -> StringUtility.asciiHexToByte("abc"));
    assertThrows(NumberFormatException.class, () -> StringUtility.asciiHexToByte("zz"));
    assertThrows(NumberFormatException.class, () -> StringUtility.asciiHexToString("3g"));
    // The copy is a new array. After one element changes, compareByteArray reports a difference,
    // so it compares contents.
    byte[] copy = ByteUtility.copyByteArray(bytes);
    assertNotSame(bytes, copy);
    assertTrue(ByteUtility.compareByteArray(bytes, copy));
    copy[0] = 1;
    assertFalse(ByteUtility.compareByteArray(bytes, copy));
  }

  @Test
  void fileHelpers() throws Exception
  {
    Path src = dir.resolve("src.txt");
    // Mixed LF and CRLF endings, an empty line and a trailing newline are used. ReverseFileReader
    // must return the lines last first, keep the empty line, strip both endings and add no empty
    // line for the final newline.
    Files.writeString(src, "one\ntwo\r\n\nthree\n");
    FileCopy.copyFile(src.toString(), dir.resolve("copy.txt").toString());
    assertEquals(Files.readString(src), Files.readString(dir.resolve("copy.txt")));
    assertEquals(Files.size(src), FileAndDirectoryUtilities.GetSize(src.toString()));
    assertThrows(java.io.IOException.class, () -> FileCopy.copyFile(dir.resolve("none").toString(), dir.resolve("x").toString()));

    ReverseFileReader r = new ReverseFileReader(src.toString());
    List<String> lines = new ArrayList<>();
    // The cap of 10 lines bounds the loop even if readLine kept returning lines.
    for (String l = r.readLine(); l != null && lines.size() < 10; l = r.readLine())
      lines.add(l);
    assertEquals(List.of("three", "", "two", "one"), lines);
    Files.writeString(src, "a\r\nb\r\n");
    r = new ReverseFileReader(src.toString());
    assertEquals("b", r.readLine());
    assertEquals("a", r.readLine());

    // The directory works with or without a trailing slash, and a value saved by one instance is
    // read by another. A negative id is refused, and after cleanup deletes the file, getPortId
    // throws.
    IpcPortFile port = new IpcPortFile("ipc.port", dir.toString());
    port.savePortId(5123);
    assertEquals(5123, new IpcPortFile("ipc.port", dir + "/").getPortId());
    assertThrows(Exception.class, () -> port.savePortId(-1));
    port.cleanup();
    assertFalse(Files.exists(dir.resolve("ipc.port")));
    assertThrows(Exception.class, port::getPortId);
  }

  /**
   * Box has a copy constructor, and its copy keeps its own list. Date can be copied too, while a
   * plain Object yields NoSuchMethodException.
   */
  public static class Box
  {
    public final List<String> items = new ArrayList<>();
    public Box() {}
    public Box(Box other) { items.addAll(other.items); }
    public String join(String sep, Integer times) { return String.join(sep, items).repeat(times); }
  }

  @Test
  void reflectionAndCollectionHelpers() throws Exception
  {
    Box b = new Box();
    b.items.add("x");
    Box copy = (Box) ObjectIntrospectionUtilityMethods.CreateCopy(b);
    b.items.add("y");
    assertEquals(List.of("x"), copy.items);
    assertEquals(new Date(5), ObjectIntrospectionUtilityMethods.CreateCopy(new Date(5)));
    assertThrows(NoSuchMethodException.class, () -> ObjectIntrospectionUtilityMethods.CreateCopy(new Object()));

    AssembledMethod m = new AssembledMethod(b, "join", new Object[] { "-", 2 });
    // With items x and y, join("-", 2) repeats "x-y" twice. A one-element argument array fails
    // already when the AssembledMethod is built.
    assertEquals("x-yx-y", m.Invoke());
    assertThrows(NoSuchMethodException.class, () -> new AssembledMethod(b, "join", new Object[] { "-" }));

    // Elements end up in order whether added one by one or in bulk. With a reverse comparator the
    // order is descending.
    SortedList<Integer> s = new SortedList<>();
    s.addAll(List.of(5, 1, 3));
    s.add(2);
    s.addAll(List.of(9, 0, 7, 4, 8));
    assertEquals(List.of(0, 1, 2, 3, 4, 5, 7, 8, 9), s);
    assertTrue(s.containsElement(7));
    assertFalse(s.containsElement(6));
    SortedList<String> desc = new SortedList<>(Comparator.reverseOrder());
    desc.addAll(List.of("a", "c", "b"));
    assertEquals(List.of("c", "b", "a"), desc);

    DisplayUpdater u = new DisplayUpdater();
    u.start();
    CountDownLatch ran = new CountDownLatch(2);
    // The latch needs both counts, and the first runnable counts only on the Swing event thread,
    // so updates are shown to run there.
    u.UpdateDisplay(() -> { if (javax.swing.SwingUtilities.isEventDispatchThread()) ran.countDown(); });
    u.UpdateDisplay(ran::countDown);
    assertTrue(ran.await(5, TimeUnit.SECONDS));
    // An update that throws leaves the thread asleep; the next update must still wake it.
    CountDownLatch threw = new CountDownLatch(1);
    u.UpdateDisplay(() -> { threw.countDown(); throw new IllegalStateException("update failed"); });
    assertTrue(threw.await(5, TimeUnit.SECONDS));
    while (u.getState() != Thread.State.TIMED_WAITING) Thread.sleep(10);
    CountDownLatch after = new CountDownLatch(1);
    u.UpdateDisplay(after::countDown);
    assertTrue(after.await(5, TimeUnit.SECONDS));
    // StopRunning is followed by interrupt to wake the thread from its timed wait.
    u.StopRunning();
    u.interrupt();
  }
}
