/*
 * Holds one shared SnProxyConfigFile-derived object for the process, created from a default path,
 * a file name or a URL. getInstance builds it only when none exists and otherwise returns the
 * existing object regardless of its argument. getNewInstance always replaces it, and callers that
 * kept the earlier object continue to use it. One lock guards every read and write of the shared
 * reference.
 */
package cmd.acmd_share;

import java.net.URL;

/**
 * @file SingleSnProxyConfigFile.java
 *
 * Singleton wrapper class for the SnProxyConfigFile
 */
public class SingleSnProxyConfigFile extends SnProxyConfigFile {

	/**
	 * Path used by the no-argument factories.
	 */
	public static final String DEFAULT_SN_PROXY_CONFIG_FILENAME =
        "/local/cmd/acmd/tables/sn/snProxyConfig.xml";

	private static SingleSnProxyConfigFile snProxyInstance_ = null;
    private static Object syncObject_ = new Object();

	 /**
     * Singleton pattern.
     * @return the single instance
     */
	public static SingleSnProxyConfigFile getInstance() {
		synchronized (syncObject_) {
			if(snProxyInstance_ == null) {
		    snProxyInstance_ = new SingleSnProxyConfigFile(DEFAULT_SN_PROXY_CONFIG_FILENAME);
			}
			return snProxyInstance_;
		}
	}

	/**
     * Singleton pattern.
     * @return the single instance
     */
    public static SingleSnProxyConfigFile getInstance(String filename) {
        // The filename is used only if this call creates the instance.
        synchronized (syncObject_) {
            if(snProxyInstance_ == null) {
            	snProxyInstance_ = new SingleSnProxyConfigFile(filename);
            }
            return snProxyInstance_;
        }
    }

    /**
     * Singleton pattern.
     * @return the single instance
     */
    public static SingleSnProxyConfigFile getInstance(URL url) {
        // The URL is likewise ignored when an instance already exists.
        synchronized (syncObject_) {
            if(snProxyInstance_ == null) {
            	snProxyInstance_ = new SingleSnProxyConfigFile(url);
            }
            return snProxyInstance_;
        }
    }
    
    public static SingleSnProxyConfigFile getNewInstance() {
        synchronized (syncObject_) {
        	// The old reference is cleared before construction. If the constructor throws, it
        	// stays null and a later getInstance creates a new object.
        	snProxyInstance_ = null;
        	snProxyInstance_ = new SingleSnProxyConfigFile(DEFAULT_SN_PROXY_CONFIG_FILENAME);
            return snProxyInstance_;
        }
    }

    public static SingleSnProxyConfigFile getNewInstance(String filename) {
        synchronized (syncObject_) {
        	snProxyInstance_ = null;
        	snProxyInstance_ = new SingleSnProxyConfigFile(filename);
            return snProxyInstance_;
        }
    }

    public static SingleSnProxyConfigFile getNewInstance(URL url) {
        synchronized (syncObject_) {
        	snProxyInstance_ = null;
        	snProxyInstance_ = new SingleSnProxyConfigFile(url);
            return snProxyInstance_;
        }
    }
    
    /**
     * Private, so objects are created only through the static factories.
     */
    private SingleSnProxyConfigFile(String filename) {
        super(filename);
    }

    private SingleSnProxyConfigFile(URL url) {
        super(url);
    }

   
	
}
