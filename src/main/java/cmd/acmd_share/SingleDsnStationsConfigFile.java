/*
 * Holds one shared DsnStationsConfigFile-derived object for the whole process, built from a
 * default path, a given file name or a URL. The getInstance forms create it only when none exists
 * and otherwise return the existing object, ignoring their argument. The getNewInstance forms
 * always replace it, so callers still holding the old object keep reading the old one. One lock
 * guards every read and write of the shared reference.
 */
package cmd.acmd_share;

import java.net.URL;
import java.util.Vector;

/**
 * @file SingleDsnStationsConfigFile.java
 *
 * Singleton wrapper class for the DsnStationsConfigFile
 */

public class SingleDsnStationsConfigFile extends DsnStationsConfigFile {
    
    /**
     * Path used by the no-argument getInstance and getNewInstance.
     */
    public static final String DEFAULT_DSN_STATIONS_CONFIG_FILENAME =
        "/local/cmd/acmd/tables/config/dsnStationsConfig.xml";
    
    private static SingleDsnStationsConfigFile dsnInstance_ = null;
    private static Object syncObject_ = new Object();

    private Vector<DSSRecord> dssRecords_;
    private URL url_;
    
    /**
     * Singleton pattern.
     * @return the single instance
     */
    public static SingleDsnStationsConfigFile getInstance() {
        synchronized (syncObject_) {
            if(dsnInstance_ == null) {
                dsnInstance_ = new SingleDsnStationsConfigFile(DEFAULT_DSN_STATIONS_CONFIG_FILENAME);
            }
            return dsnInstance_;
        }
    }

    /**
     * Singleton pattern.
     * @return the single instance
     */
    public static SingleDsnStationsConfigFile getInstance(String filename) {
        // If an instance already exists, filename is ignored and that instance is returned,
        // whatever source built it.
        synchronized (syncObject_) {
            if(dsnInstance_ == null) {
                dsnInstance_ = new SingleDsnStationsConfigFile(filename);
            }
            return dsnInstance_;
        }
    }

    /**
     * Singleton pattern.
     * @return the single instance
     */
    public static SingleDsnStationsConfigFile getInstance(URL url) {
        // As with the other getInstance forms, the URL matters only when this call creates the
        // instance.
        synchronized (syncObject_) {
            if(dsnInstance_ == null) {
                dsnInstance_ = new SingleDsnStationsConfigFile(url);
            }
            return dsnInstance_;
        }
    }
    
    public static SingleDsnStationsConfigFile getNewInstance() {
        synchronized (syncObject_) {
            // Because the reference is cleared first, a constructor exception leaves it null, and
            // the next getInstance builds a fresh object.
            dsnInstance_ = null;
            dsnInstance_ = new SingleDsnStationsConfigFile(DEFAULT_DSN_STATIONS_CONFIG_FILENAME);
            return dsnInstance_;
        }
    }

    public static SingleDsnStationsConfigFile getNewInstance(String filename) {
        synchronized (syncObject_) {
            dsnInstance_ = null;
            dsnInstance_ = new SingleDsnStationsConfigFile(filename);
            return dsnInstance_;
        }
    }

    public static SingleDsnStationsConfigFile getNewInstance(URL url) {
        synchronized (syncObject_) {
            dsnInstance_ = null;
            dsnInstance_ = new SingleDsnStationsConfigFile(url);
            return dsnInstance_;
        }
    }
    
    /**
     * Private, so objects come only from the static factories above.
     */
    private SingleDsnStationsConfigFile(String filename) {
        super(filename);
    }

    private SingleDsnStationsConfigFile(URL url) {
        super(url);
    }


}
