package cmd.acmd_util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/** ReverseFileReader provides a readLine method that works in reverse from the end of a file.
	*/
public class ReverseFileReader
{
	public ReverseFileReader(String filenameIN) throws Exception
	{
		//  Get the file.
		randomfile = new RandomAccessFile(filenameIN, "r");
		
		//  Record starting position and then set position to end of file
		position = randomfile.length();
		// Reading at the file length returns null, which guarantees the loop below runs at least
		// once.
		randomfile.seek(position);
		
		//  Check position at end of file
		String line = randomfile.readLine();
		boolean skipNewline = false;
		// This steps back over one trailing newline and leaves position on the last byte of the
		// last line. For "ab\n" (length 3) it stops at 1, on 'b'.
		while (line == null || skipNewline)
		{
			//  Try position previous position in file
			position--;
			if (position < 0)
				break;
			randomfile.seek(position);
			line = randomfile.readLine();
			
			//  Check for repeated newlines
			if (line.equals("") && (!skipNewline || randomfile.getFilePointer() == position + 2))
				skipNewline = true;
			else
				skipNewline = false;
			//  This appears to be needed so a group of two repeated newlines is skipped
			randomfile.seek(position);
		}
	}

	/**
	  * Read a line from this file.  This method returns all text, starting from the most
	  * current character in the file (for a text log file, this will be the end of the file)
	  * back to the last CR or LF.  Then it positions the file pointer right before the CR or
	  * LF in preparation for the next readLine.  This is useful for reading a text file such
	  * as a log, starting at the end of the file and going backwards.
	  * If CR, LF or CR/LF pairs are found, the position in the file will be adjusted to the
	  * correct position (i.e. skipping the appropriate number of bytes to bypass the CR/LF pair).
	  *
	  * @return the line of text as a String.  This string will NOT contain any CR or LF
	  * characters.  If no characters were found, the method returns an empty String, not null.
	  * If there was an error, null is returned.
	  */
	public String readLine() throws Exception
	{
		//  Define variables to hold the line of text and the next byte
		String result = "";
		byte nextByte;
		char nextChar;
		
		// A negative position means the start of the file has been passed; null marks that.
		if (position < 0)
		{
			return null;
		}
		else
		{
			while (position >= 0)
			{
				//  Get the next byte
				randomfile.seek(position);
				nextByte = randomfile.readByte();
				// Each byte becomes one char by its unsigned value; the line is decoded as UTF-8
				// before it is returned.
				nextChar = (char)(nextByte & 0xFF);
				
				//  If we are at a LF or CR, we should be at the end of the line
				if (nextByte == 13 || nextByte == 10)
				{
					try
					{
						// At position 0 this seeks to -1, which throws an IOException. The line
						// collected so far is then returned and the start of the file is passed.
						randomfile.seek(position-1);
					}
					catch (IOException e)
					{
						position--;
						return new String(result.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
					}
					nextByte = randomfile.readByte();
					// CR/LF and LF/CR pairs count as one break. For "a\r\nb", reading "b" leaves
					// position at 0, on 'a'.
					if ( (nextByte == 13 && (int)nextChar == 10 ) ||
						(nextByte == 10 && (int)nextChar == 13 ) ) // if either of these is true, read to the next position.
					{
						position--;
					}
					position--;
					break;
				}
				
				//  Build the line of text
				result = nextChar + result;
				
				//  Increment/decrement the position
				position--;
			}
		}
		
		//  Return with the result
		return new String(result.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}
	
	//  Data Members
	private String filename;
	private RandomAccessFile randomfile;
	/**
	 * This is the index of the next byte to read going backwards. It becomes -1 once the first
	 * byte has been consumed.
	 */
	private long position;
}
