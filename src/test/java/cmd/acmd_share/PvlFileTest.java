/*
 * Parses PVL text written to temporary files and checks the lookups PVLFile offers. These cover
 * the first value or all values of a label anywhere, values of a label inside aggregations with a
 * given name, and the top-level aggregations. Malformed text makes the constructor throw
 * ParseException, while a missing file only leaves the object invalid.
 */
package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.*;

import ccsds.pvl.PVLMetaDataElement;
import ccsds.pvl.ParseException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

@Timeout(10)
class PvlFileTest
{
   /**
    * JUnit gives each test a fresh directory and removes it afterwards.
    */
   @TempDir
   Path dir;

   private File write(String name, String text) throws Exception
   {
      return Files.writeString(dir.resolve(name), text).toFile();
   }

   @Test
   void lookupsOnNestedFile() throws Exception
   {
      // The text mixes a comment, optional semicolons, a sequence with bare, quoted and braced
      // items, and a value with units. It also has GROUP and OBJECT blocks, some opened with
      // BEGIN_OBJECT and some closed with or without their names.
      PVLFile pvl = new PVLFile(write("nested.pvl",
         "/* uplink plan */\n"
         + "MISSION = \"Test Mission\";\n"
         + "TARGETS = (MARS, 'PHOBOS', {DEIMOS})\n"
         + "RATE = 2000 <bps>\n"
         + "GROUP = UPLINK\n"
         + "  STATION = DSS14;\n"
         + "  OBJECT = FILE\n    NAME = a.scmf\n  END_OBJECT = FILE\n"
         + "  OBJECT = FILE\n    NAME = b.scmf\n  END_OBJECT\n"
         + "END_GROUP = UPLINK\n"
         + "BEGIN_OBJECT = DOWNLINK\n"
         + "  STATION = DSS43\n"
         + "  GROUP = FILE\n    NAME = c.dat\n  END_GROUP\n"
         + "END_OBJECT\n"
         + "END\n"));

      assertTrue(pvl.IsValid());
      assertEquals("Test Mission", pvl.GetFirstValueWithLabel("MISSION"));
      // Sequence items are joined with no separator and their quoting is dropped; the units in
      // angle brackets are dropped from RATE.
      assertEquals("MARSPHOBOSDEIMOS", pvl.GetFirstValueWithLabel("TARGETS"));
      assertEquals("2000", pvl.GetFirstValueWithLabel("RATE"));
      assertEquals("a.scmf", pvl.GetFirstValueWithLabel("NAME"));
      // An absent label gives an empty string, not null.
      assertEquals("", pvl.GetFirstValueWithLabel("ABSENT"));
      // Values come back in file order from every nesting depth.
      assertEquals(List.of("a.scmf", "b.scmf", "c.dat"), pvl.GetAllValuesWithLabel("NAME"));
      assertEquals(List.of("DSS14", "DSS43"), pvl.GetAllValuesWithLabel("STATION"));
      assertEquals("DSS43", pvl.GetFirstValueWithLabelFromFirstAggregationWithLabel("STATION", "DOWNLINK"));
      // Aggregations are matched by name whether they are GROUP or OBJECT, so the GROUP named FILE
      // inside DOWNLINK counts as well.
      assertEquals("a.scmf", pvl.GetFirstValueWithLabelFromFirstAggregationWithLabel("NAME", "FILE"));
      assertEquals(List.of("a.scmf", "b.scmf", "c.dat"),
                   pvl.GetAllValuesWithLabelFromAllAggregationsWithLabel("NAME", "FILE"));
      // Only values directly inside a matching aggregation count, and every NAME here sits in a
      // FILE block nested under UPLINK.
      assertEquals(List.of(), pvl.GetAllValuesWithLabelFromAllAggregationsWithLabel("NAME", "UPLINK"));

      // Only the outermost blocks are listed, in file order; the nested FILE blocks are not.
      Vector top = pvl.GetTopLevelAggregations();
      assertEquals(2, top.size());
      assertEquals("UPLINK", ((PVLMetaDataElement) top.get(0)).getName());
      assertEquals("DOWNLINK", ((PVLMetaDataElement) top.get(1)).getName());
   }

   @Test
   void malformedOrMissingFileIsNotValid() throws Exception
   {
      // An unclosed group, an END_OBJECT closing a GROUP, and a statement with no equals sign each
      // throw.
      assertThrows(ParseException.class, () -> new PVLFile(write("open.pvl", "GROUP = A\n X = 1\n")));
      assertThrows(ParseException.class, () -> new PVLFile(write("cross.pvl", "GROUP = A\n X = 1\nEND_OBJECT\nEND\n")));
      assertThrows(ParseException.class, () -> new PVLFile(write("noeq.pvl", "X 1\n")));
      // A file that does not exist does not throw; it only leaves the object invalid.
      assertFalse(new PVLFile(dir.resolve("absent.pvl").toFile()).IsValid());
   }
}
