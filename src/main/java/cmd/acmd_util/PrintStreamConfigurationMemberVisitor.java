/*
 * Prints a configuration tree as text, writing each group name and each item's identifier and
 * value on its own line, starting with a newline and the current indent. The indent is widened by
 * three spaces around the base group visit, so anything printed during that visit appears one
 * level deeper.
 */
package cmd.acmd_util;

import java.io.PrintStream;

public class PrintStreamConfigurationMemberVisitor
extends AbstractConfigurationMemberVisitor
{
  public PrintStreamConfigurationMemberVisitor(PrintStream stream)
  {
    printStream = stream;
  }
  
  public void Visit(IConfigurationGroup group)
  {  
    printStream.print(indent);
    printStream.print("Group: " + group.GetConfigurationIdentifier());
    indent = indent + "   ";
    super.Visit(group);
    indent = indent.substring(0,indent.length() - 3);
  }
  
  public void Visit(IConfigurationItem item)
  {
    printStream.print(indent);
    printStream.print("Item: " + item.GetConfigurationIdentifier() +
                      " = " + item.GetConfigurationValue());
  }
  
  private PrintStream printStream;
  private String indent = new String("\n");
}
