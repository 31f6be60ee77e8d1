/*
 * Process-wide log file reached through instance(), which creates it lazily. All file operations
 * lock syncObject_, so records written from several threads are not interleaved. A file must be
 * opened before writing; until then, and after close, write drops records.
 */
package cmd.acmd_share;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class OLogFile {
	private static OLogFile oLogInstance_ = null;
	
	private BufferedWriter writer_ = null;
	private String filename_ = null;
	private Object syncObject_ = null;

	private OLogFile() {
		syncObject_ = new Object();
		filename_ = new String( "" );
	}

	/**
	 * Synchronized so that two threads calling at the same time cannot create two instances.
	 */
	public static synchronized OLogFile instance() {
		if ( oLogInstance_ == null ) {
			oLogInstance_ = new OLogFile();
		}
		return oLogInstance_;
	}

	/**
	 * Closes any writer already open, then opens the named path only if it is not an existing
	 * regular file. An existing log is therefore never overwritten, and open returns false in that
	 * case.
	 */
	public boolean open( String filename ) {
		boolean result = false;
        synchronized ( syncObject_ ) {
            try {
                if ( writer_ != null ) {
                    writer_.close();
                }
                filename_ = new String( filename );
                File file = new File( filename_ );
                // Returns false when the path is an existing regular file.
                if ( !file.isFile() ) {
                    FileWriter fileWriter = new FileWriter( file );
                    writer_ = new BufferedWriter( fileWriter );
                    result = true;
                }
            } catch( IOException ioe ) {
                System.err.println( "Could not open OLog file " + filename );
            }
        }
		return result;
	}

	public void close() {
        synchronized ( syncObject_ ) {
            if ( writer_ != null ) {
                try {
                   writer_.close();
                   // Cleared so that later writes are dropped instead of going to a closed writer.
                   writer_ = null;
                } catch( IOException ioe ) {
                   System.err.println( "Could not close OLog file " + filename_ + " reason " + ioe.getMessage() );
                }
            }
        }
	}

   /**
    * Flushes after each record, so every line is on disk once write returns. IOExceptions are
    * ignored, so a failed write loses only that record.
    */
   public void write( String logRecord ) {
      try {
        synchronized ( syncObject_ ) {
            if ( writer_ != null ) {
               writer_.write( logRecord, 0, logRecord.length() );
               writer_.newLine();
               writer_.flush();
            }
        }
      } catch( IOException ioe ) {
         // do nothing here
      }
   }

   public String getFilename() {
      return filename_;
   }
}
