/*
 * Keeps one set of conversion settings and passes them, with each request and bean, to the
 * seven-argument converter call, so several beans render alike and enumeration values are never
 * substituted.
 */
package com.ibm.jsw.taglib;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;

/**
 * Calls BeanToJavaScriptConverter with a fixed set of settings.
 */
public class BeanToJavaScriptGenerator
{
	private final static String copyright = "Licensed Materials - Property of Example Corp\n\n5724-B88\n\n\u00a9 Copyright Example Corp.  2001, 2002";


	private String name;

	/**
	 * Null lists every property; the first conversion adds the id property to this same Vector if
	 * absent, plus an empty entry to the format Vector.
	 */
	private Vector refProperties;

	private Vector refPropertiesFormat;

	private String jsVarName;

	private String idProperty;


	public BeanToJavaScriptGenerator(String name, Vector refProperties, Vector refPropertiesFormat, String jsVarName, String idProperty)
	{
		this.name = name;
		this.refProperties = refProperties;
		this.refPropertiesFormat = refPropertiesFormat;
		this.jsVarName = jsVarName;
		this.idProperty = idProperty;
	}

	public String getJsVarName()
	{
		return this.jsVarName;
	}

	public String toJavaScript(HttpServletRequest request, Object bean) throws JspTagException
	{
		return BeanToJavaScriptConverter.toJavaScript(request, bean, this.name, this.refProperties, this.refPropertiesFormat, this.jsVarName, this.idProperty);
	}

}
