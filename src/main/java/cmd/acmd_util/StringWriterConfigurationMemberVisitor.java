/*
 * Prints a configuration tree as text, one line per group or item, with each nesting level
 * indented three more spaces.
 */
package cmd.acmd_util;

import java.io.StringWriter;

/**
 * Class used to print a configuration tree to a StringWriter
 */
public class StringWriterConfigurationMemberVisitor extends AbstractConfigurationMemberVisitor 
{
    /**
     * Starts with a newline so each entry begins on its own line.
     */
    private String  indent = new String("\n");
    private StringWriter stringWriter_;
    public StringWriterConfigurationMemberVisitor( StringWriter stringWriter )
    {
        stringWriter_ = stringWriter;
    }
    @Override
    public void Visit(IConfigurationGroup group) 
    {
        stringWriter_.write( indent ); 
        stringWriter_.write( "Group: " + group.GetConfigurationIdentifier()); 
        // Grows the indent before super.Visit walks the children and trims it afterward; for
        // example, an item two groups deep is written after "\n" plus six spaces.
        indent = indent + "   ";
        super.Visit(group);
        indent = indent.substring(0, indent.length()-3);
    }

    @Override
    public void Visit(IConfigurationItem item) 
    {
        stringWriter_.write( indent); 
        stringWriter_.write( "Item: " + item.GetConfigurationIdentifier() + " = " + item.GetConfigurationValue());
    }
}
