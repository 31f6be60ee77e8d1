package cmd.acmd_util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * FileCopy
 * FileCopy is a suite of routines that copy the content of one file to another.
 * The routines are overloaded to handle any combination of String or File 
 * arguments of the source and destination.
 *
 */
public class FileCopy {
    /**
     * File version
     */
    public static void copyFile(File src, File dst)  throws IOException
    {
        InputStream in = null;
        OutputStream out = null;

        in = new FileInputStream(src);
        try {
        // Creates or truncates dst before anything is read, so copying a file onto itself leaves
        // it empty. The parent directory must already exist.
        out = new FileOutputStream(dst);
 
        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        // Copies in 1024-byte blocks until read returns -1. A 2500-byte file takes reads of 1024,
        // 1024 and 452.
        while ((len = in.read(buf)) > 0)
        {
            out.write(buf, 0, len);
        }

        } finally {
            try {
                if (out != null) out.close();
            } finally {
                in.close();
            }
        }
    }
    /**
     * File/String version
     */
    public static void copyFile(File src, String dstString)  throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
 
        // Same copy as the File version after wrapping the path.
        File dst = new File(dstString);
        
        in = new FileInputStream(src);
        try {
        out = new FileOutputStream(dst);
 
        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0)
        {
            out.write(buf, 0, len);
        }

        } finally {
            try {
                if (out != null) out.close();
            } finally {
                in.close();
            }
        }
    }
    /**
     * String/File version
     */
    public static void copyFile(String srcString, File dst)  throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
 
        // Same copy as the File version after wrapping the path.
        File src = new File(srcString);
        
        in = new FileInputStream(src);
        try {
        out = new FileOutputStream(dst);
 
        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0)
        {
            out.write(buf, 0, len);
        }

        } finally {
            try {
                if (out != null) out.close();
            } finally {
                in.close();
            }
        }
    }
    /**
     * String/String version
     */
    public static void copyFile(String srcString, String dstString)  throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
 
        // Same copy as the File version after wrapping both paths.
        File src = new File(srcString);
        File dst = new File(dstString);
        
        in = new FileInputStream(src);
        try {
        out = new FileOutputStream(dst);
 
        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0)
        {
            out.write(buf, 0, len);
        }

        } finally {
            try {
                if (out != null) out.close();
            } finally {
                in.close();
            }
        }
    }
}

//EOF
