/*
 * Encrypts each block written to it with a GSS-API context and sends it over a DataOutputStream as
 * a 4-byte big-endian length followed by the wrapped token, flushing after every block. GssSocket
 * builds this stream in getOutputStream, and its handshake tokens use the same length-prefixed
 * framing.
 */
package cmd.acmd_util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.MessageProp;

public class GssOutputStream extends OutputStream
{
    private DataOutputStream outputStream_=null;
    private MessageProp messageProp_ = null;
    private GSSContext context_  = null;

    public  GssOutputStream(DataOutputStream outputStream, MessageProp messageProp, GSSContext context){
        outputStream_ = outputStream;
        messageProp_ = messageProp;
        context_ = context;
    }


    public void write(byte out[]  )
    throws IOException
    {
       write(out,0,out.length);
    }

    /**
     * Write a block of data to the communications socket.
     */


    public void write(byte out[], int i, int j)
    throws IOException
    {
        try
        {

            // The wrapped token's length differs from j, so the prefix records pbuff.length and
            // tells the reader how many bytes to read before unwrapping.
            byte[] pbuff = context_.wrap(out, i, j, messageProp_);
            outputStream_.writeInt(pbuff.length);

            // then write the message
            outputStream_.write(pbuff);
            outputStream_.flush();
        }
        catch (GSSException ex)
        {
            throw new IOException("Failed to encrypt data");
        }
    }

    /**
     * Cannot write a single byte.
     */
    public void write(int i)
    throws IOException
    {
        // A lone byte cannot be wrapped and framed as a block, so callers must pass byte arrays.
        throw new IOException("GssOutputStream:write Not implemented");
    }

}
