/*
 * Non-editable text field with the EBB2 border, preset text and a width given in columns.
 */
package cmd.acmd_share;

import javax.swing.JTextField;

public class JParamTextField extends JTextField
{
	public JParamTextField( String newText, int numColumns )
	{		
		setBorder( CommandSessionState.EBB2 );
		setEditable( false );	
		setColumns( numColumns );
		setText( newText );
	}
}
