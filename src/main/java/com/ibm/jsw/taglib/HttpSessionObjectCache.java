package com.ibm.jsw.taglib;

import java.util.Enumeration;

import javax.servlet.http.HttpSession;

/**
 * ObjectCache that keeps its objects in the HttpSession under their own names, so they live
 * across the pages of an include tree and what others store in the session is found here too.
 */
public class HttpSessionObjectCache implements ObjectCache
{
    /**
     * Everything goes straight to the session, so an entry removed here is gone for every page of
     * that session.
     */
    private HttpSession session;

    public HttpSessionObjectCache(HttpSession session) {
        this.session = session;
    }

    public void setAttribute(String name, Object value) {
        session.setAttribute(name, value);
    }

    public Object getAttribute(String name) {
        return session.getAttribute(name);
    }

    public void removeAttribute(String name) {
        session.removeAttribute(name);
    }

    /**
     * Includes names stored by anything else in the session.
     */
    public Enumeration getAttributeNames() {
        return session.getAttributeNames();
    }
}
