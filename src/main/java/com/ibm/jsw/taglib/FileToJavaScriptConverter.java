/*
 * Builds flat arrays of NodeWrapper objects that describe a folder tree, either by walking the
 * file system or by reading bean properties from a model array. getFileTree has the recursive
 * getDirectoryTree collect every subdirectory's full path into a TreeSet, then trims the root
 * prefix from each one. getFileTreeFromModel finds the path and optional checked properties
 * through bean introspection and gathers the nodes in a TreeSet ordered by
 * NodeWrapper.pathOrder(pathSeparator). Both methods copy the set into a new array in iteration
 * order, so entries that compare equal appear only once.
 */
package com.ibm.jsw.taglib;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.jsp.JspTagException;

/**
 * Converts a file file tree to a JS file tree. Wraps certain java.io.file
 * classes to reduce dependencies on java.io.file for clients that do not want to
 * use the java.io.file tree. Class not thread-safe.
 */
public class FileToJavaScriptConverter
{
    protected class treeNode
    {
        String path;
        Vector children = new Vector();
    }

    /**
     * Returns every subdirectory below sRootPath, but not the root itself, as a path relative to
     * the root. A missing or unreadable root gives an empty array.
     */
    public static NodeWrapper[] getFileTree( String sRootPath )
    {
        // create a tree of the directories
        TreeSet treeSet = new TreeSet();
        getDirectoryTree( sRootPath, treeSet );

        Iterator iterator = treeSet.iterator();
        int i = 0;
        // The array is sized to the set, so the loop below fills every slot exactly.
        NodeWrapper[] arrayNodeWrapper = new NodeWrapper[ treeSet.size() ];
        NodeWrapper nodeWrapper;
        while ( iterator.hasNext() )
        {
            nodeWrapper = (NodeWrapper) iterator.next();
            // Each stored path begins with the root path. For example, with root "/data", the
            // directory "/data/a/b" becomes "/a/b".
            arrayNodeWrapper[ i++ ] = new NodeWrapper( nodeWrapper.getPath().substring( sRootPath.length() ) );
        }
        return arrayNodeWrapper;
    }

    /**
     * Walks depth first and adds only directories, skipping plain files. Each directory is added
     * before its own children are walked.
     */
    private static void getDirectoryTree( String sRootPath, TreeSet treeSet )
    {
        File rootFolder = new File( sRootPath );
        File[] list = rootFolder.listFiles();

        // listFiles returns null when the path is not a readable directory
        if ( list == null )
        {
            return;
        }

        for ( int i = 0; i < list.length; i++ )
        {
            if ( list[ i ].isDirectory() )
            {
                treeSet.add( new NodeWrapper( list[ i ].getPath() ) );
                getDirectoryTree( list[ i ].getPath(), treeSet );
            }
        }
    }

    /**
     * Reads the path and optional checked bean properties from each element and returns one node
     * per distinct path, in sorted order, each path right before its descendants under
     * pathSeparator. model must be an array; a single bean fails the cast below.
     */
    public static NodeWrapper[] getFileTreeFromModel( Object model, String pathPropertyName, String checkedPropertyName, String pathSeparator ) throws JspTagException
    {
        Class modelClass;

        // For an array, the element type is introspected, because the getters belong to the
        // elements and not to the array.
        if ( model.getClass().isArray() )
        {
            modelClass = model.getClass().getComponentType();
        }
        else
        {
            modelClass = model.getClass();
        }

        BeanInfo info;
        try
        {
            info = Introspector.getBeanInfo( modelClass );
        }
        catch ( IntrospectionException e )
        {
            throw new JspTagException( "Exception introspecting class " + modelClass.getName() + "." );
        }

        PropertyDescriptor[] descriptor = info.getPropertyDescriptors();
        PropertyDescriptor pathDescriptor = null;
        PropertyDescriptor checkedDescriptor = null;
        // When checkedPropertyName is null, String.equals(null) is false, so checkedDescriptor
        // stays null and only paths are read.
        for ( int i = 0; i < descriptor.length; i++ )
        {
            if ( descriptor[ i ].getName().equals( pathPropertyName ) )
            {
                pathDescriptor = descriptor[ i ];
            }
            if ( descriptor[ i ].getName().equals( checkedPropertyName ) )
            {
                checkedDescriptor = descriptor[ i ];
            }
        }
        if ( pathDescriptor == null )
        {
            throw new JspTagException( "Specified path property not found in model." );
        }

        // This flag lives outside the loop. An element whose checked property is neither
        // boolean-like nor a String keeps the value left by the previous element, which starts as
        // false.
        boolean checked = false;
        Object[] arrayModel = (Object[]) model;
        TreeSet treeSet = new TreeSet( NodeWrapper.pathOrder( pathSeparator ) );
        for ( int j = 0; j < arrayModel.length; j++ )
        {
            // With no checked property, every node is built from its path alone.
            if ( checkedDescriptor == null )
            {
                try
                {
                    treeSet.add( new NodeWrapper( (String) pathDescriptor.getReadMethod().invoke( arrayModel[ j ] ) ) );
                }
                catch ( IllegalAccessException e )
                {
                    throw new JspTagException( "Illegal access calling " + pathDescriptor.getReadMethod().getName() + " method on class " + modelClass.getName() + ". Ensure method is public." );
                }
                catch ( InvocationTargetException e )
                {
                    // The trace is printed before wrapping, because the JspTagException message
                    // only refers the reader to the error log.
                    e.printStackTrace();
                    throw new JspTagException( "Exception in " + pathDescriptor.getReadMethod().getName() + " method on class " + modelClass.getName() + ". Check error log." );
                }
            }
            else
            {
                // Covers boolean and Boolean getters. Reflection returns a primitive boolean
                // result boxed as a Boolean, so the cast applies to both.
                if (( checkedDescriptor.getPropertyType().isPrimitive() ) ||
                    ( checkedDescriptor.getPropertyType() == Boolean.class ))
                {
                    try
                    {
                        checked = ((Boolean) checkedDescriptor.getReadMethod().invoke( arrayModel[ j ] )).booleanValue();
                    }
                    catch ( IllegalAccessException e )
                    {
                        throw new JspTagException( "Illegal access calling " + checkedDescriptor.getReadMethod().getName() + " method on class " + modelClass.getName() + ". Ensure method is public." );
                    }
                    catch ( InvocationTargetException e )
                    {
                        e.printStackTrace();
                        throw new JspTagException( "Exception in " + checkedDescriptor.getReadMethod().getName() + " method on class " + modelClass.getName() + ". Check error log." );
                    }
                }
                else if ( checkedDescriptor.getPropertyType() == String.class )
                {
                    try
                    {
                        // Boolean(String) is true only for "true" in any letter case. For example,
                        // "TRUE" gives true, while "yes" or null give false.
                        checked = (new Boolean( (String) checkedDescriptor.getReadMethod().invoke( arrayModel[ j ] ) )).booleanValue();
                    }
                    catch ( IllegalAccessException e )
                    {
                        throw new JspTagException( "Illegal access calling " + checkedDescriptor.getReadMethod().getName() + " method on class " + modelClass.getName() + ". Ensure method is public." );
                    }
                    catch ( InvocationTargetException e )
                    {
                        e.printStackTrace();
                        throw new JspTagException( "Exception in " + checkedDescriptor.getReadMethod().getName() + " method on class " + modelClass.getName() + ". Check error log." );
                    }
                }

                try
                {
                    // The path is read again here so that the node carries the checked flag worked
                    // out above.
                    treeSet.add( new NodeWrapper( (String) pathDescriptor.getReadMethod().invoke( arrayModel[ j ] ), checked ) );
                }
                catch ( IllegalAccessException e )
                {
                    throw new JspTagException( "Illegal access calling " + pathDescriptor.getReadMethod().getName() + " method on class " + modelClass.getName() + ". Ensure method is public." );
                }
                catch ( InvocationTargetException e )
                {
                    e.printStackTrace();
                    throw new JspTagException( "Exception in " + pathDescriptor.getReadMethod().getName() + " method on class " + modelClass.getName() + ". Check error log." );
                }
            }
        }

        // The set already holds the nodes in pathSeparator order, so they are copied out
        // unchanged.
        Iterator iterator = treeSet.iterator();
        int i = 0;
        NodeWrapper[] arrayNodeWrapper = new NodeWrapper[ treeSet.size() ];
        NodeWrapper iNodeWrapper;
        while ( iterator.hasNext() )
        {
            iNodeWrapper = (NodeWrapper) iterator.next();
            arrayNodeWrapper[ i++ ] = iNodeWrapper;
        }

        return arrayNodeWrapper;
    }
}
