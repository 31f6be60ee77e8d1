/*
 * Black, right-aligned label whose font and EBB13 border are taken from CommandSessionState, with
 * its text from the constructor argument.
 */
package cmd.acmd_share;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 *  Implements non-static heading labels for section windows. 
 */
public class JHeaderLabel extends JLabel
{
	public JHeaderLabel( String headerText )
	{
		setFont( CommandSessionState.TITLE_FONT );
		setBorder(CommandSessionState.EBB13);
		setForeground( Color.black );
		setText( headerText );
		setHorizontalAlignment( SwingConstants.RIGHT );
	}
}
