package com.ibm.jsw.taglib;

import java.io.File;

/**
 * This class is used in conjunction with the jsw.fileTree()  tag. (Object passed into the
 * jsw.list() when using the Folder.Root attribute.) This class has two properties:
 * <ul>
 * <li>Folder.folder = String
 * <li>Folder.root = String.
 * </ul>
 * This class is stored in a flat list of folders. The list is built up of individual
 * Folder objects. The only required property is the Folder.folder. This should be
 * set to the root folder you wish to start building a list from. This is usually
 * the empty string (""). When setting the Folder.folder property all sub-folders
 * are listed also. The Folder.root property is optional. This property is used to
 * alias the name of the Folder.getPath().
 * 
 * @ibm-api
 */
public class Folder
{
    /**
     * String used to store the path of the folder. This
     * path supports System dependent directory separator characters
     * (file separator)
     */
    private String folder = "";

    /**
     * String used to store the aliased name of the folder path.
     * The root contains a trailing directory separator. For the
     * Windows OS this means two for very separator required
     * (Notice the above two \'s). The trailing directory separator
     * is automatically added. The only time you should need to add it
     * yourself is if you are accessing a network path, in which case you
     * may need 4 \'s (\\\\)
     */
    private String root = "";


    /**
     * Returns the full path of the Folder instance, including the
     * folder itself as well as the root.
     * <p>
     * This method is normaly used in the jsw:list() Folder.Root attribute.
     * 
     * @ibm-api
     * @return String Full path of the Folder instance
     */

    public String getPath()
    {
        // The root already ends with a separator once setRoot has run, so plain concatenation
        // gives a valid path.
        return root.concat( folder );
    }


    /**
     * Creates a Folder with an empty folder and root.
     * 
     * @ibm-api
     */

    public Folder()
    {
    }

    /**
     * Sets the path of the Folder instance. Filename can be any length or
     * depth.
     * 
     * @ibm-api
     * @param sFolder File name to assign to the Folder instance
     */
    public void setFolder( String sFolder )
    {
        this.folder = sFolder;
    }



    /**
     * Returns the non-root, path of the Folder instance.
     * Use getPath() to obtain the full path including
     * the root.
     * 
     * @ibm-api
     * @return String filename of the Folder instance.
     */
    public String getFolder()
    {
        return folder;
    }


    /**
     * Sets the root path of the Folder instance. A trailing directory
     * separator is appended if missing (doubled when the separator is a backslash).
     * 
     * @ibm-api
     */
    public void setRoot( String sRoot )
    {
        this.root = sRoot;

        // A root ending in one separator is left as is, so the doubling below applies only when
        // this method adds the separator.
        if ( !this.root.endsWith( File.separator ) )
        {
            if ( File.separator.equals( "\\" ) )
            {
                // On backslash systems two separators are appended, matching the escaped form
                // described in the root field comment.
                this.root = this.root.concat( File.separator ).concat( File.separator );
            }
            else
            {
                this.root = this.root.concat( File.separator );
            }
        }

    }


    /**
     * Returns the root path of the Folder instance.
     * Use getPath() to obtain the full path including
     * the non-root.
     * 
     * @ibm-api
     * @return String seperator of the Folder instance.
     */
    public String getRoot()
    {
        return root;
    }
}
