/*
 * Decides which entries a Swing file chooser lists: every directory, so the user can browse into
 * it, and files whose name ends in a dot plus the given extension, ignoring case.
 */
package cmd.acmd_share;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File-chooser filter that shows directories and the files with one extension.
 */
public class FileTypeFilter extends FileFilter
{
    private String extension_;
    private String description_;

    public FileTypeFilter(String extension, String description)
    {
        extension_ = extension;
        description_ = description;
    }

    public boolean accept(File file)
    {
        // With extension "Xml", "plan.XML" passes because both sides are lowercased, but "planxml"
        // fails because the dot is required.
        return file.isDirectory() || file.getName().toLowerCase().endsWith("." + extension_.toLowerCase());
    }

    public String getDescription()
    {
        return description_;
    }
}
