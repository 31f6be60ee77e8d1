/*
 * Black, right-aligned label in CommandSessionState's title font, differing from the header label
 * only by using the EBB2 border instead of EBB13.
 */
package cmd.acmd_share;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
* Implements non-static large, right-aligned labels.
*/
public class JLargeLabel extends JLabel
{
	public JLargeLabel( String textStr )
	{ 
		setBorder( CommandSessionState.EBB2 );
		
		setHorizontalAlignment( SwingConstants.RIGHT );
		setFont( CommandSessionState.TITLE_FONT );
		setText( textStr );
		setForeground( Color.black );
	} 
}
