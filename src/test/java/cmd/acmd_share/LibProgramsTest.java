package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The programs CmdEncrypt, CmdSleEncrypt, DateTimeFormatCheck and CMDRadiationResultMessage as a user starts them, and TokensCheck on scripts that stand in for tokens and pts. */
@Timeout(60)
class LibProgramsTest
{
  @TempDir Path dir;

  /** Runs a main in this JVM with the given stdin and returns what it printed. */
  static String runMain(Runnable main, String input)
  {
    // The old streams are saved so the finally block can put them back even when main throws;
    // without that, later tests would read the used-up input and print into this buffer.
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream(input.getBytes()));
    System.setOut(new PrintStream(bytes, true));
    try { main.run(); }
    finally { System.setIn(in); System.setOut(out); }
    return bytes.toString();
  }

  /** Starts a class's main in a child JVM with the test classpath; returns exit code and output. */
  static Object[] runChild(Path cwd, Map<String, String> env, String input, String cls, String... args) throws Exception
  {
    // The child uses the java launcher under this JVM's java.home and this JVM's classpath, so it
    // loads the same classes under test; stderr is merged into the output that is returned.
    List<String> cmd = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", System.getProperty("java.class.path"), cls));
    cmd.addAll(List.of(args));
    ProcessBuilder pb = new ProcessBuilder(cmd).directory(cwd.toFile()).redirectErrorStream(true);
    pb.environment().putAll(env);
    Process p = pb.start();
    // Closing stdin after writing the input gives the child end of input, which is what stops the
    // interactive programs from reading further.
    try (OutputStream os = p.getOutputStream()) { os.write(input.getBytes()); }
    // Output is read to the end before waitFor, so a child that prints a lot cannot block on a
    // full pipe; the result is {exit code as Integer, output as String}.
    String out = new String(p.getInputStream().readAllBytes());
    assertTrue(p.waitFor(30, TimeUnit.SECONDS));
    return new Object[] { p.exitValue(), out };
  }

  @Test
  void cmdEncryptMainPrintsACredentialOfThePassword()
  {
    String out = runMain(() -> CmdEncrypt.main(new String[] { "abc", "secret1" }), "");
    // The printed credential is a year-day time such as 2009-149T00:10:00 followed by 40 lowercase
    // hex digits.
    java.util.regex.Matcher m = java.util.regex.Pattern
        .compile("Cred =  (\\d{4}-\\d{3}T\\d\\d:\\d\\d:\\d\\d) ([0-9a-f]{40})").matcher(out);
    assertTrue(m.find(), out);
    // another password, or another id, gives another credential
    CmdEncrypt c = new CmdEncrypt();
    String a = c.GenerateCredential("abc", "secret1"), b = c.GenerateCredential("abc", "secret2");
    String d = c.GenerateCredential("abd", "secret1");
    // The first 9 characters, e.g. "2009-149T", are the year, the day of year and the T, so the
    // direct call must carry the same day as the printed credential; only the last 40 characters
    // are compared between inputs.
    assertTrue(a.startsWith(m.group(1).substring(0, 9)), a);
    assertNotEquals(a.substring(a.length() - 40), b.substring(b.length() - 40));
    assertNotEquals(a.substring(a.length() - 40), d.substring(d.length() - 40));
  }

  @Test
  void cmdEncryptRefusesIdsAndPasswordsOutOfRange()
  {
    CmdEncrypt c = new CmdEncrypt();
    // A one-character id, a five-character password and a 17-character password each throw instead
    // of giving a credential.
    assertThrows(IllegalArgumentException.class, () -> c.GenerateCredential("a", "secret1"));
    assertThrows(IllegalArgumentException.class, () -> c.GenerateCredential("abc", "short"));
    assertThrows(IllegalArgumentException.class, () -> c.GenerateCredential("abc", "x".repeat(17)));
  }

  @Test
  void cmdSleEncryptMainValidatesItsTable()
  {
    String out = runMain(() -> CmdSleEncrypt.main(new String[0]), "");
    // Splitting on the credential pattern and subtracting one counts the credentials printed; the
    // table run by main must yield 14, and none may be reported invalid.
    assertEquals(14, out.split("Cred =  [0-9a-f]{40}").length - 1, out);
    assertFalse(out.contains("invalid"), out);
  }

  @Test
  void cmdSleEncryptRefusesWrongAndMalformedInput()
  {
    CmdSleEncrypt sle = new CmdSleEncrypt();
    // The 16-character password validates; changing its last character, or the first two hex
    // digits of the credential, makes validation false, while a credential two characters too long
    // throws instead.
    String cred = sle.GenerateSleCredential("bcd", "pass!word16chars");
    assertTrue(sle.ValidateSleCredential("bcd", "pass!word16chars", cred));
    assertFalse(sle.ValidateSleCredential("bcd", "pass!word16charX", cred));
    assertFalse(sle.ValidateSleCredential("bcd", "pass!word16chars", "zz" + cred.substring(2)));
    assertThrows(IllegalArgumentException.class, () -> sle.ValidateSleCredential("bcd", "secret1", cred + "00"));
    assertThrows(IllegalArgumentException.class, () -> sle.GenerateSleCredential("ab", "secret1"));
    assertThrows(IllegalArgumentException.class, () -> sle.GenerateSleCredential("abc", "short"));
  }

  @Test
  void dateTimeFormatCheckAnswersEachTypedLine()
  {
    String[] out = new String[1];
    // end of input ends the loop
    runMainInto(out, "2009-149T00:10:00\n2009-149T01:02:03.456\n2009-149\n2009-xyz\n");
    assertTrue(out[0].contains("'2009-149T00:10:00'"), out[0]);
    assertTrue(out[0].contains("'2009-149T01:02:03.456'"), out[0]);
    assertTrue(out[0].contains("'2009-149'"), out[0]);
    // Of the four lines only 2009-xyz fails; the other three, including the bare date 2009-149,
    // are echoed back in quotes.
    assertEquals(1, out[0].split("Conversion failed!!!").length - 1, out[0]);
  }

  private static void runMainInto(String[] out, String input)
  {
    InputStream in = System.in;
    PrintStream old = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    System.setIn(new ByteArrayInputStream(input.getBytes()));
    System.setOut(new PrintStream(bytes, true));
    try { DateTimeFormatCheck.main(new String[0]); }
    finally { System.setIn(in); System.setOut(old); out[0] = bytes.toString(); }
  }

  @Test
  void dateTimeFormatCheckLengthRules()
  {
    DateTimeFormatCheck c = new DateTimeFormatCheck();
    // Hour 24 rolls over into the next day, so 149T24:10 becomes 150T00:10.
    c.checkDateTimeString("2009-149T24:10");
    assertEquals("2009-150T00:10", c.getDateTimeString());
    c.checkDateTimeString("2009-149T");
    assertTrue(c.getDateTimeFormatStatus());
    // A letter inside the day number gives a false status and sets the stored string to null.
    c.checkDateTimeString("2009-1x9T01:02");
    assertFalse(c.getDateTimeFormatStatus());
    assertNull(c.getDateTimeString());
  }

  @Test
  void radiationResultMainWritesTestXml() throws Throwable
  {
    // The first answer, xx, is not a radiation mode and draws the re-enter prompt; the rest fill
    // the message, with an empty line before the rad.scmf name, and test.xml is written into the
    // child's working directory.
    String answers = "xx\nSCMF\n1\nMSN\n2\nSC\n14\n2000\n0.8\nfile.dat\n10\nCOMPLETE\n12\n1\n12\n10\n"
        + "2009-149T00:10:00.000\n2009-149T00:11:00.000\n\nrad.scmf\n";
    Object[] r = runChild(dir, Map.of(), answers, "cmd.acmd_share.CMDRadiationResultMessage");
    assertEquals(0, r[0], (String) r[1]);
    assertTrue(((String) r[1]).contains("Please re-enter the radiation mode"));
    String xml = Files.readString(dir.resolve("test.xml"));
    assertTrue(xml.contains("<cmd:RadiationMode>SCMF</cmd:RadiationMode>"), xml);
    assertTrue(xml.contains("<cmd:Bit1RadiationTime>2009-149T00:10:00.000</cmd:Bit1RadiationTime>"), xml);
    assertTrue(xml.contains("<cmd:RadScmfFileName>rad.scmf</cmd:RadScmfFileName>"), xml);
    // Building the written XML with CMDSAXBuilder fails the test if the file cannot be parsed.
    new cmd.acmd_xml.CMDSAXBuilder().build(new StringReader(xml));

    // With CFDP chosen and input ending after one more answer, the program exits with code 1.
    Object[] cut = runChild(dir, Map.of(), "CFDP\n1\n", "cmd.acmd_share.CMDRadiationResultMessage");
    assertEquals(1, cut[0], (String) cut[1]);
  }

  /** Child-JVM entry: runs TokensCheck with the PATH the test gave it. */
  public static void main(String[] args)
  {
    // Each probe's boolean is printed as name=value so the parent can check all three in one
    // output; args[0] is the path that fs is asked about.
    System.out.println("tokens=" + TokensCheck.spawnProcessTokens("tokens"));
    System.out.println("pts=" + TokensCheck.spawnProcessPts(new String[] { "10.0.0.1", "10.0.0.2" }));
    System.out.println("there=" + TokensCheck.isFileOrDirectoryThere("fs ls " + args[0]));
  }

  @Test
  void tokensCheckReadsTheCommandsItFindsOnPath() throws Exception
  {
    Path bin = Files.createDirectories(dir.resolve("bin"));
    script(bin, "tokens", "echo 'Tokens held by the Cache Manager:'; echo \"User's (AFS ID 1) tokens for afs@cell [Expires]\"");
    // pts answers only for the second address
    script(bin, "pts", "[ \"$3\" = 10.0.0.2 ] && echo 'Name: 10.0.0.2, id: 7'; true");
    // fs prints a not-found line only when its second argument, the path, does not exist.
    script(bin, "fs", "[ -e \"$2\" ] || echo \"$2: no such file\"");
    // bin comes first on PATH, so these scripts are found before any installed command with the
    // same name; the colon separator assumes a POSIX system.
    Map<String, String> env = Map.of("PATH", bin + ":" + System.getenv("PATH"));
    String out = (String) runChild(dir, env, "", LibProgramsTest.class.getName(), dir.toString())[1];
    assertTrue(out.contains("tokens=true") && out.contains("pts=true") && out.contains("there=true"), out);
    // The second run removes the token line, makes pts silent for both addresses and asks about a
    // missing path, so all three probes must turn false.
    script(bin, "tokens", "echo 'Tokens held by the Cache Manager:'");
    script(bin, "pts", "true");
    out = (String) runChild(dir, env, "", LibProgramsTest.class.getName(), dir.resolve("gone").toString())[1];
    assertTrue(out.contains("tokens=false") && out.contains("pts=false") && out.contains("there=false"), out);
  }

  private static void script(Path bin, String name, String body) throws IOException
  {
    Path p = bin.resolve(name);
    Files.writeString(p, "#!/bin/sh\n" + body + "\n");
    p.toFile().setExecutable(true);
  }
}
