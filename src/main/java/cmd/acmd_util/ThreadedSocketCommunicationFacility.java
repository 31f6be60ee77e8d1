/*
 * Wraps one TCP, SSL or GSS socket as a two-way message channel. Constructors and setters record
 * the addresses and socket kind, and formSocket creates the socket; it connects at once unless
 * binding is deferred. Open then connects the socket if it is not yet connected, opens the streams
 * and starts a SocketDataReader thread. That thread hands each chunk of received bytes to byte
 * listeners and then, as a String, to communication listeners. A read or handshake failure ends
 * the reader and starts a FailureNotifier thread that tells failure listeners. Send writes on the
 * caller's thread under the output stream's lock, and Close stops the reader, closes everything,
 * clears socket_ and notifies failure listeners.
 */
package cmd.acmd_util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.channels.ClosedByInterruptException;
import java.util.Vector;

import javax.net.ssl.SSLSocket;

public class ThreadedSocketCommunicationFacility implements ProcessCommunicationFacilityInterface, ByteDataFacilityInterface {
    
	/**
	 * Resets all state with no debug log and forms no socket.
	 */
	private ThreadedSocketCommunicationFacility() { init( null ); }
  
    /////////////////////////////////////////////////////////////////////////
    // public constructors
    /////////////////////////////////////////////////////////////////////////

    // debug and communication mode

    public ThreadedSocketCommunicationFacility( CuLogfile debugLog )
    {
        // Forms no socket. Open later builds one from remoteAddress_, which stays null until
        // SetRemoteAddress or DefaultConstructorToFormSocket supplies it.
        init( debugLog );
   }

    // communication mode

    public ThreadedSocketCommunicationFacility( boolean unicode, CuLogfile debugLog )
    {
        init( debugLog );
        // Assigned after init because init resets unicode_ to false.
        unicode_ = unicode;
    }

    /**
     * Forms the socket for a facility that was constructed without a remote address.
     */
    public void DefaultConstructorToFormSocket(String remoteAddress, int port, boolean unicode, boolean bind) {

    	try {
    		// With bind true, formSocket creates an unconnected socket that Open binds and
    		// connects later. InetSocketAddress throws IllegalArgumentException for a port outside
    		// 0..65535 or a null host. That exception is only logged as fatal, and no socket is
    		// formed.
    		formSocket(new InetSocketAddress( remoteAddress, port ), null, unicode, bind );
    	}
	    catch (IllegalArgumentException e) {
	    	debugPrintFatal( e );
	    }
    }

    /**
     * Uses an already created socket for a facility that was constructed without one.
     */
    public void DefaultConstructorToFormSocket( Socket socket ) {
    	socket_ = socket;
    	if ( socket_ != null ) {
    		// getInetAddress is non-null only for a connected socket, so an already connected
    		// socket is marked bound and Open skips bindAndConnectSocket for it. A null socket
    		// leaves bound_ false.
    		bound_ = ( socket_.getInetAddress() != null );
    	}
    }
    
    /**
     * To be used with Socket obtained from an accept-ed ServerSocket
     */
    public ThreadedSocketCommunicationFacility( Socket socket, boolean unicode ) {
    	// With no log, and verboseDebug_ false from init, debug output from this instance is
    	// dropped.
    	init( null );
    	unicode_ = unicode;
    	socket_ = socket;
    	if ( socket_ != null ) {
    		bound_ = ( socket_.getInetAddress() != null );
    	}
    }

    public ThreadedSocketCommunicationFacility( Socket socket, boolean unicode, CuLogfile debugLog ) {
    	init( debugLog );
    	unicode_ = unicode;
    	socket_ = socket;
    	if ( socket_ != null ) {
    		bound_ = ( socket_.getInetAddress() != null );
    	}
    }

    /**
     * Wraps an existing socket and, when gssSocket is true, marks this facility as a GSS socket facility.
     */
    public ThreadedSocketCommunicationFacility( Socket socket, boolean unicode, boolean gssSocket, CuLogfile debugLog ) {
    	init( debugLog );
    	unicode_ = unicode;
    	socket_ = socket;
    	// Set after init, which clears it. formSocket reads this flag if the socket is ever formed
    	// again.
    	this.isGssSocket_ = gssSocket;
    	if ( socket_ != null ) {
    		bound_ = ( socket_.getInetAddress() != null );
    	}
    }
    
    public ThreadedSocketCommunicationFacility( InetAddress remoteAddress, int port, boolean unicode )
    {
    	init( null );
    	try {
    		// bind is false, so the socket connects during construction. A connection failure is
    		// an IOException that formSocket only logs, leaving socket_ null so that Open tries to
    		// form it again.
    		formSocket( new InetSocketAddress( remoteAddress, port ), null, unicode, false );
    	}
	    catch (IllegalArgumentException e) {
	    	debugPrintFatal( e );
	    }
    }

    public ThreadedSocketCommunicationFacility( InetAddress remoteAddress, int remotePort, InetAddress localAddress, int localPort, boolean unicode )
    {
    	init( null );
    	try {
    		// With a local address, formSocket uses the four-argument Socket constructor, which
    		// binds locally before connecting.
    		formSocket( new InetSocketAddress( remoteAddress, remotePort ), new InetSocketAddress( localAddress, localPort ), unicode, false );
    	}
    	catch (IllegalArgumentException e) {
    		debugPrintFatal( e );
    	}
    }

    public ThreadedSocketCommunicationFacility( String remoteAddress, int port, boolean unicode )
    {
    	init( null );
    	try {
    		// The host name is resolved when the InetSocketAddress is built.
    		formSocket( new InetSocketAddress( remoteAddress, port ), null, unicode, false );
    	}
	    catch (IllegalArgumentException e) {
	    	debugPrintFatal( e );
	    }
    }

    public ThreadedSocketCommunicationFacility( String remoteAddress, int remotePort, String localAddress, int localPort, boolean unicode )
    {
    	init( null );
    	try {
    		formSocket( new InetSocketAddress( remoteAddress, remotePort ), new InetSocketAddress( localAddress, localPort ), unicode, false );
    	}
    	catch (IllegalArgumentException e) {
	    	debugPrintFatal( e );
	    }
    }
  
    public ThreadedSocketCommunicationFacility( String remoteAddress, int port, boolean unicode, boolean bind )
    {
    	init( null );
    	try {
    		// The deferred-bind form: the socket is created unconnected, and Open binds and
    		// connects it.
    		formSocket( new InetSocketAddress( remoteAddress, port ), null, unicode, bind );
    	}
	    catch (IllegalArgumentException e) {
	    	debugPrintFatal( e );
	    }
    }

    public ThreadedSocketCommunicationFacility( String remoteAddress, int remotePort, String localAddress, int localPort, boolean unicode, boolean bind )
    {
    	init( null );
    	try {
    		// Local and remote addresses are both stored, so bindAndConnectSocket can bind to the
    		// local one before connecting.
    		formSocket( new InetSocketAddress( remoteAddress, remotePort ), new InetSocketAddress( localAddress, localPort ), unicode, bind );
    	}
    	catch (IllegalArgumentException e) {
    		debugPrintFatal( e );
    	}
    }

    public ThreadedSocketCommunicationFacility( InetAddress remoteAddress, int remotePort, InetAddress localAddress, int localPort, boolean unicode, boolean bind )
    {
    	init( null );
    	try {
    		formSocket( new InetSocketAddress( remoteAddress, remotePort ), new InetSocketAddress( localAddress, localPort ), unicode, bind );
    	}
	    catch (IllegalArgumentException e) {
	    	debugPrintFatal( e );
	    }
    }

    // debug, communication mode

    public ThreadedSocketCommunicationFacility( InetAddress remoteAddress, int port, boolean unicode, CuLogfile debugLog )
    {
    	init( debugLog );
    	try {
    		formSocket( new InetSocketAddress( remoteAddress, port ), null, unicode, false );
    	}
	    catch (IllegalArgumentException e) {
	    	debugPrintFatal( e );
	    }
    }

    public ThreadedSocketCommunicationFacility( InetAddress remoteAddress, int remotePort, InetAddress localAddress, int localPort, boolean unicode, CuLogfile debugLog )
    {
    	init( debugLog );
    	try {
    		formSocket( new InetSocketAddress( remoteAddress, remotePort ), new InetSocketAddress( localAddress, localPort ), unicode, false );
    	}
	    catch (IllegalArgumentException e) {
	    	debugPrintFatal( e );
	    }
    }

    public ThreadedSocketCommunicationFacility( String remoteAddress, int port, boolean unicode, CuLogfile debugLog )
    {
    	init( debugLog );
    	try {
    		formSocket( new InetSocketAddress( remoteAddress, port ), null, unicode, false );
    	}
	    catch (IllegalArgumentException e) {
	    	debugPrintFatal( e );
	    }
    }

    /**
     * This constructor sets up a secure SSL socket.
     */
    public ThreadedSocketCommunicationFacility( String remoteAddress, int port, String keyStoreFile,
    			String sslProvider, String keyStorePassword, String keyPassword, boolean unicode, 
    			CuLogfile debugLog ) {
	    // The SSL settings must be in place before formSocket, because formSocket chooses
	    // formSSLSocket only when isSSLSocket_ is already true.
	    init( debugLog );
	    SetSSLSocket( keyStoreFile, sslProvider, keyStorePassword, keyPassword );
	    SetDoHandshake( true );
	    // Raises init's 500 ms default. The reader thread applies this value as SO_TIMEOUT while
	    // it runs startHandshake.
	    SetHandshakeTimeout( 30*1000 ); // 30 seconds in milliseconds.
	    try {
    		formSocket( new InetSocketAddress( remoteAddress, port ), null, unicode, false );
    	}
	    catch (IllegalArgumentException e) {
	    	debugPrintFatal( e );
	    }
    	
    }

    /**
     * This constructor sets up a GSS socket using an existing login.
     */
    public ThreadedSocketCommunicationFacility( String remoteAddress, int port, String serverName, boolean unicode, 
    			CuLogfile debugLog ) {
	    init( debugLog );
	    // The GSS flag and server name are set before formSocket so that it builds a GssSocket.
	    // gssPassword_ stays null, which selects the GssSocket constructor that takes only the
	    // server name. new String throws NullPointerException if serverName is null.
	    this.isGssSocket_ = true;
	    this.gssServerName_ = new String( serverName );
	    try {
    		formSocket( new InetSocketAddress( remoteAddress, port ), null, unicode, false );
    	}
	    catch (IllegalArgumentException e) {
	    	debugPrintFatal( e );
	    }
    	
    }

    /**
     * This constructor sets up a GSS socket using an application username password.
     * You do not have to login to use this constructor
     */
    public ThreadedSocketCommunicationFacility( String remoteAddress, int port, String serverName, boolean unicode, 
    		String gssUserName, String gssPassword, String gssClientConfigName, CuLogfile debugLog ) {
	    init( debugLog );
	    this.isGssSocket_ = true;
	    this.gssServerName_ = new String( serverName );
	    // A non-null gssPassword_ makes formSocket use the four-argument GssSocket constructor
	    // with the user name, password and client configuration name.
	    this.gssClientConfigName_ = gssClientConfigName;
	    this.gssUserName_ = gssUserName;
	    this.gssPassword_ = gssPassword;
	    try {
    		formSocket( new InetSocketAddress( remoteAddress, port ), null, unicode, false );
    	}
	    catch (IllegalArgumentException e) {
	    	debugPrintFatal( e );
	    }
    	
    }

    public ThreadedSocketCommunicationFacility( String remoteAddress, int remotePort, String localAddress, int localPort, boolean unicode, 
                                                CuLogfile debugLog )
    {
    	init( debugLog );
    	try {
    		formSocket( new InetSocketAddress( remoteAddress, remotePort ), new InetSocketAddress( localAddress, localPort ), unicode, false );
    	}
	    catch (IllegalArgumentException e) {
	    	debugPrintFatal( e );
	    }
    }

    public ThreadedSocketCommunicationFacility( String remoteAddress, int port, boolean unicode, boolean bind, CuLogfile debugLog )
    {
    	init( debugLog );
    	try {
    		formSocket( new InetSocketAddress( remoteAddress, port ), null, unicode, bind );
    	}
	    catch (IllegalArgumentException e) {
	    	debugPrintFatal( e );
	    }
    }

    public ThreadedSocketCommunicationFacility( String remoteAddress, int remotePort, String localAddress, int localPort, boolean unicode, boolean bind, 
                                                CuLogfile debugLog )
    {
    	init( debugLog );
    	try {
    		formSocket( new InetSocketAddress( remoteAddress, remotePort ), new InetSocketAddress( localAddress, localPort ), unicode, bind );
    	}
	    catch (IllegalArgumentException e) {
	    	debugPrintFatal( e );
	    }
    }

    public ThreadedSocketCommunicationFacility( InetAddress remoteAddress, int remotePort, InetAddress localAddress, int localPort, boolean unicode, boolean bind, 
                                                CuLogfile debugLog )
    {
    	init( debugLog );
    	try {
    		formSocket( new InetSocketAddress( remoteAddress, remotePort ), new InetSocketAddress( localAddress, localPort ), unicode, bind );
    	}
    	catch (IllegalArgumentException e) {
    		debugPrintFatal( e );
    	}
    }

    /////////////////////////////////////////////////////////////////////////
    // public methods : ProcessCommunicationFacilityInterface
    /////////////////////////////////////////////////////////////////////////
  
    public boolean Open() {
    	boolean result = false;

    	if ( this.remoteAddress_ != null ) {
    		debugPrint( "Open(): attempting to open socket connection to " +  this.remoteAddress_.toString() );
    	}

    	try {
    	
	    	// socket_ is null after Close or after a failed formation. A reopen therefore forms
	    	// the socket again from the stored addresses and unicode flag, with bindAfterCreation
	    	// false, so the new socket connects at once.
	    	if ( socket_ == null ) { // form socket if none first

	    		formSocket();

	    	}

        // start reader thread
	    	if ( !open_ ) {

	    		// bound_ is false when the socket was created or given unconnected. It is also
	    		// false when formation failed; bindAndConnectSocket then finds socket_ null and
	    		// returns false.
	    		if ( !bound_ ) {

	    			bindAndConnectSocket();

	    		}else {
		    		debugPrint( "Open(): socket already bound." );
	    		}
	            
	    		// Checked again because bindAndConnectSocket leaves bound_ false when it fails.
	    		if (bound_) {
                
	    			inputStream_ = socket_.getInputStream();
	    			outputStream_ = new DataOutputStream( socket_.getOutputStream() );

	    			// SocketDataReader reads thread_ for its name, so thread_ must be assigned
	    			// before the thread starts.
	    			thread_ = new Thread( new SocketDataReader() );

               // this socket service is open

	    			open_ = true;
	    			debugPrint( "Open(): successful" );

               // start reader

	    			thread_.start();

	    			result = true;
                
	    		}else {

	    			debugPrintFatal( "Open(): unable to bind, attempt to open socket failed." );
	    	        
	    		}

	    	} else {

	    		// A repeated Open succeeds without starting a second reader thread.
	    		debugPrint( "Open(): socket already open." );
	    		bound_ = true; 
	    		result = true;
	           
	    	}
    	
    	} catch ( Exception e ) {
    		// Any exception from formation, stream creation or thread start lands here. The method
    		// returns false and marks the facility not open.
    		result = false;
    		open_ = false;
    		debugPrint( "Open()" );
    		debugPrint( e );
    		
    	}
    	
	    return result;
    }

    public boolean Close() {
    	boolean result = true;
    	debugPrint ("Close(): beginning termination."); 

    	// Returns true at once if the facility never opened, and no graceful-close notice is sent.
    	// This is also the path when bindAndConnectSocket calls Close during Open, because open_
    	// is still false then.
    	if ( !open_ ) {
    		return result;
    	}

    	// Stops the reader loop after its current pass. The reader also checks this flag before
    	// dispatching, so a chunk read during shutdown is dropped.
    	endThread_ = true;

    	if ( thread_ != null ) {

        // interrupt reader (probably blocked on socket i/o call)

    		if ( Thread.currentThread().getId() == thread_.getId() ) {

    			// When Close runs on the reader thread itself, for example from a listener's
    			// Receive, it cannot wait for itself, so it goes straight to closing resources.
    			debugPrint ("Close().. same thread Id " +  thread_.getId() );

    		} else if ( thread_.isAlive() ) {

    			debugPrint ("Close(): not same thread, interrupting reader thread." );

    			// Closing the socket makes the reader's blocked read fail with an exception, which
    			// ends its loop. That error can also reach failure listeners through a
    			// FailureNotifier.
    			try { // be sure to clean up everything

    				if ( socket_ != null ) {

    					socket_.close();

    				}
             
    				if ( inputStream_ != null ) {

    					inputStream_.close();

    				}

    			} catch (IOException e) {}

           // wait for reader to terminate

    			try {

    				// Polls up to 100 times at 10 ms, so Close waits at most about one second for
    				// the reader. If the reader is still alive after that, Close continues anyway.
    				int i = 0;

    				while ( ( thread_.isAlive() ) && ( i < 100 ) ) {

    					debugPrint ("Close(): waiting for thread " + thread_.getName() + " to finish, wait attempt " + i + "." );
    					Thread.sleep( 10 );
    					i++;
    				}

    				debugPrint ("Close(): finished waiting for thread " + thread_.getName() + "." );
    				debugPrint ("Close(): thread " + thread_.getName() + " still running is " + thread_.isAlive() );

    			} catch( InterruptedException ie ) {}

    		}

    	} // endif thread_ != NULL

    	// close socket, output, input streams, notify listener

    	bound_ = false;
    	open_ = false;

    	try {

    		// The socket and input stream may already be closed by the block above; closing a
    		// Socket a second time has no effect.
    		if ( socket_ != null ) {

    			try {

    				socket_.close();

    			} catch ( IOException ioste ) {}

    		}
    		if ( inputStream_ != null ) {

    			try {

    				inputStream_.close();

    			} catch ( IOException ioste ) {}

    		}
    		if ( outputStream_ != null ) {

    			// Taking the stream's lock makes Close wait for any Send in progress before
    			// closing the stream.
    			synchronized( outputStream_ ) {

    				outputStream_.close();
                
    			}

    		}

    		debugPrint ("Close(): socket/input/output stream closed." ); 

    	} catch( IOException e ) {

    		result = false;
    		debugPrint( "Close()" );
    		debugPrint( e );

    	} catch( Exception e ) {

    		debugPrint( "Close()" );
    		debugPrint( e );

    	}

    	// Clearing socket_ under obj_ pairs with the lock readBytesFromInput takes when it sizes
    	// its buffer. A null socket_ also makes the next Open form a new socket.
    	setSocketToNull();
        
        // tell listeners socket is shutdown

    	Vector vector = (Vector)communicationFailureListeners_.clone();

    	// Iterates over a clone so that listeners may unregister during the callback. Failure
    	// listeners are told even on a requested close, with a fixed message.
    	for ( int i = 0; i < vector.size(); i++ ) {

    		( (ProcessCommunicationFacilityFailureListenerInterface)vector.elementAt( i ) ).UnexpectedCommunicationDisruptionEncountered( this, "Socket closed gracefully by request." );

    	} // i
        
    	// false only when closing the output stream threw an IOException.
    	return result;
    }

    public boolean Send( String msg )
    {
    	boolean result = false;

    	// outputStream_ is set only by Open, so before the first Open this returns false without
    	// writing.
    	if ( outputStream_ != null ) {
            
    		synchronized( outputStream_ ) { // synchronize output stream on itself so only one thread can send at a time

    			try {
    				result = writeToOutput( msg );

    			} catch( IOException e ) {

    				// Listeners are told on a new FailureNotifier thread, so a listener that calls
    				// Close or Send does not run while this lock is held.
    				result = false;
    				debugPrint( "Send(String) " + outputStream_ + " socket " + socket_ );
    				debugPrint( e);

    				// notify failure listeners from a separate thread

    				new FailureNotifier( e.getMessage() ).start();
                
    			}

    		} // synchronized
            
    	} // endif outputStream_
        
    	return result;

    }

    public boolean Send( byte[] msg )
    {
        boolean result = false;
        
        if ( outputStream_ != null ) {
            
            synchronized( outputStream_ ) {

                try {
                    // Same locking and failure path as Send(String), but the bytes are written
                    // exactly as given.
                    result = writeToOutput( msg );
    
                } catch( IOException e ) {

                    result = false;

                    // notify failure listeners from a separate thread

                    new FailureNotifier( e.getMessage() ).start();

                    debugPrint( "Send(byte[])" );
                    debugPrint( e);

                }

            } // synchronized
            
        } // endif

        return result;

    }

    public boolean IsOpen()
    {
    	boolean result = false;

    	// Requires a live reader thread. After the reader ends on a read error this returns false,
    	// even though open_ stays true until Close.
    	if ( ( socket_ != null ) && ( open_ ) &&
       ( thread_ != null ) && ( thread_.isAlive() ) ) {

    		result = ( ( inputStream_ != null ) && ( outputStream_ != null ) );

    	}

    	return result;
    }

    /**
     * Returns null if current socket is not an GssSocket
     * @return String containing the Application UserName 
     */
    public String GetUserNameFromGssSocket() {
    	String userName = null;

    	// Null both when no socket is formed and when the socket is not a GssSocket.
    	if  ( this.socket_ != null ) {

    		if ( this.socket_ instanceof GssSocket ) {

    			userName = ( (GssSocket)this.socket_ ).GetUserName();

    		}

    	}
    
    	return userName;
    }

	/**
	 * @return 0 when the facility is open, 3 otherwise
	 */
	public int GetStatus() {
		// Follows IsOpen, so a facility whose reader has stopped reports 3.
		int status = 3;
		if ( this.IsOpen() ) {
			status = 0;
		}
		return status;
	}
    
    /**
     * May be called to set SO_REUSEADDR on socket. Should only be called immediately following
     * creation of facility. Should not be changed once socket is formed
     * 
     * @param reuse value of reuse flag
     * @return operation success
     */
    public boolean SetReuseAddress( boolean reuse ) {
    	boolean result = false;
    	// Returns false when no socket has been formed yet. SO_REUSEADDR only influences binding,
    	// so it matters for a socket formed with bind true, which Open binds later.
    	if ( this.socket_ != null ) {
    		try {
    			this.socket_.setReuseAddress( reuse );
    			result = true;
    		}
    		catch ( SocketException e ){
    			debugPrint( "SetReuseAddress()");
        		debugPrint( e );
    		}
    	}
    	return result;
    }
    
    /**
     * May be called to set SO_LINGER on socket. Should only be called immediately following
     * creation of facility. Should not be changed once socket is formed
     * 
     * @param linger value of linger flag
     * @param lingerSeconds linger timeout in seconds
     * @return operation success
     */
    public boolean SetSocketLinger( boolean linger, int lingerSeconds ) {
    	boolean result = false;
    	if ( this.socket_ != null ) {
    		try {
    			// Socket.setSoLinger throws IllegalArgumentException for a negative timeout when
    			// linger is true. That case is logged and reported as false.
    			this.socket_.setSoLinger( linger, lingerSeconds );
    			result = true;
    		}
    		catch ( SocketException e ){
    			debugPrint( "SetSocketLinger()");
        		debugPrint( e );
    		}
    		catch ( IllegalArgumentException ie ){
    			debugPrint( "SetSocketLinger()");
        		debugPrint( ie );
    		}
    	}
    	return result;
    }
    
    // listeners
    public boolean RegisterCommunicationListener( ProcessCommunicationFacilityListenerInterface pcfli )
    {
    	boolean result = false;
        
    	// A null listener is refused with false. Duplicates are not checked, so a listener
    	// registered twice receives each message twice.
    	if ( pcfli != null ) {
            
    		synchronized( communicationListeners_ ) {

    			communicationListeners_.add( pcfli );
    			result = true;
            
    		}

    	}
        
    	return result;
    }

    public boolean UnregisterCommunicationListener( ProcessCommunicationFacilityListenerInterface pcfli )
    {
    	boolean result = false;
        
    	if ( pcfli != null ) {
            
    		synchronized( communicationListeners_ ) {

    			// Vector.remove drops only the first match. The result is true whether or not the
    			// listener was registered.
    			communicationListeners_.remove( pcfli );
    			result = true;
            
    		}

    	}
        
    	return result;
    }

    public boolean RegisterByteDataFacilityListener( ByteDataFacilityListenerInterface bdfli )
    {
    	boolean result = false;
        
    	if ( bdfli != null ) {
            
    		synchronized( byteListeners_ ) {

    			// Byte listeners receive each raw chunk before the string listeners get the same
    			// chunk as a String.
    			byteListeners_.add( bdfli );
    			result = true;
            
    		}

    	}
        
    	return result;
    }

    public boolean UnregisterByteDataFacilityListener( ByteDataFacilityListenerInterface bdfli )
    {
    	boolean result = false;
        
    	if ( bdfli != null ) {
            
    		synchronized( byteListeners_ ) {

    			// Same rules as UnregisterCommunicationListener: only the first match is removed,
    			// and true is returned for any non-null argument.
    			byteListeners_.remove( bdfli );
    			result = true;
            
    		}

    	}
        
    	return result;
    }

    // communication failure listeners
    public boolean RegisterCommunicationFailureListener( ProcessCommunicationFacilityFailureListenerInterface pcffli )
    {
    	boolean result = false;
        
    	if ( pcffli != null ) {
            
    		synchronized( communicationFailureListeners_ ) {

    			// These listeners hear about read, send and handshake failures and also about a
    			// requested Close.
    			communicationFailureListeners_.add( pcffli );
    			result = true;
            
    		}

    	}
        
    	return result;
    }

    public boolean UnregisterCommunicationFailureListener( ProcessCommunicationFacilityFailureListenerInterface pcffli )
    {
    	boolean result = false;
        
    	if ( pcffli != null ) {
            
    		synchronized( communicationFailureListeners_ ) {

    			// Only the first match is removed, and the result is true for any non-null
    			// argument.
    			communicationFailureListeners_.remove( pcffli );
    			result = true;
            
    		}

    	}
        
    	return result;
    }

    /////////////////////////////////////////////////////////////////////////
    // public methods : ByteDataFacilityInterface
    /////////////////////////////////////////////////////////////////////////
    public void ReturnStrings() {}
    /**
     * Both delivery modes stay on whatever is called here: the reader passes each chunk to byte
     * listeners and to string listeners alike.
     */
    public void ReturnBytes() {}
    public boolean IsReturningStrings() { return true;}
    public boolean IsReturningBytes() { return true;}
    
    /**
     * Sets whether the reader thread performs the SSL handshake on an SSL socket
     * before it starts reading.
     * 
     * @param doHandshake whether or not to do the handshake
     */
    public void SetDoHandshake( boolean doHandshake ) {

    	// The reader thread reads this flag once, when it starts, so it must be set before Open to
    	// take effect.
    	this.doHandshake_ = doHandshake;

    }

    /**
     * Set timeout value for the SSL handshake, if used
     * 
     * @param handshakeTimeout handshake timeout in milliseconds
     */
    public void SetHandshakeTimeout( int handshakeTimeout ) {

    	// Applied as SO_TIMEOUT only while the handshake runs; the reader resets the timeout to 0
    	// afterwards.
    	this.handshakeTimeout_ = handshakeTimeout;

    }

    /**
     * Sets the debug log and takes the debug mode from it.
     */
    public void SetDebugLog( CuLogfile debugLog ) {
    	// Passing null removes the log but keeps the previous debugMode_.
    	debugLog_ = debugLog;
    	if ( debugLog_ != null )
    		debugMode_ = debugLog_.cuLogGetMode();
    }
    
    /**
     * Sets the remote address to be used when the socket is formed on Open().
     */
    public void SetRemoteAddress( String remoteAddress, int remotePort ) {

    	// Resolves the host now and replaces remoteAddress_. formSocket uses the new value when
    	// Open finds no socket.
    	this.remoteAddress_ = new InetSocketAddress( remoteAddress, remotePort );
    	
    }

    /**
     * This method sets up the constructor to establish
     * a Secure SSL Socket
     */
    public void SetSSLSocket( String keyStoreFile, String sslProvider, 
    				String keyStorePassword, String keyPassword ) {
     
    	// Each value is copied with new String, so a null argument throws NullPointerException.
    	// The SSL flag takes effect the next time formSocket runs, and only if the GSS flag is not
    	// set.
    	this.keyStoreFile_ = new String( keyStoreFile );
    	this.sslProvider_ = new String( sslProvider );
    	this.keyStorePassword_ = new String( keyStorePassword );
    	this.keyPassword_ = new String( keyPassword );
        
       this.isSSLSocket_ = true;
       
    }
    
    /////////////////////////////////////////////////////////////////////////
    // private methods
    /////////////////////////////////////////////////////////////////////////

    // initializer

    private void init( CuLogfile debugLog )
    {
      // obj_ guards socket_ while it is cleared and while the reader sizes its buffer from it.
      obj_ = new Object();

      thread_ = null;
      socket_ = null;

      // The listener registers lock these Vectors, and the notifiers iterate over clones of them.
      communicationListeners_ = new Vector();
      communicationFailureListeners_ = new Vector();
      byteListeners_ = new Vector();

      unicode_ = false;

      bound_ = false;
      open_ = false;

      remoteAddress_ = null;
      localAddress_ = null;

      inputStream_ = null;
      outputStream_ = null;

      endThread_ = false;

      // handshake managed by facility

      this.doHandshake_ = true;
      // Default handshake timeout of 500 ms; the SSL constructor raises it to 30000.
      this.handshakeTimeout_ = 500;
      
      // verboseDebug_ is set only here, to false, so without a CuLogfile the System.out branches
      // of the debug methods are not taken.
      verboseDebug_ = false;
      this.isSSLSocket_ = false;
      this.isGssSocket_ = false;
      this.keyStoreFile_ = new String();
      this.sslProvider_ = new String();
      this.keyStorePassword_ = new String();
      this.keyPassword_ = new String();
      
      // Allocated on the first read, sized from the socket's receive buffer.
      socketReadBuffer_ = null;

      debugLog_ = debugLog;
        
      // Without a log, debugMode_ keeps its field default of 100.
      if ( debugLog_ != null )
      		debugMode_ = debugLog_.cuLogGetMode();
        
    }
  
    private void formSocket() {

    	// Always passes bindAfterCreation false, so a plain socket formed here connects
    	// immediately.
    	formSocket( remoteAddress_, localAddress_, unicode_, false);
    }
    
    private void formSocket( InetSocketAddress remoteAddress, InetSocketAddress localAddress, boolean unicode, boolean bindAfterCreation ) {

    	// Stored before creation so that Open and bindAndConnectSocket can reuse these values even
    	// if creation fails.
    	unicode_ = unicode;
    	remoteAddress_ = remoteAddress;
    	localAddress_ = localAddress;
        
    	try {

    		// GSS takes priority over SSL: when both flags are set, the GSS branch is taken.
    		if ( this.isGssSocket_ ) {

    			if ( this.gssPassword_ == null ) { // start with already working connection
    				
    				socket_ = new GssSocket( gssServerName_ );
    				
    			} else { // java based login
    				 
    				socket_ = new GssSocket( gssServerName_, gssUserName_, gssPassword_, gssClientConfigName_ );

    			}
    				
    		} else if ( !this.isSSLSocket_ ) {

    			// The Socket constructors used here connect at once, which is why bound_ is true
    			// right after them.
    			if ( !bindAfterCreation ) {

    				if ( localAddress_ != null ) {
    					socket_ = new Socket(remoteAddress_.getAddress(),remoteAddress_.getPort(),
    							localAddress_.getAddress(),localAddress_.getPort());
    					debugPrint( "formSocket() - formed socket FROM " + localAddress_.getAddress() + ":" + localAddress_.getPort() );
    				} else {
    					socket_ = new Socket( remoteAddress_.getAddress(), remoteAddress_.getPort() );
    				}
    				bound_ = true;
    				debugPrint( "formSocket() - formed socket TO " + remoteAddress_.getAddress() + ":" + remoteAddress_.getPort() );

    			} else {
    				// An unconnected socket; Open's bindAndConnectSocket binds and connects it
    				// later.
    				socket_ = new Socket();
    				bound_ = false;
    				debugPrint( "formSocket() - formed unbound socket." );

    			}

    		} else {

    			this.formSSLSocket();
    		}

    	} catch ( SocketException e ) {

    		// Failures are only logged. socket_ keeps its previous value, which is null for a new
    		// facility, so Open tries to form it again.
    		debugPrintFatal( "formSocket()" );
    		debugPrintFatal( e );

    	} catch ( SecurityException se ) {

    		debugPrintFatal( "formSocket()" );
    		debugPrintFatal( se );

    	} catch ( IOException ioste ) {

    		debugPrint( "formSocket()" );
    		debugPrintFatal( ioste );

    	}

    }
    
    /**
     * Form an SSL Socket given the possibly special arguments
     * that are required.
     */
    private void formSSLSocket() {
    	
    	// The factory gets the host name rather than the resolved address. A null result leaves
    	// bound_ false, and Open then reports that it is unable to bind.
    	this.socket_ = new SecureSSLSocketFactory( this.keyStoreFile_, this.sslProvider_, 
    			this.keyStorePassword_, this.keyPassword_ ).CreateSecureSSLClientSocket
    				( remoteAddress_.getHostName(), remoteAddress_.getPort() );

    	if ( this.socket_ != null ) bound_ = true;

    	debugPrint( "formSSLSocket() - formed socket TO " + remoteAddress_.getAddress() + ":" + remoteAddress_.getPort() );
    }

    private boolean bindAndConnectSocket() {

    	if ( socket_ != null ) {

    		try {

    			// getInetAddress is null while the socket is not connected. Only then is an
    			// explicit bind to localAddress_ done.
    			if ( socket_.getInetAddress() == null ) { // socket is not connected

    				// Without a local address, connect chooses the local address and port itself.
    				if ( localAddress_ != null ) {

    					socket_.bind( localAddress_ );
    					debugPrint( "bindAndConnectSocket() socket bound to " + socket_.getLocalSocketAddress().toString() + "." );

    				}

    			} else {

    				debugPrint( "bindAndConnectSocket() socket bound to " + socket_.getLocalSocketAddress().toString() + "." );

    			}

    			// connect has no timeout argument, so it blocks until the connection succeeds or
    			// fails.
    			socket_.connect( remoteAddress_ );

    			bound_ = true;

    			debugPrint( "bindAndConnectSocket() socket connected to " + socket_.getRemoteSocketAddress().toString() + "." );

    		} catch ( Exception e ) {

    			debugPrintFatal( "bindAndConnectSocket()" );
    			debugPrintFatal( e );

    			// On failure the socket is closed and cleared. Close returns at once because open_
    			// is still false during Open, so bound_ stays false and Open reports the failure.
    			try { socket_.close(); } catch ( IOException ioe ) {}

    			setSocketToNull();
    			
    			Close();
    		}

    	} else {

    		debugPrintFatal( "bindAndConnectSocket() socket is null." );

    	}

    	return bound_;
    }
 
    private void setSocketToNull() {

    	synchronized( obj_ ) {

    		socket_ = null;

    	}

    }
  
    private boolean writeToOutput( String msg ) throws IOException {

    	boolean result = false;

    	if ( outputStream_ != null ) {

    		// In unicode mode writeChars sends each char as two bytes, high byte first, so "AB"
    		// goes out as 00 41 00 42. Otherwise getBytes uses the platform default charset.
    		if ( unicode_ ) {

    			outputStream_.writeChars( msg );
    			outputStream_.flush();

    			result = true;

    		} else {

    			byte[] stringBytes = msg.getBytes();

    			outputStream_.write( stringBytes, 0, stringBytes.length );
    			outputStream_.flush();

    			result = true;

    		}

    		// The message contents are logged only when debugMode_ is exactly 6.
    		if ( 6 == debugMode_ ) {

    			StringBuffer msg1 = new StringBuffer( "writeToOutput(String) output over socket: " );

    			msg1.append( msg );

    			debugPrint( msg1 );

    		}

    	}

    	return result;
    }

    private boolean writeToOutput( byte[] msg ) throws IOException {

    	boolean result = false;

    	if ( outputStream_ != null ) {

    		// Writes the whole array, then flushes so the data reaches the socket immediately.
    		outputStream_.write( msg, 0, msg.length );
    		outputStream_.flush();

    		result = true;

    	}

    	return result;
    }
                                                        
    private byte[] readBytesFromInput() throws IOException {

    	byte[] msg = null;

    	if ( inputStream_ != null ) {

    		if ( socket_ != null ) {

    			// The buffer is allocated once. With a receive buffer of 8192 bytes, for example,
    			// each chunk holds at most 8192 bytes. The inner null check under obj_ covers
    			// Close clearing socket_ in the meantime.
    			if ( socketReadBuffer_ == null ) {

    				synchronized( obj_ ) {

    					if ( socket_ != null ) socketReadBuffer_ = new byte[ socket_.getReceiveBufferSize() ];

    				}

    			}

    			if ( inputStream_ == null ) throw new IOException( "input stream is null" );

    			synchronized( inputStream_ ) {

    				// read blocks until at least one byte arrives. A return of -1 at end of
    				// stream, when the peer has closed, takes the exception branch.
    				int length = inputStream_.read( socketReadBuffer_ );
                
    				debugPrint( new StringBuffer( "readBytesFromInput() read number of bytes: " ).append( length ) );

    				if ( length > 0 ) {

    					// A partial read is copied into an exactly sized array. A full read hands
    					// out the shared buffer itself, which the next read reuses.
    					if ( socketReadBuffer_.length != length ) {

    						msg = new byte[ length ];

    						System.arraycopy( socketReadBuffer_, 0, msg, 0, length );

    					} else {

    						msg = socketReadBuffer_;

    					}

    					StringBuffer infoMsg1 = new StringBuffer( "readBytesFromInput()  length of data " );
    					infoMsg1.append( msg.length );
    					debugPrint( infoMsg1);

    				} else {

    					// Ends the reader loop through run's IOException handler.
    					throw new IOException( "socket failed unexpectedly" );

    				}

    			}
                
    		} else {

    			throw new IOException( "socket is null" );

    		}

    	} else {

    		throw new IOException( "input stream is null" );

    	}

    	return msg;
    }

    // listener notifiers

    private void informListenersOfCommunicationDisruption( String msg ) {

    	debugPrint ("ThreadedSocketCommunicationFacility: informListenersOfCommunicationDisruption" );

    	// Works on a clone so listeners can unregister while they are being notified.
    	Vector vector = (Vector)communicationFailureListeners_.clone();

    	for ( int i = 0; i < vector.size(); i++ ) {

    		( (ProcessCommunicationFacilityFailureListenerInterface)vector.elementAt( i ) ).UnexpectedCommunicationDisruptionEncountered( this, msg );

    	} // i

    }

    // debug (log levels: 0 fatal, 5 exception details, 6 detail)

    private void debugPrint( StringBuffer msg ) {

    	// Logs when debugMode_ is at least 6, which includes the default of 100.
    	if ( 6 <= debugMode_ ) {

    		if ( debugLog_ != null ) {

    			debugLog_.writelog( 6, 
    					"ThreadedSocketCommunicationFacility: " + msg.toString() );

    		} else if ( verboseDebug_ ) {

    			System.out.println( "ThreadedSocketCommunicationFacility - " + msg );

    		}

    	}

    }
  
    private void debugPrint( String msg ) {

    	// Same rule as the StringBuffer overload: any mode from 6 up, written at level 6.
    	if ( 6 <= debugMode_ ) {

    		if ( debugLog_ != null ) {

    			debugLog_.writelog( 6, 
    					"ThreadedSocketCommunicationFacility: " + msg );

    		} else if ( verboseDebug_ ) {

    			System.out.println( "ThreadedSocketCommunicationFacility - " + msg );

    		}

    	}

    }

    private void debugPrint( Exception e ) {

    	// Exception details are logged only when debugMode_ is exactly 6, unlike the string
    	// overloads, which accept any mode from 6 up.
    	if ( 6 == debugMode_ ) {

    		if ( debugLog_ != null ) {

    			debugLog_.writelog( 5, 
    					"ThreadedSocketCommunicationFacility: " + e.getMessage());
    			debugLog_.writelog( 5, e );

    		} else if ( verboseDebug_ ) {

    			System.out.println( "ThreadedSocketCommunicationFacility - " + e.getMessage() );
    			e.printStackTrace( System.out );

    		}

    	}

    }
  
    private void debugPrintFatal( String msg ) {

    	// Any non-negative mode logs fatal messages, including 0.
    	if ( 0 <= debugMode_ ) {

    		if ( debugLog_ != null ) {

    			debugLog_.writelog( 0, 
    					"ThreadedSocketCommunicationFacility: " + msg );

    		} else if ( verboseDebug_ ) {

    			System.out.println( "ThreadedSocketCommunicationFacility - " + msg );

    		}

    	}

    }

    private void debugPrintFatal( Exception e ) {

    	if ( 0 <= debugMode_ ) {

    		if ( debugLog_ != null ) {

    			debugLog_.writelog( 0, 
    					"ThreadedSocketCommunicationFacility: " + e.getMessage());
    			// The message goes out at level 0 and the stack trace at level 5.
    			debugLog_.writelog( 5, e );

    		} else if ( verboseDebug_ ) {

    			System.out.println( "ThreadedSocketCommunicationFacility - " + e.getMessage() );
    			e.printStackTrace( System.out );

    		}

    	}

    }

    /////////////////////////////////////////////////////////////////////////
    // SocketDataReader class definition
    /////////////////////////////////////////////////////////////////////////
    private class SocketDataReader implements Runnable {

    	public void run()
    		{
    			// Prefixes the name of thread_, which is why Open assigns thread_ before starting
    			// it.
    			Thread.currentThread().setName("SocketDataReader" + thread_.getName() );

    			StringBuffer msg = new StringBuffer( "Starting socket thread run() method for thread " );
    			msg.append( thread_.getName() );

    			debugPrint( msg );

    			// Reset here because Close sets this flag to true; without the reset, a reader
    			// started by a later Open would exit at once.
    			endThread_ = false;
                
    			if ( doHandshake_ ) { // do an SSL handshake if one is needed

    				if ( ( socket_ != null ) && ( socket_ instanceof SSLSocket ) ) {

    					try {

    						// The timeout bounds startHandshake, for example 30000 ms with the SSL
    						// constructor. Setting 0 afterwards lets later reads block with no
    						// timeout. A handshake failure notifies failure listeners and skips
    						// the read loop.
    						socket_.setSoTimeout( handshakeTimeout_ );

    						( (SSLSocket)socket_ ).startHandshake(); // force handshake now

    						socket_.setSoTimeout( 0 ); // take it off

    					} catch ( Exception e ) {

    						new FailureNotifier( e.getMessage() ).start();

    						debugPrint("SocketDataReader.run()");
    						debugPrint(e);
                        
    						endThread_ = true;

    					}

    				}

    			}
                
    			while( !endThread_ ) {

    				if ( socket_ != null ) {
                
    					if ( inputStream_ != null ) {
                    
    						try {

    							byte[] msgBytes = readBytesFromInput(); 

    							// Checking endThread_ again drops data read after Close has begun.
    							if ( ( !endThread_ ) && ( msgBytes != null ) ) {

    								// Byte listeners are served first. The String is then decoded
    								// with the platform default charset, whatever unicode_ is.
    								notifyByteListeners( msgBytes );

    								notifyCommuncationListeners( new String( msgBytes ) );

    							}

    						} catch( ClosedByInterruptException cbie ) { // interrupted read, keep running

    							// An interrupted channel read is logged and the loop goes on.
    							// ClosedByInterruptException is an IOException, so this clause
    							// must come before the general one.
    							debugPrint(cbie);

    						} catch( IOException e ) {

    							// Any other read failure, including end of stream, notifies
    							// failure listeners on a new thread and stops the loop. open_
    							// stays true until Close.
    							new FailureNotifier( e.getMessage() ).start();

    							debugPrint("SocketDataReader.run()");
    							debugPrint(e);

    							endThread_ = true;

    						}

    						// give other threads a chance to run

    						try { 
                            
    							// A 10 ms pause between reads; an interrupt during the pause is
    							// only logged.
    							Thread.sleep( 10 ); 
                            
    						} catch( InterruptedException e ) {

    							debugPrint("SocketDataReader.run() interrupted, exception: ");
    							debugPrint(e);
    							debugPrint("SocketDataReader.run() endThread_ == " + endThread_ );

    						}
                        
    					} else {
                    
    						// A null stream or socket also ends the loop, with a failure notice.
    						new FailureNotifier( "Input stream is null." ).start();

    						debugPrint("SocketDataReader.run()");
    						debugPrint("Input stream is null");
                        
    						endThread_ = true;
                        
    					}
                
    				} else {

    					new FailureNotifier( "Socket is null." ).start();

    					debugPrint("SocketDataReader.run()");
    					debugPrint("Socket is null");
                    
    					endThread_ = true;

    				}
                
    			}
                
    			debugPrint("SocketDataReader.run()");
    			debugPrint("Ending socket thread run() - thread is finished");
            
    		}
    	
        private void notifyCommuncationListeners( String msg )
        {
            try {
                
                // Works on a clone so that listeners can register or unregister from within
                // Receive.
                Vector vector = (Vector)communicationListeners_.clone();
                
                ProcessCommunicationFacilityListenerInterface pcfli = null;
                
                for ( int i = 0; i < vector.size(); i++ ) {
                    
                    pcfli = (ProcessCommunicationFacilityListenerInterface)vector.elementAt( i );
                        
                    if ( pcfli != null ) {
                        
                        // Each listener is locked during Receive, so a listener shared with
                        // another facility gets its calls one at a time.
                        synchronized( pcfli ) {

                            StringBuffer msg1 = new StringBuffer( "SocketDataReader.notifyCommunicationListeners() facility " );
                            msg1.append( thread_.getName() );
                            msg1.append( "calling Receive on " );
                            msg1.append( pcfli.toString() );

                            debugPrint( msg1 );
                            
                            pcfli.Receive( msg );

                            StringBuffer msg2 = new StringBuffer( "SocketDataReade.notifyCommunicationListeners() " );
                            msg2.append( thread_.getName() );
                            msg2.append( "finished calling Receive on " );
                            msg2.append( pcfli.toString() );
                            
                            debugPrint( msg2 );
                            
                        }

                    }

                } // i
                
            } catch ( Exception exc ) {

                // An exception from one listener skips delivery of this message to the listeners
                // after it, but the reader keeps running.
                debugPrint("SocketDataReader.notifyCommunicationListeners()");
                debugPrint(exc);
                
            }
            
        }
        
        private void notifyByteListeners( byte[] msg )
        {
            // There is no exception handler here. A RuntimeException from a byte listener
            // propagates out of run, which catches only IOException, and so ends the reader
            // thread.
            Vector vector = (Vector)byteListeners_.clone();
            
            ByteDataFacilityListenerInterface bdfli = null;

            for ( int i = 0; i < vector.size(); i++ ) {

                bdfli = (ByteDataFacilityListenerInterface)vector.elementAt( i );

                if ( bdfli != null ) {

                    synchronized( bdfli ) {

                        bdfli.Receive( msg );
                        
                    }
                
                }

            } // i

        }      

    } // SocketDataReader


    /////////////////////////////////////////////////////////////////////////
    // FailureNotifier class definition
    /////////////////////////////////////////////////////////////////////////
    
    public class FailureNotifier extends Thread {
    
        private String message_;
        
        /**
         * Each failure gets its own short-lived thread, so the reader or a sender is not held up
         * while failure listeners run.
         */
        public FailureNotifier( String msg ) {
        
            super("FailureNotifier");
            
            message_ = msg;
            
        }
        
        public void run() {
            
            // Runs on this new thread; listeners that call back into the facility do so from here.
            informListenersOfCommunicationDisruption( message_ );
            
        }
        
    } // FailureNotifier

    /////////////////////////////////////////////////////////////////////////
    // ThreadedSocketCommunicationFacility member variables
    /////////////////////////////////////////////////////////////////////////

    private Object obj_; // synchronization
  
    /**
     * The reader thread; it is created anew by each successful Open.
     */
    private Thread thread_;
  
    /**
     * Set to null by Close and by a failed bindAndConnectSocket, and set again by formSocket.
     */
    private Socket socket_;
  
    private Vector communicationListeners_;
    private Vector communicationFailureListeners_;
    private Vector byteListeners_;

    private boolean unicode_;
    /**
     * True once the socket is connected, whether it connected at creation, was given already
     * connected or was connected by bindAndConnectSocket.
     */
    private boolean bound_;
    /**
     * Set only by a successful Open and cleared by Close or by a failing Open.
     */
    private boolean open_;

    private InetSocketAddress remoteAddress_;
    private InetSocketAddress localAddress_;

    private InputStream inputStream_;
    private DataOutputStream outputStream_;

    /**
     * Written by Close and by the reader's own failure paths; the reader loop runs while it is
     * false.
     */
    private boolean endThread_;

    private volatile boolean doHandshake_;
    private int handshakeTimeout_;

	private boolean verboseDebug_;
    
    private CuLogfile debugLog_;
    /**
     * 100 is above every level the debug methods test, so string messages are logged until a log
     * supplies its own mode.
     */
    private int debugMode_ = 100; 
    
    private boolean isSSLSocket_;
    private boolean isGssSocket_;
    private String keyStoreFile_;
    private String sslProvider_;
    private String keyStorePassword_;
    private String keyPassword_;
    private String gssServerName_;
    private String gssUserName_ = null;
    private String gssPassword_ = null;
    private String gssClientConfigName_ = null;
    
    /**
     * Shared across reads, and a full chunk returned to listeners is this very array.
     */
    private byte[] socketReadBuffer_;

}
