/*
 * Checks three parts of the configuration library. A tree of groups and items is saved to XML by
 * one manager and read back by another. An undo and redo history is driven through its Swing menu.
 * A rule engine picks a recommended action from conditions on a watched state. value reaches an
 * item through its top-level group and serves both the persistence and history checks.
 */
package cmd.acmd_util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Configuration tree, XML persistence and history; the rule engine. */
@Timeout(30)
class LibConfigurationTest
{
  @TempDir Path dir;

  private static String value(IConfigurationManager m, String group, String item)
  {
    return m.GetConfigurationGroup(group).GetConfigurationItem(item).GetConfigurationValue();
  }

  @Test
  void treeIsWrittenAndReadBackThroughTheManager() throws Exception
  {
    String file = dir.resolve("config.xml").toString();
    BaseConfigurationManager m = new BaseConfigurationManager(new XMLConfigurationWriter(file), null, true, true);
    assertTrue(m.GetSaveOnChange());
    BaseConfigurationGroup display = new BaseConfigurationGroup("Display");
    BaseConfigurationGroup fonts = new BaseConfigurationGroup("Fonts");
    fonts.AddConfigurationMember(new BaseConfigurationItem("Size", "12"));
    display.AddConfigurationMember(fonts);
    display.AddConfigurationMember(new BaseConfigurationItem("Color", "red"));
    // No SaveConfigurations call is made on this manager, so every later read depends on the save
    // set off by the change below.
    m.TrackConfiguration(display);
    // a change to a tracked item saves the whole tree at once
    display.GetConfigurationItem("Color").SetConfigurationValue("blue");

    BaseConfigurationManager r = new BaseConfigurationManager(null, new XMLConfigurationReader(file), false, true);
    r.RetrieveConfigurations();
    assertEquals("blue", value(r, "Display", "Color"));
    // The nested Fonts group survives the round trip under Display, still holding the value set
    // before tracking.
    assertEquals("12", r.GetConfigurationGroup("Display").GetConfigurationGroup("Fonts").GetConfigurationItem("Size").GetConfigurationValue());
    assertTrue(r.GetSaveOnChange());
    // The second manager was built with no writer, and saving through it throws IOException.
    assertThrows(java.io.IOException.class, r::SaveConfigurations);
    // a file laid out by hand, one element a line, reads the same
    Files.writeString(dir.resolve("indented.xml"), Files.readString(Path.of(file)).replace("><", ">\n  <"));
    r = new BaseConfigurationManager(null, new XMLConfigurationReader(dir.resolve("indented.xml").toString()), false, true);
    r.RetrieveConfigurations();
    assertEquals("blue", value(r, "Display", "Color"));

    Files.writeString(dir.resolve("bad.xml"), "<DocumentRoot><oops");
    assertThrows(java.io.IOException.class, () -> new XMLConfigurationReader(dir.resolve("bad.xml").toString()).ReadConfiguration());
  }

  /**
   * doClick(0) fires the item's listeners at once with no press delay. Null entries are skipped
   * because JMenu.getItem returns null for components that are not menu items, such as separators.
   */
  private static void click(javax.swing.JMenu menu, String text)
  {
    for (int i = 0; i < menu.getItemCount(); i++)
      if (menu.getItem(i) != null && menu.getItem(i).getText().equals(text))
        menu.getItem(i).doClick(0);
  }

  @Test
  void historyUndoesAndRedoesWithinItsDepthFromItsMenu() throws Exception
  {
    // With 3 as the last argument, five changes leave only v3, v4 and v5 in the history. That is
    // why the third Undo stays at v3.
    BaseHistoryConfigurationManager m = new BaseHistoryConfigurationManager(
        new XMLConfigurationWriter(dir.resolve("h.xml").toString()), null, true, true, 3);
    ConfigurationManagerControlMenu menu = new ConfigurationManagerControlMenu("Preferences", m, null);
    BaseConfigurationGroup g = new BaseConfigurationGroup("G");
    g.AddConfigurationMember(new BaseConfigurationItem("V", "v0"));
    m.TrackConfiguration(g);
    for (int i = 1; i <= 5; i++)
      m.GetConfigurationGroup("G").GetConfigurationItem("V").SetConfigurationValue("v" + i);
    click(menu, "Undo");
    assertEquals("v4", value(m, "G", "V"));
    click(menu, "Undo");
    assertEquals("v3", value(m, "G", "V"));
    click(menu, "Undo");
    assertEquals("v3", value(m, "G", "V"));
    click(menu, "Redo");
    assertEquals("v4", value(m, "G", "V"));
    // a change after an undo drops the undone future
    m.GetConfigurationGroup("G").GetConfigurationItem("V").SetConfigurationValue("w");
    click(menu, "Redo");
    assertEquals("w", value(m, "G", "V"));
    click(menu, "Undo");
    assertEquals("v4", value(m, "G", "V"));
    // a change after an undo in a full history keeps the state before it
    click(menu, "Undo");
    // The history now holds v3, v4 and w, with v3 current. Setting x drops the undone v4 and w, so
    // the next Undo comes back to v3.
    m.GetConfigurationGroup("G").GetConfigurationItem("V").SetConfigurationValue("x");
    click(menu, "Undo");
    assertEquals("v3", value(m, "G", "V"));
    // the check box shows and sets the manager's save-on-change
    javax.swing.JCheckBoxMenuItem auto = (javax.swing.JCheckBoxMenuItem) menu.getItem(menu.getItemCount() - 1);
    assertTrue(auto.getState());
    auto.doClick(0);
    assertFalse(m.GetSaveOnChange());
  }

  /**
   * Alarm records each Shutdown call in taken, so the test can see when the rule's default action
   * ran.
   */
  public static class Alarm
  {
    public final List<String> taken = new ArrayList<>();
    public void Shutdown() { taken.add("Shutdown"); }
  }

  @Test
  void ruleEngineRecommendsTheActionWhoseConditionHolds() throws Exception
  {
    Alarm alarm = new Alarm();
    BaseState temp = new BaseState("Temp", Integer.valueOf(20));
    BaseRule rule = new BaseRule("Temp", new AssembledMethod(alarm, "Shutdown", null), null);
    // Trace: at 95 both > 90 and > 50 hold and the result is Cool. At 60 only > 50 holds and the
    // result is Watch. At 20 only == 20 holds.
    rule.AddCondition(new BaseRuleCondition(">", Integer.valueOf(90), "Cool", 5, "hot"));
    rule.AddCondition(new BaseRuleCondition(">", Integer.valueOf(50), "Watch", 2, "warm"));
    rule.AddCondition(new BaseRuleCondition("==", Integer.valueOf(20), "Continue"));
    BaseStateAnalyst analyst = new BaseStateAnalyst("Nominal");
    analyst.AddState(temp);
    analyst.AddRule(rule);
    List<IStateAnalysis> seen = new ArrayList<>();
    // The observer receives an analysis on each SetValue, which is why seen can be read after a
    // change without calling Analyze.
    analyst.RegisterStateAnalysisObserver(seen::add);

    // The overall action here is the string given to the analyst's constructor. At 95 exactly one
    // analysis is counted as non-nominal.
    assertEquals("Nominal", analyst.Analyze().GetOverallRecommendedAction());
    temp.SetValue(Integer.valueOf(95));
    assertEquals("Cool", seen.get(seen.size() - 1).GetCondition().GetRecommendedAction());
    IStateAnalysisSummary summary = analyst.Analyze();
    assertEquals("Cool", summary.GetOverallRecommendedAction());
    assertEquals(1, summary.GetNonNominalAnlyses().size());
    temp.SetValue(Integer.valueOf(60));
    assertEquals("Watch", analyst.Analyze().GetOverallRecommendedAction());
    // no condition holds: the default action runs
    temp.SetValue(Integer.valueOf(10));
    // Besides running Shutdown once, the observer's latest analysis still names Continue.
    assertEquals(List.of("Shutdown"), alarm.taken);
    assertEquals("Continue", seen.get(seen.size() - 1).GetCondition().GetRecommendedAction());

    BaseRuleCondition noMethod = new BaseRuleCondition("noSuchTest", Integer.valueOf(1), "X");
    // An unknown operator name makes Evaluate throw NoSuchMethodException, but with a null state
    // Evaluate returns false instead.
    assertThrows(NoSuchMethodException.class, () -> noMethod.Evaluate(temp));
    assertFalse(noMethod.Evaluate(null));
  }
}
