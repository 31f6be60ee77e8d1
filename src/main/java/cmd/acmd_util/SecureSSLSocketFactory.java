package cmd.acmd_util;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Creates SSLSocket (Secure) and SSLServerSocket (SecureServer)
 * that are initialized with the following defaults:<br>
 * Key Store File:  ~/keystore.ks    <br>
 * SSL Provider: SunJSSE (the installed JSSE provider) <br>
 * Key Store Password:  changeit     <br>
 * Key Password:  changeit           <br>
 */
public class SecureSSLSocketFactory
{
    /**
     * Default key (trusted) Store File
     */
    private final String DEFAULT_KEY_STORE_FILE = System.getProperty("user.home") + "/keystore.ks";
    /**
     * Default SSL Provider
     */
    private final String DEFAULT_SSL_PROVIDER = "SunJSSE";

    /**
     * Default Key Store Password
     */
    private final String DEFAULT_KEY_STORE_PASSWORD = "changeit";

    /**
     * Default Key Password
     */
    private final String DEFAULT_KEY_PASSWORD = "changeit";

    /**
     * Key (trusted) Store File
     */
    private String keyStoreFile_;

    /**
     * SSL Provider
     */
    private String sslProvider_;

    /**
     * Key Store Password
     */
    private String keyStorePassword_;

    /**
     * Key Password
     */
    private String keyPassword_;

    /**
     * Socket Factory
     */
    private SSLSocketFactory socketFactory_;

    /**
     * Server Socket Factory
     */
    private SSLServerSocketFactory serverSocketFactory_;

    /**
     * is the factory stuff initialized
     */
    private boolean isInitialized_;

    /**
     * Verbose Debug Output to System.out
     */
    private boolean verboseDebug_;

    /**
     * SecureSSLSocketFactory no argument constructor. <br>
     * Initializes an SecureSSLSocketFactory with the following defaults:<br>
     * Key Store File:  ~/keystore.ks    <br>
     * SSL Provider: SunJSSE (the installed JSSE provider) <br>
     * Key Store Password:  changeit     <br>
     * Key Password:  changeit           <br>
     */
    public SecureSSLSocketFactory()
    {
        // initialize all members using defaults
        init( DEFAULT_KEY_STORE_FILE, DEFAULT_SSL_PROVIDER,
              DEFAULT_KEY_STORE_PASSWORD, DEFAULT_KEY_PASSWORD );

    }
    
    /**
     * SecureSSLSocketFactory one argument constructor. <br>
     * Initializes an SecureSSLSocketFactory with the following defaults:<br>
     * Key Store File:  keyStoreFile parameter    <br>
     * SSL Provider: SunJSSE (the installed JSSE provider) <br>
     * Key Store Password:  changeit     <br>
     * Key Password:  changeit           <br>
     * @param keyStoreFile Key Store File name
     */
    public SecureSSLSocketFactory(String keyStoreFile)
    {
        // initialize all members using defaults (except key store file)
        init( keyStoreFile, DEFAULT_SSL_PROVIDER,
              DEFAULT_KEY_STORE_PASSWORD, DEFAULT_KEY_PASSWORD );

    }
    
    /**
     * SecureSSLSocketFactory four argument constructor. <br>
     * Initializes an SecureSSLSocketFactory with the following defaults:<br>
     * Key Store File:  keyStoreFile parameter    <br>
     * SSL Provider: sslProvider parameter <br>
     * Key Store Password:  keyStorePassword parameter  <br>
     * Key Password:  keyPassword parameter             <br>
     * @param keyStoreFile Key Store File name
     * @param sslProvider  SSL Provider
     * @param keyStorePassword  Key Store Password
     * @param keyPassword  Key Pasword
     */
    public SecureSSLSocketFactory(String keyStoreFile, String sslProvider, 
                                 String keyStorePassword, String keyPassword)
    {
        // All three constructors go through init. If loading fails, the object still exists, but
        // every Create method then returns null instead of throwing.
        init(keyStoreFile, sslProvider, keyStorePassword, keyPassword);
    }
    
    /**
     * Creates a Secure SSLSocket to a specific host and port.
     * Returns null if the initialization failed.
     * Initialization will fail if the Key (trusted) Store does not exist.
     * @param host destination host name
     * @param port destination port number
     * @return SSLSocket if creation is successful, otherwise null.
     */
    public SSLSocket CreateSecureSSLClientSocket(String host, int port) 
    {
        // Stays null on every failure path, so callers must check the result. Exceptions from
        // createSocket are caught here and not rethrown.
        SSLSocket socket = null;
        
        // Only init sets isInitialized_. While it is false, socketFactory_ may still be null, so
        // this check guards the call below.
        if (isInitialized_)
        {
            try
            {
                debugPrint("Creating client socket");
                // The connection is made here, so an unreachable host or refused port ends in the
                // catch and a null return.
                socket = (SSLSocket) socketFactory_.createSocket( host, port );
                SSLParameters sslParams = socket.getSSLParameters();
                sslParams.setEndpointIdentificationAlgorithm("HTTPS");
                socket.setSSLParameters(sslParams);
                debugPrint("Client socket initialized");
            }
            catch ( Exception ex )
            {
                debugPrint(ex);
                socket = null;
            }
            
        }
        else
        {
            debugPrint("Unable to create client socket, factory uninitialized");
        }
        return socket;
    }
    
    /**
     * Creates a Secure SSLServerSocket listening on a specific port.
     * Returns null if the initialization failed.
     * Initialization will fail if the Key (trusted) Store does not exist.
     * @param port listening port number
     * @param needClientAuth if true client authentication will be required
     * A valid certificate must be loaded into the client's key store otherwise
     * server connection will not be accepted
     * @return SSLServerSocket if creation is successful, otherwise null.
     */
    public SSLServerSocket CreateSecureSSLServerSocket(int port, boolean needClientAuth)
    {
        SSLServerSocket serverSocket = null;
        
        if (isInitialized_)
        {
            try
            {
                debugPrint("Creating server socket");
                // This form binds to the port at once. If the port is already in use it throws,
                // and the method returns null.
                serverSocket = (SSLServerSocket) serverSocketFactory_.createServerSocket( port );
                debugPrint("Setting server socket needClientAuth to " + needClientAuth);
                // Set before any accept, so every connection accepted on this socket uses it. init
                // passes no trust managers, so client certificates are checked by the default
                // trust managers, which read the javax.net.ssl.trustStore property set in init.
                serverSocket.setNeedClientAuth( needClientAuth );
                debugPrint("Server socket initialized");
            }
            catch ( Exception ex )
            {   
                debugPrint(ex);
                serverSocket = null;
            }
        }
        else
        {
            debugPrint("Unable to create server socket, factory uninitialized");
        }
        
        return serverSocket;
    }

    /**
     * Creates a Secure SSLServerSocket listening on *any* port.
     * Returns null if the initialization failed.
     * Initialization will fail if the Key (trusted) Store does not exist.
     * @param needClientAuth if true client authentication will be required
     * A valid certificate must be loaded into the client's key store otherwise
     * server connection will not be accepted
     * @return SSLServerSocket if creation is successful, otherwise null.
     */
    public SSLServerSocket CreateSecureSSLServerSocket(boolean needClientAuth)
    {
        SSLServerSocket serverSocket = null;
        
        if (isInitialized_)
        {
            try
            {
                debugPrint("Creating server socket");
                // The no-argument form returns an unbound socket; the caller must bind it before
                // accepting.
                serverSocket = (SSLServerSocket) serverSocketFactory_.createServerSocket( );
                debugPrint("Setting server socket needClientAuth to " + needClientAuth);
                serverSocket.setNeedClientAuth( needClientAuth );
                debugPrint("Server socket initialized");
            }
            catch ( Exception ex )
            {   
                debugPrint(ex);
                serverSocket = null;
            }
        }
        else
        {
            debugPrint("Unable to create server socket, factory uninitialized");
        }
        
        return serverSocket;
    }


    /**
     * Initializes the SecureSSLSocketFactory using supplied values.
     * Returns true if the initialization succeeded.
     * Initialization will fail if the Key (trusted) Store does not exist.
     * @param keyStoreFile Key Store File name
     * @param sslProvider  SSL Provider
     * @param keyStorePassword  Key Store Password
     * @param keyPassword  Key Pasword
     * @return boolean
     */

    private boolean init(String keyStoreFile, String sslProvider, 
                         String keyStorePassword, String keyPassword )
    {
        debugPrint("begining initialization");
        // Cleared first so that a failure at any later step leaves the factory marked unusable.
        isInitialized_ = false;
        // verbose debug prints are turned off
        verboseDebug_ = false;
        
        // set memebers to incoming values, set members to defaults if 
        // incoming values are null or zero length
        if (null != keyStoreFile)
        {
            // Null and empty strings both fall back to the default here and for each value below,
            // so an empty password can never be chosen.
            if (keyStoreFile.length() > 0)
            {
                keyStoreFile_ = new String(keyStoreFile);
            }
            else
            {
                keyStoreFile_ = new String(DEFAULT_KEY_STORE_FILE);
            }
        }
        else
        {
            keyStoreFile_ = new String(DEFAULT_KEY_STORE_FILE);
        }
        
        if (null != sslProvider)
        {
            if (sslProvider.length() > 0)
            {
                sslProvider_ = new String(sslProvider);
            }
            else
            {
                sslProvider_ = new String(DEFAULT_SSL_PROVIDER);
            }
        }
        else
        {
            sslProvider_ = new String(DEFAULT_SSL_PROVIDER);
        }

        if (null != keyStorePassword)
        {
            if (keyStorePassword.length() > 0)
            {
                keyStorePassword_ = new String(keyStorePassword);
            }
            else
            {
                keyStorePassword_ = new String(DEFAULT_KEY_STORE_PASSWORD);
            }
        }
        else
        {
            keyStorePassword_ = new String(DEFAULT_KEY_STORE_PASSWORD);
        }

        if (null != keyPassword)
        {
            if (keyPassword.length() > 0)
            {
                keyPassword_ = new String(keyPassword);
            }
            else
            {
                keyPassword_ = new String(DEFAULT_KEY_PASSWORD);
            }
        }
        else
        {
            keyPassword_ = new String(DEFAULT_KEY_PASSWORD);
        }

        //debug prints
        debugPrint("Key Store File: " + keyStoreFile_);
        debugPrint("SSL Provider: " + sslProvider_);
        debugPrint("Key Store Password: " + keyStorePassword_);
        debugPrint("Key Password: " + keyPassword_);

        // set system property trusted store
        System.setProperty("javax.net.ssl.trustStore", keyStoreFile_);

        // do the dirty work of initialization
        FileInputStream keyFile = null;
        // The trust store property set just above is process-wide and stays set even if loading
        // fails. The same file serves as both key store and trust store.
        try
        {
            // add ssl provider to security model
            debugPrint("Adding ssl provider to security Model");
            // The provider class needs a public no-argument constructor. Security.addProvider does
            // not add a provider whose name is already installed, so repeated construction does
            // not stack copies. A missing class or failed cast ends in the catch.
            if (Security.getProvider(sslProvider_) == null) // an installed provider's name, or a class to add
                Security.addProvider((Provider) Class.forName(sslProvider_).newInstance());

            // get key store password char array
            char[] keyStorePassChars = keyStorePassword_.toCharArray();

            // get ssl context instance
            debugPrint("Getting ssl context instance using TLS protocol");
            // "TLS" leaves the exact protocol versions to the installed JSSE provider.
            SSLContext sslContext = SSLContext.getInstance("TLS");

            // create key manager factory with SunX509 ALGORITHM
            debugPrint("Creating key manager factory using SunX509 algorithm");
            // "SunX509" is a provider-specific algorithm name; where it is absent, getInstance
            // throws and init returns false.
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("SunX509");

            // create key store (using JKS "Java Key Store" format)

            debugPrint("Creating JKS type key store");
            // The file must load as the JKS type. A missing file throws FileNotFoundException when
            // it is opened, and a wrong store password fails at load.
            KeyStore keyStore = KeyStore.getInstance("JKS");

            // open key store
            keyFile = new FileInputStream( keyStoreFile_ );

            // init key store with input stream and key store password
            keyStore.load(keyFile, keyStorePassChars);
            
            // get key password
            char[] keyPassChars = keyPassword_.toCharArray();

            // init key manager factory with key store and key password
            debugPrint("Initializing key manager factory with key store");
            // keyPassword must unlock the private key entries. A wrong one fails here, separately
            // from the store password used at load.
            keyManagerFactory.init(keyStore, keyPassChars);

            // init ssl context with key manager factory
            debugPrint("Initializing ssl context with key manager factory");
            // Null trust managers and a null SecureRandom select the installed defaults.
            sslContext.init(keyManagerFactory.getKeyManagers(),
                   null, null);

            // create the socket factories
            debugPrint("Creating ssl socket factory");
            socketFactory_ = sslContext.getSocketFactory();
            debugPrint("Creating ssl server socket factory");
            // Both factories come from one context, so client and server sockets present the same
            // key material.
            serverSocketFactory_ = sslContext.getServerSocketFactory();

            // set an initialized flag
            isInitialized_ = true;
            // Reached only after both factories are assigned; the Create methods test this flag
            // before using them.
            debugPrint("successfully initialized");
        }
        catch (Exception ex)
        {
            debugPrint(ex);
            // Every exception type, including a missing provider class, is reduced to an
            // uninitialized factory.
            isInitialized_ = false;
        }
        finally
        {
            // close to key store file
            try 
            {
                // The finally block closes the file whether or not loading succeeded. Close errors
                // are ignored because the outcome is already decided.
                if (keyFile != null)
                    keyFile.close();
            }
            catch (Exception ex) 
            {
                
            }
        }

        // Every constructor discards this value, so isInitialized_ is the only lasting record of
        // success.
        return isInitialized_;
    }

    /**
     * Diagnostic printing routine
     * @param text Message Text to print
     */
    
    private void debugPrint(String text)
    {
        if (verboseDebug_)
        {
            System.out.println("SecureSSLSocketFactory - " + text);
        }
    }

    /**
     * Diagnostic printing routine
     * @param ex Exception to print
     */
    
    private void debugPrint(Exception ex)
    {
        if (verboseDebug_)
        {
            // getMessage may be null for some exceptions; the stack trace that follows still
            // identifies the failure.
            System.out.println("SecureSSLSocketFactory - " + ex.getMessage());
            ex.printStackTrace(System.out);
        }
    }
}
