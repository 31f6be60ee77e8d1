/*
 * Keeps one shared CmdCfdpConfigFile for the process behind a lock. getInstance creates it on
 * first call and afterwards returns that same object whatever file name or URL is passed, so the
 * first caller's source wins; getNewInstance always builds a replacement from the given source.
 * Callers holding an earlier reference keep the old object after a replacement.
 */
package cmd.acmd_share;

import java.net.URL;

public class SingleCmdCfdpConfigFile extends CmdCfdpConfigFile
{
	//
	// Data Members
	private static SingleCmdCfdpConfigFile instance_;
	private static Object syncObject_;

	//
	// Static Block
	static
	{

		instance_ = null;
		syncObject_ = new Object();
	}

	//
	// Constructors
	private SingleCmdCfdpConfigFile(String fileName)
	{
	    super(fileName);
	}

	private SingleCmdCfdpConfigFile(URL urlFile)
	{
	    super(urlFile);
	}

	//
	// Public Methods
	public static SingleCmdCfdpConfigFile getInstance()
	{
        // Default path used when no source is given; getNewInstance() uses the same path.
        String cfdpConfigFileName = "/local/cmd/acmd/tables/config/cmdcfdpconfig.xml";
	    return getInstance(cfdpConfigFileName);
	}

	public static SingleCmdCfdpConfigFile getInstance(String fileName)
	{
        synchronized (syncObject_)
        {
            // The check and the creation sit inside the lock so concurrent first calls build only
            // one object.
            if (instance_ == null)
            {
              instance_ = new SingleCmdCfdpConfigFile(fileName);
            }
            return instance_;
        }
	}

	public static SingleCmdCfdpConfigFile getInstance(URL urlFile)
	{
        synchronized (syncObject_)
        {
            if (instance_ == null)
            {
              instance_ = new SingleCmdCfdpConfigFile(urlFile);
            }
            return instance_;
        }
	}

	public static SingleCmdCfdpConfigFile getNewInstance()
	{
	    String cfdpConfigFileName = "/local/cmd/acmd/tables/config/cmdcfdpconfig.xml";
	    return getNewInstance(cfdpConfigFileName);
	}

	public static SingleCmdCfdpConfigFile getNewInstance(String fileName)
	{
        synchronized (syncObject_)
        {
            // If the constructor throws, instance_ stays null, so the next getInstance call tries
            // to build it again.
            instance_ = null;
            instance_ = new SingleCmdCfdpConfigFile(fileName);
            return instance_;
        }
	}
	
	public static SingleCmdCfdpConfigFile getNewInstance(URL urlFile)
	{
        synchronized (syncObject_)
        {
            instance_ = null;
            instance_ = new SingleCmdCfdpConfigFile(urlFile);
            return instance_;
        }
	}
	
}
