/*
 * Keeps one process-wide logger and routes writes through it. instance() creates the shared object
 * lazily, and one of the open overloads attaches a CuLogfile to it. After that, write, mode and
 * name calls forward to that CuLogfile. Before any open, writes go to standard error unless
 * setNoStdErrLog(true) was called, and getters return "", false or -1. Every method except
 * getLogHandle locks on the instance, so calls from different threads are serialized.
 */
package cmd.acmd_util;

/**
 * This is a singleton wrapper around CuLogfile.  Most methods forward to the
 * CuLogfile methods of the same purpose through "cuLog_".
 */
public class SingleLogFile
{
    private CuLogfile cuLog_ = null;
    private boolean noStdErrLog_ = false;
    private boolean doDebug_ = false;
    /**
     * The single shared instance, built on the first instance() call.
     */
    private static SingleLogFile file_ = null;
    
    /**
     * Synchronized on the class so that two threads making the first call at once cannot each
     * build an instance.
     */
    public static synchronized SingleLogFile instance()
    {
        if( file_ == null )
        {
            file_ = new SingleLogFile();
        }
        return file_;
    }
    
    /**
     * Private constructor for singleton
     */
    private SingleLogFile()
    {
    }
    
    /**
     * Returns null until one of the open overloads has run.
     */
    public CuLogfile getLogHandle()
    {
        return cuLog_;
    }
    
    /**
     * If we have already opened one then close it and switch to requested
     */
    public void open( int i, String sDir, String sLogName, String sLogFile )
    {
        synchronized( this )
        {
            // When a log is already open, it is closed and switched to the new directory and name;
            // i and sLogFile are used only when the first CuLogfile is created.
            if( cuLog_ != null )
            {
                cuLog_.cuLogClose();
                cuLog_.switchFile( sDir, sLogName );
            }
            else
            {
                cuLog_ = new CuLogfile( i, sDir, sLogName, sLogFile );
            }
        }
    }
    
    public void open( int i, String sDir, String sLogName, String sLogFile, boolean append )
    {
        synchronized( this )
        {
            // Unlike the other overload, this one does nothing when a log already exists, so all
            // of its arguments, including append, are ignored then.
            if( cuLog_ == null )
            {
                cuLog_ = new CuLogfile( i, sDir, sLogName, sLogFile, append );
            }
        }
    }
    
    public void close()
    {
        synchronized( this )
        {
            // cuLog_ is not cleared here, so later writes still go to the same CuLogfile object
            // rather than falling back to standard error.
            if( cuLog_ != null )
            {
                cuLog_.cuLogClose();
            }
        }
    }

    public void write( int mode, String log )
    {
        synchronized( this )
        {
            if( cuLog_ != null )
            {
                cuLog_.writelog( mode, log );
            }
            else if( !noStdErrLog_ )
            {
                System.err.println( "Log: " + log );
            }
        }
    }

    public void write( int mode, Exception e )
    {
        synchronized( this )
        {
            if( cuLog_ != null )
            {
                cuLog_.writelog( mode, e );
            }
            else if( !noStdErrLog_ )
            {
                System.err.println( "Log: " + e.toString() );
            }
        }
    }

    public String getLogDir()
    {
        synchronized( this )
        {
            if( cuLog_ != null )
            {
                return cuLog_.cuLogGetDir();
            }
            else
            {
                return "";
            }
        }
    }
    
    public String getLogName()
    {
        synchronized( this )
        {
            if( cuLog_ != null )
            {
                return cuLog_.cuLogGetName();
            }
            else
            {
                return "";
            }
        }
    }

    public void setLogMode( int i )
    {
        synchronized( this )
        {
            if( cuLog_ != null )
            {
                cuLog_.cuLogSetMode( i );
            }
        }
    }
    
    public boolean setLogModeByName( String sModeName )
    {
        synchronized( this )
        {
            if( cuLog_ != null )
            {
                return cuLog_.cuLogSetModeByName( sModeName );
            }
            else
            {
                return false;
            }
        }
    }
    
    public int getLogMode()
    {
        synchronized( this )
        {
            if( cuLog_ != null )
            {
                return cuLog_.cuLogGetMode();
            }
            else
            {
                // -1 tells callers that no log has been opened yet.
                return -1;
            }
        }
    }
    
    public void setNoStdErrLog( boolean b )
    {
        synchronized( this )
        {
            noStdErrLog_ = b;
        }
    }
    
    public void setDoDebug( boolean b )
    {
        synchronized( this )
        {
            // doDebug_ is only stored and returned by this class; it does not change how writes
            // are handled here.
            doDebug_ = b;
        }
    }
    
    public boolean getDoDebug()
    {
        synchronized( this )
        {
            return doDebug_;
        }
    }
}
