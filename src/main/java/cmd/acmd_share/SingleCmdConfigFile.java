/*
 * Holds one shared CmdConfigFile for the process, guarded by syncObject_. getInstance builds it on
 * first use from a file name, a URL or the default path, and later calls return that object and
 * ignore their argument. getNewInstance always constructs a fresh one from the given source and
 * replaces the shared reference, leaving earlier callers with the old object.
 */
package cmd.acmd_share;

import java.net.URL;

public class SingleCmdConfigFile extends CmdConfigFile
{
	//
	// Data Members
	private static SingleCmdConfigFile instance_;
	private static Object syncObject_;

	//
	// Static Block
	static
	{

		instance_ = null;
		// The lock object is created in the static block, so it exists before any static method
		// synchronizes on it.
		syncObject_ = new Object();
	}

	//
	// Constructors
	//
	private SingleCmdConfigFile(String fileName)
	{
	    super(fileName);
	}

	private SingleCmdConfigFile(URL urlFile)
	{
	    super(urlFile);
	}
	    
    //
	// Static Public Methods
    public static SingleCmdConfigFile getInstance(URL urlFile)
    {
        synchronized (syncObject_)
        {
            if (instance_ == null)
            {
              instance_ = new SingleCmdConfigFile(urlFile);
            }
            return instance_;
        }
    }
    
    public static SingleCmdConfigFile getInstance(String fileName)
    {
        synchronized (syncObject_)
        {
            if (instance_ == null)
            {
              instance_ = new SingleCmdConfigFile(fileName);
            }
            return instance_;
        }
    }

	public static SingleCmdConfigFile getInstance()
	{
	    String configFileName = "/local/cmd/acmd/tables/config/cmdconfig.xml";
	    return getInstance(configFileName);
	}

    public static SingleCmdConfigFile getNewInstance()
    {
        String configFileName = "/local/cmd/acmd/tables/config/cmdconfig.xml";
        return getNewInstance(configFileName);
    }

    public static SingleCmdConfigFile getNewInstance(String fileName)
    {
        synchronized (syncObject_)
        {
            // Because instance_ is cleared before construction, a constructor that throws leaves
            // no instance, and the next getInstance call builds one.
            instance_ = null;
            instance_ = new SingleCmdConfigFile(fileName);
            return instance_;
        }
    }
   
    public static SingleCmdConfigFile getNewInstance(URL urlFile)
    {
        synchronized (syncObject_)
        {
            instance_ = null;
            instance_ = new SingleCmdConfigFile(urlFile);
            return instance_;
        }
    }
}
