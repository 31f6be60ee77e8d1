package cmd.acmd_util;

import java.io.File;
import java.io.IOException;

/**
 * FileAndDirectoryUtilities class
 * This class has the host of miscellaneous functions that operaate on
 * the file system.
 */
public abstract class FileAndDirectoryUtilities
{
	/**
	 * GetSize
	 * Get the size of a file or, in the case of a directory, all of the children
	 * files and their files, etc. This method is useful for getting the total size
	 * of a directory.
	 * 
	 * Throws IOException if the filePath doesn't exist or isn't readable
	 * Throws NullPointerException if the filePath is null
	 */

    public static long GetSize(String filePath) throws IOException, NullPointerException 
    {
    	long total = 0;
    	File fileOrDirectory = new File(filePath);
    	// Checked for every entry during the recursion, so one missing or unreadable child aborts
    	// the whole total with IOException.
    	if (!fileOrDirectory.exists())
    	{
    		throw new IOException(filePath + " does not exist");
    	}
    	else if (!fileOrDirectory.canRead())
    	{
    		throw new IOException("can not read " + filePath);
    	}
    	else 
    	{
    		// Entries that are neither file nor directory add 0.
    		if (fileOrDirectory.isFile())
    		{
    			total = fileOrDirectory.length();
    		}
    		else if (fileOrDirectory.isDirectory()) 
    		{
    			// list() returns null on an I/O error, and the directory then counts as 0.
    			String [] children = fileOrDirectory.list();
    			if (children != null)
    			{
    				// For example "/tmp" and child "a.txt" give "/tmp/a.txt".
    				if (filePath.charAt(filePath.length()-1) != File.separatorChar)
    					filePath += File.separatorChar;
    				for (int i = 0; i < children.length; i++)
    					total += GetSize(filePath + children[i]);
    			}
    		}
    	}
    	return total;
    }
}

// EOF
