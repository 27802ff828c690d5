package com.ibm.jsw.taglib;

import java.util.Enumeration;

/**
 * Holds objects under string names. The notebook tag reads its remembered first page from it.
 */
public interface ObjectCache {
    public void    setAttribute(String name, Object value);
    public Object  getAttribute(String name);
    public void    removeAttribute(String name);
    public Enumeration getAttributeNames();
}
