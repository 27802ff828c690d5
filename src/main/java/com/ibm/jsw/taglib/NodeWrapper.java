package com.ibm.jsw.taglib;

/**
 * A wrapper for path collections
 * Adds the ability to mark paths as deleted
 *
 */

public class NodeWrapper implements Comparable {
    
    /********************************************************************
    *               CLASS CONSTANT DECLARATIONS
    *********************************************************************/

    private static final String copyright =
        "Licensed Materials - Property of IBM\n\n5724-B88\n\n\u00a9 Copyright IBM Corp.  2001, 2002";
         

    /********************************************************************
    *               CLASS VARIABLE DECLARATIONS
    *********************************************************************/

    private String path;

    private boolean markedDeleted = false;

    /********************************************************************
    *               CONSTRUCTORS
    *********************************************************************/

    /**
     * Constructor for NodeWrapper
     * @param path The path to wrap
     */
    public NodeWrapper(String path) {

        this.path = path;
        markedDeleted = false;

    }

    /**
     * Constructor for NodeWrapper
     * @param path The path to wrap
     * @param markedDeleted The deleted status of the path
     */
    public NodeWrapper(String path, boolean markedDeleted) {

        this.path = path;
        this.markedDeleted = markedDeleted;

    }

    /********************************************************************
    *               PUBLIC METHODS
    *********************************************************************/
    /**
     * Set the path for this NodeWrapper
     */
    public void setPath(String path) {

        this.path = path;

    }

    /**
     * Get the path for this NodeWrapper
     */
    public String getPath() {

        return path;

    }

    /**
     * Set the markedDeleted state for this NodeWrapper
     * @param markedDeleted True if the path has been deleted
     */
    public void setMarkedDeleted(boolean markedDeleted) {

        this.markedDeleted = markedDeleted;

    }

    /**
     * Get the markedDeleted state for this NodeWrapper
     */
    public boolean isMarkedDeleted() {

        return markedDeleted;

    }

    /**
     * Compares two wrappers by their paths.
     * @param obj The object to compare against
     * @return see java.lang.Comparable
     */
    public int compareTo(Object obj) {

        // Ordering is by path only, with the separator before every other character, so each path
        // comes right before its descendants ("b", "b/c", "b-x"); the deleted flag is ignored, and
        // a null path or a non-NodeWrapper argument throws.
        return sortKey(this.getPath()).compareTo(sortKey(((NodeWrapper) obj).getPath()));

    }

    /**
     * Orders wrappers by path like compareTo, with the given separator before every other
     * character, for paths that a tree splits at a separator of its own ("app", "app::cfg", "app2").
     */
    public static java.util.Comparator pathOrder(final String separator) {

        return new java.util.Comparator() {
            public int compare(Object a, Object b) {
                return ((NodeWrapper) a).getPath().replace(separator, "\0").compareTo(((NodeWrapper) b).getPath().replace(separator, "\0"));
            }
        };

    }

    private static String sortKey(String path) {
        return path.replace('/', '\0').replace(java.io.File.separatorChar, '\0');
    }
}
