/*
 * Tests AutoGetFileParser and AutoGetXMLFileParser on the same records in text and XML form, each
 * wrapped by sfdu() in an SFDU carrying a RotatedXorChecksum of the list bytes. Each parameterized
 * test runs once per form. The good list is checked by running the parser's main in a child JVM
 * and reading its output. The bad lists are checked by building the parser directly and matching
 * exception messages.
 */
package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.*;

import cmd.acmd_util.StringUtilityNotForGWT;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

// Text and XML lists: RAD_LIST SFDU file lists checked by AutoGetFileParser and
// AutoGetXMLFileParser.
@Timeout(30)
class AutoGetFileParserTest
{
   @TempDir
   Path dir;

   private static final String TIME = "2025-081T10:23:58";

   // A list in the text (xml false) or XML form; each record is {name, checksum}.
   private static String list(boolean xml, String[]... records)
   {
      // The text form opens with a comment line and $$LIST and closes with $$EOF; the XML form
      // wraps FileRecord elements in RadiationListData.
      StringBuilder sb = new StringBuilder(xml
         ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<RadiationListData>\n" : "# files\n$$LIST\n");
      for (String[] r : records)
      {
         // Every record shares TIME and file type SCMF, which types() allows.
         sb.append(xml ? "<FileRecord><FileName>" + r[0] + "</FileName><Checksum>" + r[1]
                       + "</Checksum><ProductCreationTime>" + TIME
                       + "</ProductCreationTime><FileType>SCMF</FileType></FileRecord>\n"
                       : r[0] + " " + r[1] + " " + TIME + " SCMF\n");
      }
      return sb.append(xml ? "</RadiationListData>\n" : "$$EOF\n").toString();
   }

   // A RAD_LIST SFDU as README describes: Z label, K header ended by its marker, I data to the end.
   private File sfdu(String dataSetId, String checksum, String data) throws Exception
   {
      byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
      // A null checksum means compute the correct one; tests pass an explicit value to make it
      // wrong.
      if (checksum == null)
      {
         // The checksum is encoded over the list bytes alone, then written as hex into the
         // AG_DATA_CHECKSUM field.
         checksum = StringUtilityNotForGWT.byteToAsciiHex(new RotatedXorChecksum(0).Encode(bytes));
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // Only the data set id and checksum vary; the spacecraft id is fixed at 78, which the first
      // test expects.
      out.write(("CCSD3ZS0000100000001CCSD3KE00002MARKER01\nSPACECRAFT_ID = 78;\nDATA_SET_ID = "
                 + dataSetId + ";\nAG_DATA_CHECKSUM = " + checksum
                 + ";\nCCSD3RE00000MARKER01CCSD3IS0000300000001").getBytes(StandardCharsets.US_ASCII));
      out.write(bytes);
      // createTempFile gives each call its own name, so several SFDUs in one test do not overwrite
      // each other.
      Path p = Files.createTempFile(dir, "list", ".sfdu");
      Files.write(p, out.toByteArray());
      return p.toFile();
   }

   private static Vector types()
   {
      return new Vector(List.of("SCMF", "SEQ_TEXT"));
   }

   private static IAutoGetFileParserInterface parse(boolean xml, File f) throws Exception
   {
      return xml ? new AutoGetXMLFileParser(f, types(), true) : new AutoGetFileParser(f, types());
   }

   // Runs the program's main as its users do and returns its output; exit status 0 unless fails.
   private static String run(Class<?> program, boolean fails, String... args) throws Exception
   {
      // The child uses the running JVM and classpath, so it runs the same compiled classes as the
      // test.
      List<String> cmd = new java.util.ArrayList<>(List.of(
         Path.of(System.getProperty("java.home"), "bin", "java").toString(),
         "-cp", System.getProperty("java.class.path"), program.getName()));
      cmd.addAll(List.of(args));
      // Merging stderr into stdout lets the assertions and failure messages see everything the
      // program printed.
      Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      // Reading all output before waitFor keeps the child from blocking on a full pipe.
      String out = new String(p.getInputStream().readAllBytes());
      assertEquals(fails ? 1 : 0, p.waitFor(), out);
      return out;
   }

   @ParameterizedTest
   @ValueSource(booleans = {false, true})
   void goodListVerifiedAndOtherSpacecraftRefused(boolean xml) throws Exception
   {
      Class<?> program = xml ? AutoGetXMLFileParser.class : AutoGetFileParser.class;
      // a.scmf appears twice with checksums 0A1b and 0a1B, which differ only in case; main reports
      // the second as DUPLICATE and still succeeds.
      String f = sfdu("RAD_LIST", null, list(xml, new String[] {"a.scmf", "0A1b"},
                                             new String[] {"b.scmf", "1234"},
                                             new String[] {"a.scmf", "0a1B"})).getPath();

      String out = run(program, false, "-sc", "78", "-f", f, "-v");
      assertTrue(out.contains("FILE FORMAT VERIFIED SUCCESSFULLY"), out);
      assertTrue(out.contains("Total number of files read: 3"), out);
      assertTrue(out.contains("a.scmf, 0a1B, " + TIME + ", SCMF, DUPLICATE"), out);

      // The same file checked against spacecraft 79 exits with status 1 and names both numbers.
      out = run(program, true, "-sc", "79", "-f", f);
      assertTrue(out.contains("File contained Spacecraft Number 78, but the expected spacecraft number is 79"), out);
   }

   @ParameterizedTest
   @ValueSource(booleans = {false, true})
   void badListsGiveTheirErrors(boolean xml) throws Exception
   {
      String good = list(xml, new String[] {"a.scmf", "0a1b"});
      // "ffff" does not match the checksum of the list bytes.
      Exception e = assertThrows(Exception.class, () -> parse(xml, sfdu("RAD_LIST", "ffff", good)));
      assertTrue(e.getMessage().contains("checksum does not match"), e.getMessage());

      // A data set id of SEQ_LIST is refused, since only RAD_LIST is accepted.
      e = assertThrows(Exception.class, () -> parse(xml, sfdu("SEQ_LIST", null, good)));
      assertTrue(e.getMessage().contains("File must be of type RAD_LIST"), e.getMessage());

      // Here the repeated name has checksums 0a1b and 0a1c, which differ in value and not just
      // case, and the parser refuses the list, unlike the case-only repeat in the first test.
      String dup = list(xml, new String[] {"a.scmf", "0a1b"}, new String[] {"a.scmf", "0a1c"});
      e = assertThrows(Exception.class, () -> parse(xml, sfdu("RAD_LIST", null, dup)));
      assertTrue(e.getMessage().contains("more than one instance of file \"a.scmf\""), e.getMessage());

      // A plain list with no SFDU wrapping fails at the header check.
      Path plain = Files.writeString(dir.resolve("plain.txt"), good);
      e = assertThrows(Exception.class, () -> parse(xml, plain.toFile()));
      assertTrue(e.getMessage().contains("Invalid SFDU Header"), e.getMessage());
   }
}
