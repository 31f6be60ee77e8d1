/*
 * Round-trips a CmdJSONValue holding every value kind through toJSONString and parseJSON, then
 * checks the exception paths for bad text, missing keys, wrong types and NaN.
 */
package cmd.acmd_json;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import org.junit.jupiter.api.Test;

/** JSON values read, built and their errors. */
class LibJsonTest
{
  @Test
  void valuesAreBuiltWrittenAndReadBack() throws Exception
  {
    CmdJSONValue v = new CmdJSONValue();
    // put returns the value itself, which allows chaining; 1L << 40 is beyond int range and must
    // come back through getLong.
    v.put("name", "a.scmf").put("count", 3).put("big", 1L << 40).put("rate", 2.5).put("ok", true);
    CmdJSONValue inner = new CmdJSONValue();
    inner.put("dss", "14");
    v.put("station", inner);
    CmdJSONArray list = new CmdJSONArray();
    list.add(inner);
    list.add(new CmdJSONValue().put("dss", "25"));
    v.put("stations", list);
    // Accumulating twice under one key makes it an array of two, as length checks below.
    v.accumulate("tag", "x").accumulate("tag", "y");
    // A Map is stored and read back as a nested object.
    v.put("map", Map.of("k", "v"));

    CmdJSONValue back = CmdJSONUtililies.parseJSON(v.toJSONString());
    assertEquals("a.scmf", back.getString("name"));
    assertEquals(3, back.getInt("count"));
    assertEquals(1L << 40, back.getLong("big"));
    assertEquals(2.5, back.getDouble("rate"));
    assertTrue(back.getBoolean("ok"));
    assertEquals("14", back.getJSONObject("station").getString("dss"));
    assertEquals("25", back.getJSONArray("stations").getJSONValue(1).getString("dss"));
    assertEquals(2, back.getJSONArray("tag").length());
    assertEquals("v", back.getJSONValue("map").getString("k"));
    // isNull is true for a key that was never set.
    assertTrue(back.isNull("absent"));
    assertEquals("{\"k\":\"v\"}", CmdJSONUtililies.toString(new CmdJSONObject(back.getJSONValue("map").toBaseJSONObject())));
  }

  @Test
  void errorsCarryTheirMessage() throws Exception
  {
    // A top-level array is refused by parseJSON, which returns an object.
    CmdJSONException bad = assertThrows(CmdJSONException.class, () -> CmdJSONUtililies.parseJSON("[1, 2]"));
    assertNotNull(bad.getMessage());
    assertTrue(bad.toJSONString().contains(bad.getMessage()));
    CmdJSONValue v = CmdJSONUtililies.parseJSON("{\"n\": \"x\", \"a\": [1]}");
    CmdJSONException missing = assertThrows(CmdJSONException.class, () -> v.getString("m"));
    assertTrue(missing.getMessage().contains("\"m\""), missing.getMessage());
    // "x" is not a number, so getInt throws; likewise element 1 of "a" is not an object, so
    // getJSONValue(0) throws.
    assertThrows(CmdJSONException.class, () -> v.getInt("n"));
    assertThrows(CmdJSONException.class, () -> v.getJSONArray("a").getJSONValue(0));
    // NaN has no JSON form, and put refuses it.
    assertThrows(CmdJSONException.class, () -> v.put("d", Double.NaN));
    assertEquals("gone", new CmdJSONException("gone").getMessage());
  }
}
