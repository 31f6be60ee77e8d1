/*
 * Exercises DOMMessageDispatcher's export, update and import against catalog directories under a
 * temporary folder, one directory per host and port. Each outcome reaches the registered customer
 * as messages collected in got; result returns the first DOMResultMessage with a given response or
 * fails, listing everything received. Before each test, the dom.catalog.dir property points at
 * fresh directories for ports 7001 and 7002, so each dispatcher's catalog starts empty. The first
 * test chains its steps on one file, so each later step sees what the earlier ones stored.
 */
package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** DOMMessageDispatcher imports, exports and updates against the DOM catalog stand-in. */
@Timeout(30)
class DomMessageDispatcherTest
{
  @TempDir Path tmp;
  /**
   * Cleared between steps so that result matches the response of the current step, not one left
   * over from earlier.
   */
  Vector<InterprocessMessageInterface> got = new Vector<>();
  String src;

  @BeforeEach
  void catalogs() throws Exception
  {
    // Set before any dispatcher is built; the server directories below follow the host_port
    // naming.
    System.setProperty("dom.catalog.dir", tmp.resolve("catalogs").toString());
    Files.createDirectories(tmp.resolve("catalogs/localhost_7001"));
    Files.createDirectories(tmp.resolve("catalogs/localhost_7002"));
    // Trailing slash because file paths are formed by string concatenation.
    src = Files.createDirectories(tmp.resolve("src")) + "/";
  }

  DOMMessageDispatcher dispatcher(int port)
  {
    // The port selects the catalog directory, and "ABC" matches the MISSION_NAME that scmf writes.
    DOMMessageDispatcher d = new DOMMessageDispatcher(null, "localhost", port, false, "", "", 0,
                                                      "ABC", false, 0, 0);
    d.RegisterMessageCustomer(m -> got.add(m));
    return d;
  }

  void scmf(String name, String body) throws Exception
  {
    // Two header lines name mission ABC and spacecraft 12; the body comes last, so tests check
    // content with endsWith.
    Files.writeString(Path.of(src + name), "MISSION_NAME = ABC;\nSPACECRAFT_ID = 12;\n" + body);
  }

  static String wire(String content)
  {
    // Wire frame: the zero-padded length of the content, a space, then the content, which
    // ImportMessage parses.
    return AMMOSInterprocessMessage.ZeroPaddedLengthString(content.length()) + " " + content;
  }

  DOMResultMessage result(String response)
  {
    for (InterprocessMessageInterface m : got)
      if (m instanceof DOMResultMessage && ((DOMResultMessage)m).GetResponse().equals(response))
        return (DOMResultMessage)m;
    fail(response + " not received: " + got.stream().map(InterprocessMessageInterface::ToString).toList());
    return null;
  }

  static String firstFile(DOMResultMessage m)
  {
    return ((FileRec)m.GetResultFiles().get(0)).getFileName();
  }

  Vector<FileRec> files(String name)
  {
    Vector<FileRec> v = new Vector<>();
    v.add(new FileRec(name, "SCMF"));
    return v;
  }

  static DOMUpdateMessage update(Vector<DOMUpdateFileRec> recs)
  {
    // Environment "ops" and spacecraft 12 match the exported files.
    DOMUpdateMessage m = new DOMUpdateMessage("ops", recs);
    m.SetSpacecraftNumber("12");
    return m;
  }

  @Test
  void exportReplaceImportUpdate() throws Exception
  {
    DOMMessageDispatcher d = dispatcher(7001);
    scmf("a.scmf", "first");
    d.Send(new ExportMessage("ADD", true, files("a.scmf"), "ops", src));
    assertEquals("a.scmf", firstFile(result("EXPORT_RESULT")));
    result("EXPORT_DONE");
    // the diagnostic reads back from the wire, and again once the result is sent on
    DOMResultMessage read = (DOMResultMessage)new CommandMessageFactory().FormMessage(result("EXPORT_RESULT").ToString());
    assertEquals("Succeeded to publish file to DOM.", read.getDiagnostic());
    // A second round trip gives identical text, so the format is stable once the message has been
    // sent on.
    assertEquals(read.ToString(), new CommandMessageFactory().FormMessage(read.ToString()).ToString());

    scmf("a.scmf", "second");
    got.clear();
    // REPLACE overwrites the catalog entry with the file that now ends in "second".
    d.Send(new ExportMessage("REPLACE", true, files("a.scmf"), "ops", src));
    assertEquals("a.scmf", firstFile(result("EXPORT_RESULT")));

    DOMUpdateFileRec rec = new DOMUpdateFileRec("a.scmf", "SCMF");
    // The attribute set here is what the later import reports as getDomRadStatus.
    rec.AddAttribute("RADIATION_STATUS", "RADIATED");
    Vector<DOMUpdateFileRec> recs = new Vector<>();
    recs.add(rec);
    got.clear();
    d.Send(update(recs));
    assertEquals("a.scmf", firstFile(result("DOMUPDATE_RESULT")));
    result("DOMUPDATE_DONE");

    String out = Files.createDirectories(tmp.resolve("out")) + "/";
    got.clear();
    // Criteria name the type, file, mission environment and spacecraft; PATH is where the file is
    // written.
    d.Send(new ImportMessage(wire("IMPORT DOM CRITERIA TYPE SCMF FILE a.scmf MSNENV ops SCN 12 PATH " + out)));
    FileRec imported = (FileRec)result("IMPORT_RESULT").GetResultFiles().get(0);
    assertEquals("a.scmf", imported.getFileName());
    assertEquals("RADIATED", imported.getDomRadStatus());
    assertEquals("localhost:7001", imported.getCatalogServer());
    // Ending in "second" shows the import returned the replaced content.
    assertTrue(Files.readString(Path.of(out + "a.scmf")).endsWith("second"));
    assertEquals(1, result("IMPORT_DONE").GetNumberOfSuccesses());
  }

  @Test
  void updateRecordWithoutServerGoesToConfiguredServer() throws Exception
  {
    scmf("a.scmf", "on 7001");
    dispatcher(7001).Send(new ExportMessage("ADD", true, files("a.scmf"), "ops", src));
    scmf("b.scmf", "on 7002");
    dispatcher(7002).Send(new ExportMessage("ADD", true, files("b.scmf"), "ops", src));

    Vector<DOMUpdateFileRec> recs = new Vector<>();
    // The first record names server 7002 explicitly; the second names none, so it goes to the
    // dispatcher's own 7001, and both updates succeed.
    recs.add(new DOMUpdateFileRec("b.scmf", "SCMF", "", "localhost:7002", ""));
    recs.add(new DOMUpdateFileRec("a.scmf", "SCMF"));
    recs.forEach(r -> r.AddAttribute("RADIATION_STATUS", "RADIATED"));
    got.clear();
    dispatcher(7001).Send(update(recs));
    long ok = got.stream().filter(m -> ((DOMResultMessage)m).GetResponse().equals("DOMUPDATE_RESULT")).count();
    assertEquals(2, ok, got.toString());
  }

  @Test
  void errorsReachTheCustomer() throws Exception
  {
    // no such file to export
    dispatcher(7001).Send(new ExportMessage("ADD", true, files("missing.scmf"), "ops", src));
    assertTrue(result("EXPORT_ERROR").getDiagnostic().contains("no such file"));

    // no such file in the catalog
    String out = tmp.toString() + "/";
    dispatcher(7001).Send(new ImportMessage(wire("IMPORT DOM CRITERIA TYPE SCMF FILE none.scmf MSNENV ops SCN 12 PATH " + out)));
    assertTrue(result("IMPORT_ERROR").getDiagnostic().contains("No files found"));
    // IMPORT_DONE carries the tally, here one error.
    assertEquals(1, result("IMPORT_DONE").GetNumberOfErrors());

    // no catalog server at that port
    got.clear();
    // No catalog directory exists for port 7999, and MSNENV is omitted.
    dispatcher(7999).Send(new ImportMessage(wire("IMPORT DOM CRITERIA TYPE SCMF FILE a.scmf SCN 12 PATH " + out)));
    assertTrue(result("IMPORT_ERROR").getDiagnostic().contains("Unable to create CatGet"));
  }

  @Test
  void receiveTellsTransactionStatusFromStatus()
  {
    DOMMessageDispatcher d = dispatcher(7001);
    // Receive takes raw wire text; the resulting message type comes from the text itself.
    d.Receive(new CFDPTransactionStatusMessage("1", "UP", "ACTIVE", "").ToString());
    assertInstanceOf(CFDPTransactionStatusMessage.class, got.get(0));
  }
}
