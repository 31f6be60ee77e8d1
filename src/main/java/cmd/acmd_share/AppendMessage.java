/*
 * Builds and reads an APPEND directive message that carries a list of QueueRec file entries. One
 * constructor copies a given vector and the other parses message text. GetMessageContent writes
 * the entries back out after the QUEUE and FILELIST keywords.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.Vector;

public class AppendMessage extends DirectiveMessage
	{
		public static final String APPEND_TOKEN = "APPEND";
		
		public static final String QUEUE_TOKEN = "QUEUE";

		public static final String FILE_LIST_TOKEN = "FILELIST";

		/**Files appended
		*/
		private Vector appendedFiles_;

	/**
	 * The vector is cloned, so later adds or removes on the caller's vector do not change this
	 * message. The elements themselves are shared.
	 */
	public AppendMessage( Vector appendedFiles )
		{
			//initialize the data and object
			init();
			//append the copy
			appendedFiles_ = (Vector) appendedFiles.clone();
		}

	public AppendMessage( String MESSAGE )
		{
			init();
			Parse( MESSAGE );
		}

	public String GetMessageContent()
		{
			String messageContent = new String( super.GetMessageContent() + " " + QUEUE_TOKEN + " " + FILE_LIST_TOKEN );
			// Every element must be a QueueRec or the cast in this loop throws ClassCastException.
			for( int fileIndex = 0; fileIndex < appendedFiles_.size(); fileIndex++ )
				{
					messageContent = messageContent + " " + ( ( QueueRec) appendedFiles_.elementAt( fileIndex ) ).ToString();
				}
			return( messageContent );
		}

	public Vector GetAppendedFiles()
		{
			// Returns a shallow copy, so callers cannot change the list held here.
			return( (Vector) appendedFiles_.clone() );
		}

	
	/**
	 * Reads tokens until the parse position reaches the end of the text. QUEUE and FILELIST are
	 * skipped, each FILE token builds a QueueRec from the same ParsingString, and any other token
	 * is dropped.
	 */
	public void InternalParse( String MESSAGE )
		{
			ParsingString parsingString = new ParsingString( MESSAGE );
			String token;

			while( parsingString.parsePosition < parsingString.string.length() )
				{
					token = parsingString.FormNextToken();

					if( ( token.equalsIgnoreCase( QUEUE_TOKEN ) == true ) ||
						( token.equalsIgnoreCase( FILE_LIST_TOKEN ) == true ) )
						{	
						}
					else if( token.equalsIgnoreCase( "FILE" ) == true )
						{
							appendedFiles_.add( new QueueRec( parsingString ) );
						}
				}
		}

	private void init()
		{
			// Creates the vector that InternalParse adds to.
			setMessageType( APPEND_TOKEN );
			appendedFiles_ = new Vector();
		}
	}
