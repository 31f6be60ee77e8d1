package cmd.acmd_util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.MessageProp;

/**
   Used to decrypt a gss input stream.
**/
public class GssInputStream extends InputStream
{

   /**
      Takes an an inputstream to unwrap.
      
      @param  inputStream The inputstream to unwrap.
      @param  messageProp The security context options.
      @param  context The security context used to encrypt the message.
   **/

	public GssInputStream(DataInputStream inputStream, 
	                      MessageProp messageProp,
                         GSSContext context)
	{
		// Set the data members
		inputStream_ = inputStream;
		messageProp_ = messageProp;
		context_ = context;
	}
   /**
      Implement the read() method.
      
      @param  buffer The buffer to fill with the decrypted message.
      @return The number of decrypted bytes copied into buffer.
      @throws IOException If reading fails or the data can not be decrypted.
   **/
		
	public int read(byte[] buffer) throws IOException
	{
		// Hand out bytes left over from an earlier message before reading the next one
		if (pending_ != null)
		{
			int count = Math.min(buffer.length, pending_.length);
			System.arraycopy(pending_, 0, buffer, 0, count);
			pending_ = (count < pending_.length) ? Arrays.copyOfRange(pending_, count, pending_.length) : null;
			return count;
		}
		// Get the length of the encrypted message
		int length = inputStream_.readInt();
		// Each message is a 4-byte big-endian length followed by that many wrapped bytes. readInt
		// throws EOFException at end of stream instead of returning -1.
		if (length < 0)
		{
			throw new IOException("Invalid encrypted message length: " + length);
		}

		// Read the whole message off the input stream
		byte[] encryptedData = readMessage(length);
		
		// Init an array for holding the data
		byte[] decryptedData = null;
		
		// Try to unwrap (decrypt) the read bytes
		try
		{
			// unwrap also updates messageProp_ with the received message's protection settings. If
			// buffer is shorter than the result, the extra bytes are kept for the next read.
			decryptedData = context_.unwrap(encryptedData, 0, encryptedData.length, messageProp_);
		}
		catch (GSSException e)
		{
			// The GSSException and its message are not carried into the IOException.
			throw new IOException("Failed to decrypt data");
		}
		
		// See if the read buffer is big enough
		if (buffer.length < decryptedData.length)
		{
			// Ok to copy the length of supplied buffer and return
			// Keep the bytes that do not fit for the next read
			pending_ = Arrays.copyOfRange(decryptedData, buffer.length, decryptedData.length);
   		System.arraycopy(decryptedData, 0, buffer, 0, buffer.length);	
   	}
   	else
   	{
   		// Copy the all of the data we received from the stream 
   		System.arraycopy(decryptedData, 0, buffer, 0, decryptedData.length);
   	}
   	
		// Return the number of bytes copied into buffer
		return Math.min(buffer.length, decryptedData.length);
	}
	
	/**
	   Implement the read() method.
	   
	   @return nothing - doesnt return
	**/
	public int read() throws IOException
   {
   	// This method is not implemented
   	throw new IOException("GssInputStream:read Not implemented");
   }

	/**
	   Reads exactly length bytes, growing the result as the data arrives.
	**/
	private byte[] readMessage(int length) throws IOException
	{
		// The buffer starts at 8192 bytes at most, so a large declared length does not allocate up
		// front. A length of 20000 is read in steps of at most 8192, 8192 and 3616; a length of 0
		// returns an empty array.
		int chunkSize = Math.min(length, 8192);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = length;
		while (remaining > 0)
		{
			// read may return fewer bytes than asked, so the loop continues until the declared
			// length is reached.
			int count = inputStream_.read(chunk, 0, Math.min(remaining, chunk.length));
			if (count < 0)
			{
				// The stream ended before the declared length arrived.
				throw new EOFException();
			}
			out.write(chunk, 0, count);
			remaining -= count;
		}
		return out.toByteArray();
	}

	private DataInputStream inputStream_;
	private MessageProp messageProp_;
	private GSSContext context_;
	private byte[] pending_ = null;
}
