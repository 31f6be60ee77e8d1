/*
 * Wraps a plain Socket in a GSS-API security context and then hands out streams that encrypt and
 * decrypt with that context. On the server side, the caller runs establishConnectionWithClient on
 * an accepted socket; it accepts handshake tokens and may check the peer's group through
 * LdapAuthorization. On the client side, connect runs the initiator handshake on a
 * ConnectionThread and waits at most MAX_CONNECTION_TIMEOUT; when a user name and password are
 * given, the handshake goes through a JAAS login. getOutputStream and getInputStream must come
 * after the handshake because they capture context_ and messageProp_. The remaining Socket methods
 * pass through to the inner socket.
 */
package cmd.acmd_util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;
import java.security.PrivilegedAction;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.MessageProp;
import org.ietf.jgss.Oid;

public class GssSocket extends Socket implements PrivilegedAction
{
		/**
		 * Mechanism OID that run passes to both createCredential and createContext, so the client
		 * credential and the context use one mechanism.
		 */
		private static final String KERBEROS_OID = "1.2.840.113554.1.2.2";
	    /**
	     * Milliseconds that connect waits for the handshake thread before closing the socket and
	     * failing.
	     */
	    public static final int MAX_CONNECTION_TIMEOUT = 30000;
	    /**
	     * JAAS configuration entry name used by login; the four-argument constructor replaces it
	     * only when given a non-null name.
	     */
	    private String clientConfigName_ = "GssSocketInitiator";
		/**
		 * Set with QOP 0 and privacy requested once a handshake completes, then passed to every
		 * stream built by getOutputStream and getInputStream.
		 */
		private MessageProp messageProp_;
	    /**
	     * Assigned by establishConnectionWithClient on the server side and by ConnectionThread on
	     * the client side; null until then.
	     */
	    private GSSContext context_  = null;
	    private LoginContext loginContext_ = null;
	    private String gssServerName_;
	    private Socket   sockId_;
	    /**
	     * On the client side, this starts as the principal to log in as; a handshake replaces it
	     * with a principal name stripped of its realm.
	     */
	    private String   userName_ = null;
	    private String   password_ = null;
	    private String   userGroup_ = null;
	    private GssCallbackHandler callbackHandler_ = null;
	    private DataInputStream inStream_  = null;

	    private DataOutputStream  outStream_ = null;
	    private LdapAuthorization ldapAuth_ = null;
	    private CuLogfile debugLog_ = null;
	    /**
	     * Volatile because ConnectionThread writes it while the thread blocked in connect later
	     * reads it to attach as the cause of the failure.
	     */
	    private volatile Exception failure_ = null;

        /**
         * Wraps an accepted socket without a group check, so establishConnectionWithClient admits
         * any peer that completes the handshake.
         */
        public GssSocket(Socket clientSocket)
        {
           sockId_ = clientSocket;
        }


		/**
		 * Create a gssapi socket to act as a client.
		 */
	    public GssSocket(String serverName) throws IOException {

            // Client without a password: ConnectionThread skips login, and run builds the context
            // with a null credential, which the GSS manager resolves to default credentials.
            gssServerName_ = new String(serverName);
            sockId_ = new Socket();

	    }


        /**
         * Create a gssapi socket to act as a server
         */
         public GssSocket(Socket socket, String userGroup, LdapAuthorization ldapAuth) throws IOException
         {
            sockId_ = socket;
            userGroup_ = userGroup;
            ldapAuth_ = ldapAuth;
         }


	    /**
	     * Client with explicit credentials: when userName and password are both non-null,
	     * ConnectionThread goes through login so that run executes as the JAAS subject.
	     */
	    public GssSocket(String serverName, String userName, String password, String clientConfig) throws IOException
	    {
	        gssServerName_ = new String(serverName);
	        if(clientConfig != null){
	        	clientConfigName_ = clientConfig;
	        }

	        sockId_ = new Socket();
	        userName_ = userName;
	        password_ = password;
	    }


        /**
         * Server-side handshake: it reads length-prefixed tokens, feeds them to an acceptor
         * context built from default credentials, and writes back any reply token until the
         * context is established. On a GSS or I/O failure, or when authorization is refused, the
         * socket is closed before the exception propagates.
         */
        public void establishConnectionWithClient() throws IOException
        {
             if(sockId_ == null){
               throw new IOException("GssSocket:establishConnectionWithClient: socket Id is nulled ");
             }

             try
             {
            	debugPrint(5, "establishConnectionWithClient");
                inStream_ = new DataInputStream(sockId_.getInputStream());
                outStream_ = new DataOutputStream(sockId_.getOutputStream());
                GSSManager manager = GSSManager.getInstance();
                context_ = manager.createContext((GSSCredential) null);

                // Loop while the context is still not established

                byte[] inToken = null;
                while (!context_.isEstablished())
                {
                	debugPrint(5, "establishConnectionWithClient before readInt");

                    int inTokenSize = inStream_.readInt();
                    // Checks the length before allocating: a prefix of 0 or of 20000, for example,
                    // ends the handshake with "Invalid token size"; only 1 to 10240 bytes pass.
                    if (inTokenSize <= 0 || inTokenSize > 10240)
                    {
                         throw new IOException("Invalid token size");
                    }

                    inToken = new byte[inTokenSize];
                    inStream_.readFully(inToken);

                    // Start/continue the context establishment

                    byte[] outToken = context_.acceptSecContext(inToken, 0, inToken.length);

                    // acceptSecContext returns null when this step has nothing to send back, so
                    // only a non-null token is framed and sent.
                    if (outToken != null)
                    {
                        outStream_.writeInt(outToken.length);
                        outStream_.write(outToken);
                        outStream_.flush();
                    }
                    debugPrint(5, "establishConnectionWithClient end of loop");
                }

                // Here the source name is the client principal; for "user@REALM", userName_
                // becomes "user", and that value is checked against the group below.
                retrieveUserName(context_.getSrcName().toString());

                debugPrint(5, StringUtilities.CombineStrings("establishConnectionWithClient with user ", userName_));
                if (context_.getMutualAuthState())
                {
                }

                // A null ldapAuth_ means no group check, so every peer that finished the handshake
                // is accepted.
                if (ldapAuth_ == null || (ldapAuth_ != null && ldapAuth_.isUserAuthorized(userGroup_, userName_))){
                	debugPrint(5, StringUtilities.CombineStrings("establishConnectionWithClient user is authorized with group ", userGroup_));
                }else{
                	close();
                	throw new IOException("user not authorized");
                }

                // messageProp_ is set only after authorization passes, so the streams get a
                // message prop only for an accepted peer.
                messageProp_ = new MessageProp(0, true);
                return;
            }
            catch (GSSException ex)
            {
            	try{ close(); }catch(Exception e){}
            	throw new IOException(StringUtilities.CombineStrings
            		("GssSocket::establishConnectionWithClient Failed because ",  ex.getMessage()));
            }
            catch (IOException ex)
            {
            	try{ close(); }catch(Exception e){}
            	throw ex;
            }
        }


		/**
		 * Connect the gssapi socket to the server
		 *
		 */

	    public void connect(SocketAddress endpoint) throws IOException
	    {

            // Client-side entry point: connects the inner socket, then runs the initiator
            // handshake on a ConnectionThread and waits for it.
            if(sockId_ == null){
                throw new IOException("GssSocket:establishConnectionWithClient: sock ID is nulled");
            }

        	debugPrint(5, "GssSocket:connect");

	    	/**
	    	 * Run the context setup as a thread and wait for it
	    	 * until the time is out
	    	 */
        	sockId_.connect(endpoint);
        	// run reads and writes these streams from ConnectionThread, so they must exist before
        	// the thread starts.
        	inStream_ = new DataInputStream(sockId_.getInputStream());
            outStream_ = new DataOutputStream(sockId_.getOutputStream());

	    	// The thread calls back into this object's run, either directly or through login and
	    	// Subject.doAs.
	    	ConnectionThread t = new ConnectionThread((PrivilegedAction)this);
	    	t.start();

	    	boolean threadStatus = false;
	        try
	        {
	        		// If the thread completed but the time is smaller than the time out
	        		// it works, otherwise it fails
		    	    t.join(MAX_CONNECTION_TIMEOUT);
	        }
	        catch (InterruptedException ie)
	        {
	        }
		    finally
		    {
		    	    // If the handshake is still running after 30000 ms, the thread is flagged and
		    	    // interrupted and threadStatus stays false; otherwise the thread's status
		    	    // tells whether a context was obtained.
		    	    if (t.isAlive())
		        	{
		        		t.stopThread();
		        		t.interrupt();
		        		t = null;
		        	}
		        	else
		        	{
		        		threadStatus = t.getStatus();
		        	}
		    }

		    // Both a timeout and a failed handshake end here; failure_ carries the recorded
		    // exception when there is one and may be null after a plain timeout.
		    if (threadStatus == false)
		    {
		    	    try{ close(); }catch(Exception e){}
		    	    throw new IOException("Failed to connection, timeout", failure_);
		    }
	    }


	    /**
	     * Initiator handshake: it sends each token that initSecContext produces and reads the
	     * server's reply until the context is established. It returns the context on success; on
	     * failure it records the exception in failure_ and returns null, which ConnectionThread
	     * turns into a false status.
	     */
	    public Object run()
	    {
	        try
	        {
	        	    debugPrint(5, "GssSocket:run");

		    	    Oid krb5Oid  = new Oid(KERBEROS_OID);
		    	    GSSManager manager = GSSManager.getInstance();
		    	    GSSName serverName  = manager.createName(gssServerName_, null);
		    	    GSSCredential credential = null;

		            // Create the credential of the given user.
		    	    if (password_ != null)
		    	    {
		        	    debugPrint(5, "GssSocket:run create cred for " + userName_);
		        	    // Requests an initiate-only credential for userName_ with a 600-second
		        	    // lifetime under the mechanism OID.
		        	    credential =  manager.createCredential(manager.createName(userName_, null),
		        	    								600,
		        	    								krb5Oid,
		        	    								GSSCredential.INITIATE_ONLY);
		    	    }

		    	    GSSContext context = manager.createContext(serverName, krb5Oid, credential,
		        			                            GSSContext.DEFAULT_LIFETIME);

		    	    // These requests are made before the first initSecContext call because GSS-API
		    	    // accepts them only before the context is established.
		    	    context.requestMutualAuth(true);
		    	    context.requestConf(true);
		    	    context.requestInteg(true);

		            // The first initSecContext call gets an empty input token because the
		            // initiator sends first.
		            byte[] inToken = new byte[0];

		    	    debugPrint(6, "GssSocket:run check for context established");
	        	    while ( !context.isEstablished() )
	        	    {
	                    try
	                    {
	            	    		inToken = context.initSecContext(inToken, 0, inToken.length);
	                    }
	                    catch(Exception e)
	                    {
	                    		failure_ = e;
	                    		return null;
	                    }
	                	// initSecContext may return null when this round has no token to send.
	                	if (inToken != null)
	                	{
		                    	outStream_.writeInt(inToken.length);
		                    	outStream_.write(inToken);
		                    	outStream_.flush();
		                }

		                // A reply is read only while the context still needs one; once the context
		                // is established after sending, the loop ends without waiting on the
		                // socket.
		                if (!context.isEstablished())
		                {
		                    int inTokenSize = inStream_.readInt();
		                    if (inTokenSize <= 0 || inTokenSize > 10240)
		                    {
		                        throw new IOException("Invalid token size");
		                    }
		                    inToken = new byte[inTokenSize];
		                    inStream_.readFully(inToken);
		                 }
	        	    }

	                // On the initiator side the source name is the local principal, so userName_
	                // is overwritten with that name minus its realm.
	                retrieveUserName(context.getSrcName().toString());

	            	debugPrint(6, "Context extablished, client " + userName_ + ", server " + context.getTargName());

	        	    if (context.getMutualAuthState())
	        	    {
	        	    		// Nothing to do here
	        	    }

	        	    messageProp_ = new MessageProp(0, true);

	    	    return context;
	        }
	        catch (GSSException ex)
	        {
	        		failure_ = ex;
	        		return null;
	        }
	        catch (IOException ex)
	        {
	        		failure_ = ex;
	        		return null;
	        }
	    }


     /**
      * Keeps only the text before the first "@": "svc@REALM" gives "svc", while a name without "@"
      * leaves userName_ unchanged.
      */
     private void retrieveUserName(String strUserAndDomain)
     {
        int atPos  = strUserAndDomain.indexOf("@");
        if(atPos != -1)
        {
           userName_ = strUserAndDomain.substring(0, atPos);
        }
     }

     /**
      * Returns the constructor's user name, or null, until a handshake sets it from a principal
      * that contains "@".
      */
     public String GetUserName(){
        return userName_;
     }

   /**
    * get the gssapi output steam that does encoding.
    */

   public OutputStream getOutputStream()
   throws IOException
   {
          // Each call builds a new GssOutputStream over the inner socket's stream with the current
          // context_ and messageProp_, so call it only after the handshake.
          if(sockId_ == null){
             throw new IOException("GssSocket:establishConnectionWithClient: sock ID is nulled");
          }
          return new GssOutputStream(new DataOutputStream(sockId_.getOutputStream()),
                                     messageProp_, context_);
   }


    /**
    * get the gssapi input steam that does decoding.
    */

   public InputStream getInputStream()
   throws IOException
   {
       // Mirrors getOutputStream with GssInputStream for the receiving side, using the same
       // context and message prop.
       if(sockId_ == null){
          throw new IOException("GssSocket:establishConnectionWithClient: sock ID is nulled");
       }

       return new GssInputStream(new DataInputStream(sockId_.getInputStream()),
                                 messageProp_, context_);

   }

	@Override
	public void bind(SocketAddress bindpoint) throws IOException
	{
		// Binding is not supported; connect(SocketAddress) opens client connections.
		throw new IOException("GssSocket not implemented");
	}

	@Override
	public void close() throws IOException
	{
		// Each close is attempted even if an earlier one fails, and its errors are dropped, so the
		// error paths that call close still throw their own exception.
		try{ if(inStream_!=  null) inStream_.close(); }catch(Exception e){}
		try{ if(outStream_!= null) outStream_.close();}catch(Exception e){}
		try{ if(sockId_!=    null) sockId_.close();   }catch(Exception e){}
	}

	@Override
	public void connect(SocketAddress endpoint, int timeout) throws IOException
	{
		// The variant with a timeout is rejected; connect(SocketAddress) applies its own 30000 ms
		// wait on the handshake instead.
		throw new IOException("GssSocket not implemented");
	}

	@Override
	public SocketChannel getChannel() {
		// The getters report the inner socket's state and use fixed values when it is null: for
		// example, isClosed reports true, getLocalPort -1 and getPort 0.
		if(sockId_ == null){ return null; }
		else{ return sockId_.getChannel(); }
	}

	@Override
	public InetAddress getInetAddress() {
		if(sockId_ == null){ return null; }
		else{ return sockId_.getInetAddress(); }
	}

	@Override
	public boolean getKeepAlive() throws SocketException
	{
		if(sockId_ == null){ return false; }
		else{ return sockId_.getKeepAlive(); }
	}

	@Override
	public InetAddress getLocalAddress()
	{
		if(sockId_ == null){ return null; }
		else{ return sockId_.getLocalAddress(); }
	}

	@Override
	public int getLocalPort()
	{
		if(sockId_ == null){ return -1; }
		else{ return sockId_.getLocalPort(); }
	}

	@Override
	public SocketAddress getLocalSocketAddress()
	{
		if(sockId_ == null){ return null; }
		else{ return sockId_.getLocalSocketAddress(); }
	}

	@Override
	public boolean getOOBInline() throws SocketException {
		if(sockId_ == null){ return false; }
		else{ return sockId_.getOOBInline(); }
	}

	@Override
	public int getPort()
	{
		if(sockId_ == null){ return 0;  }
		else{ return sockId_.getPort(); }
	}

	@Override
	public int getReceiveBufferSize() throws SocketException
	{
		// The buffer, reuse, timeout, no-delay and traffic-class getters throw SocketException
		// rather than return a default when there is no inner socket.
		if(sockId_ == null) throw  new SocketException("socket not opened");
		else{ return sockId_.getReceiveBufferSize(); }
	}

	@Override
	public SocketAddress getRemoteSocketAddress()
	{
		if(sockId_ == null){ return null; }
		else{ return sockId_.getRemoteSocketAddress(); }
	}

	@Override
	public boolean getReuseAddress() throws SocketException
	{
		if(sockId_ == null) throw  new SocketException("socket not opened");
		else{ return sockId_.getReuseAddress(); }
	}

	@Override
	public int getSendBufferSize() throws SocketException
	{
		if(sockId_ == null) throw  new SocketException("socket not opened");
		else{ return sockId_.getSendBufferSize(); }
	}


	@Override
	public int getSoTimeout() throws SocketException
	{
		if(sockId_ == null) throw  new SocketException("socket not opened");
		else{ return sockId_.getSoTimeout(); }
	}

	@Override
	public boolean getTcpNoDelay() throws SocketException
	{
		if(sockId_ == null) throw  new SocketException("socket not opened");
		else{ return sockId_.getTcpNoDelay(); }
	}

	@Override
	public int getTrafficClass() throws SocketException
	{
		if(sockId_ == null) throw  new SocketException("socket not opened");
		else{ return sockId_.getTrafficClass(); }
	}

	@Override
	public boolean isBound()
	{
		if(sockId_ == null){  return false;  }
		else{ return sockId_.isBound(); }
	}

	@Override
	public boolean isClosed()
	{
		if(sockId_ == null){  return true;  }
		else{ return sockId_.isClosed(); }
	}

	@Override
	public boolean isConnected()
	{
		if(sockId_ == null){  return false;  }
		else{ return sockId_.isConnected(); }
	}

	@Override
	public boolean isInputShutdown()
	{
		if(sockId_ == null){  return true;  }
		else{ return sockId_.isInputShutdown(); }
	}

	@Override
	public boolean isOutputShutdown()
	{
		if(sockId_ == null){  return true;  }
		else{ return sockId_.isOutputShutdown(); }
	}

	@Override
	public void sendUrgentData(int value) throws IOException
	{
		// Setters and shutdowns do nothing when there is no inner socket.
		if(sockId_ != null){  sockId_.sendUrgentData(value); }
	}

	@Override
	public void setKeepAlive(boolean keepAlive) throws SocketException
	{
		if(sockId_ != null){  sockId_.setKeepAlive(keepAlive); }
	}

	@Override
	public void setOOBInline(boolean oobinline) throws SocketException {
		if(sockId_ != null){  sockId_.setOOBInline(oobinline);  }
	}

	@Override
	public void setReceiveBufferSize(int size) throws SocketException {
		if(sockId_ != null){  sockId_.setReceiveBufferSize(size);  }
	}

	@Override
	public void setReuseAddress(boolean reuse) throws SocketException {
		if(sockId_ != null){  sockId_.setReuseAddress(reuse);  }
	}

	@Override
	public void setSendBufferSize(int size) throws SocketException {
		if(sockId_ != null){  sockId_.setSendBufferSize(size);  }
	}

	@Override
	public void setSoLinger(boolean on, int linger) throws SocketException {
		if(sockId_ != null){  sockId_.setSoLinger(on, linger);  }
	}

	@Override
	public void setSoTimeout(int timeout) throws SocketException {
		if(sockId_ != null){  sockId_.setSoTimeout(timeout);  }
	}

	@Override
	public void setTcpNoDelay(boolean on) throws SocketException {
		if(sockId_ != null){  sockId_.setTcpNoDelay(on);  }
	}

	@Override
	public void setTrafficClass(int tc) throws SocketException {
		if(sockId_ != null){  sockId_.setTrafficClass(tc);  }
	}

	@Override
	public void shutdownInput() throws IOException
	{
		if(sockId_ != null){  sockId_.shutdownInput();  }
	}

	@Override
	public void shutdownOutput() throws IOException
	{
		if(sockId_ != null){  sockId_.shutdownOutput();  }
	}

	@Override
	public String toString()
	{
		if(sockId_ != null){ return sockId_.toString(); }
		else{ return ""; }
	}


    /**
     * Logs in through JAAS with the configuration named by clientConfigName_, passing userName_
     * and password_ via GssCallbackHandler, then runs run as the resulting subject and returns its
     * context. Any failure, including a refused login, is recorded in failure_ and yields null.
     */
    public GSSContext login() {
        try {
        	    // let's login as someone
            callbackHandler_ = new GssCallbackHandler(userName_, password_);
            loginContext_ = new LoginContext(clientConfigName_, callbackHandler_);
            loginContext_.login();

            // run our initiate method as the logged-in subject
            // and return the context we get back
            return (GSSContext) Subject.doAs(loginContext_.getSubject(), this);
        } catch (Exception e) {
            System.out.println(">>>> GSSClient....Secure Context not established..");
            e.printStackTrace();
            failure_ = e;
            return null;
        }
    }


    /**
     * Runs the client handshake off the caller's thread so that connect can bound the wait with
     * join; it writes context_ and its own status for connect to read afterwards.
     */
    private class ConnectionThread extends Thread
    {
    		private boolean status_ = false;
    		private volatile boolean isStopped_ = false;
    		private PrivilegedAction parentIf_;

    		public ConnectionThread(PrivilegedAction p)
    		{
    			super("ConnectionThread");
    			parentIf_ = p;
    		}

    		public void stopThread()
    		{
    			isStopped_ = true;
    		}

    		public boolean getStatus()
    		{
    			// connect reads this only after the thread has finished, when join has made
    			// status_ visible.
    			return status_;
    		}

    		public void run()
    		{
        		debugPrint(5, "ConnectionThread:run");

    	    	    // Login is used only when both user name and password are set; otherwise run
    	    	    // is called directly under this thread's current access-control context.
    	    	    if (userName_ != null && password_ != null)
    	    	    {
    	    	    		debugPrint(5, "ConnectionThread: login");
    	    	    		context_ = login();
    	    	    }
    	    	    else
    	    	    {
    	    	    		debugPrint(5, "ConnectionThread: run");
    	    	    		context_ = (GSSContext)parentIf_.run();
    	    	    }

    	    	    // True exactly when a context was obtained; connect treats false as a failed
    	    	    // connection.
    	    	    status_   = (context_ == null)?false:true;
    		}
    }

    public void setDebugLog(CuLogfile debugLog)
    {
    		// Optional; without a log, debugPrint discards every message.
    		debugLog_ = debugLog;
    }

    private void debugPrint(int dlevel, String str)
    {
    		if (debugLog_ != null)
    			debugLog_.writelog(dlevel, str);
    }
}
