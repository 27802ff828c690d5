package com.ibm.jsw.taglib;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class BeanToJavaScriptConverter {

	private final static String copyright = "Licensed Materials - Property of Example Corp\n\n5724-B88\n\n\u00a9 Copyright Example Corp.  2001, 2002";

    public final static int maxRecursionLevels   = 1;

    public final static int _typeOtherObject = 0;
    public final static int _typeText = 1;
    public final static int _typeDate = 2;
    public final static int _typeTime = 3;
    public final static int _typeTimestamp = 4;
    public final static String _DEFAULT = "DEFAULT";
    public final static String _SHORT = "SHORT";
    public final static String _MEDIUM = "MEDIUM";
    public final static String _LONG = "LONG";
    public final static String _FULL = "FULL";
    public final static String _TIME = "TIME";
    public final static String _TIME_SHORT = "TIME_SHORT";
    public final static String _TIME_MEDIUM = "TIME_MEDIUM";
    public final static String _TIME_LONG = "TIME_LONG";
    public final static String _TIME_FULL = "TIME_FULL";
    public final static String _TIMESTAMP = "TIMESTAMP";
    public final static String _TIMESTAMP_SHORT = "TIMESTAMP_SHORT";
    public final static String _TIMESTAMP_MEDIUM = "TIMESTAMP_MEDIUM";
    public final static String _TIMESTAMP_LONG = "TIMESTAMP_LONG";
    public final static String _TIMESTAMP_FULL = "TIMESTAMP_FULL";
    public final static String _defaultDateFormat = _DEFAULT;
    public final static String _defaultTimeFormat = _TIME;
    public final static String _defaultTimestampFormat = _TIMESTAMP;
    public final static String _emptyString = "";

	/**
	 * Method to determine whether a particular property is included for output.
	 */
	private static boolean includeProperty( PropertyDescriptor prop, Vector refproperties, String idproperty )
	{
		// if no references are specified, then all properties are listed.
		if ( refproperties == null )    return true;

		if ( prop == null )  return false;
		if ( prop.isHidden() )  return false;

		if ( prop.getReadMethod() == null )
			return false;
		else if ( prop.getName().equals( idproperty ) )
			return true;
		else if ( !refproperties.contains(prop.getName()) )
			return false;
		else
			return true;
	}

	/**
	 * Method to determine if a property is one of the supported data types.
	 * @param prop The property descriptor.
	 * @return <b>_typeOtherObject</b> indicates object cannot be handled, but we still have to
	 *         iterate through its properties to find any values that can be represented as data.<br>
	 *         <b>_typeText</b> indicates the property name/value pair should be written to output.<br>
	 *         <b>_typeDate</b> indicates the property name/value pair should be written to output.<br>
	 *         <b>_typeTime</b> indicates the property name/value pair should be written to output.<br>
	 *         <b>_typeTimestamp</b> indicates the property name/value pair should be written to output.
	 */
	public static int getSupportedPropertyType( PropertyDescriptor prop )
	{
		String typeName = BeanSupport.trimType(prop.getPropertyType().getName());

		if ( BeanSupport.isBasicType(typeName) )
		    return _typeText;
        else if ( typeName.equals("java.util.Date") || typeName.equals("java.sql.Date") )
			return _typeDate;
		else if ( typeName.equals("java.sql.Time") )
			return _typeTime;
		else if ( typeName.equals("java.sql.Timestamp") )
			return _typeTimestamp;
		else
			return _typeOtherObject;
	}

	/**
	 * Method to return provided object as JavaScript.  The object supplied can be a
	 * single JavaBean, or can be an array of JavaBeans.
	 *
	 * @param bean A JavaBean or an array of JavaBeans
	 */
	public static String toJavaScript( HttpServletRequest request, Object bean, String JavaScriptObjectName, Vector refproperties,
						   String varName, String idproperty ) throws JspTagException
	{
		return toJavaScript( request, bean, JavaScriptObjectName, refproperties, null, varName, idproperty, false );
	}


	/**
	 * Method to return provided object as JavaScript.  The object supplied can be a
	 * single JavaBean, or can be an array of JavaBeans.
	 *
	 * @param bean A JavaBean or an array of JavaBeans
	 */
	public static String toJavaScript( HttpServletRequest request, Object bean, String JavaScriptObjectName, Vector refproperties,
						   Vector refpropertiesformat, String varName, String idproperty ) throws JspTagException
	{
		return toJavaScript( request, bean, JavaScriptObjectName, refproperties, refpropertiesformat, varName, idproperty, false );
	}


	/**
	 * Method to return provided object as JavaScript.  The object supplied can be a
	 * single JavaBean, or can be an array of JavaBeans.
	 *
	 * @param bean A JavaBean or an array of JavaBeans
	 */
	public static String toJavaScript( HttpServletRequest request, Object bean, String JavaScriptObjectName, Vector refproperties,
						   Vector refpropertiesformat, String varName, String idproperty, boolean includeenumerationvalues ) throws JspTagException
	{
		return toJavaScript( request, bean, JavaScriptObjectName, refproperties, refpropertiesformat, varName, idproperty, includeenumerationvalues, 0 );
	}


	/**
	 * Method to accept a JavaBean, or an array of JavaBeans, and return
	 * the JavaScript representation of the javaBeans.
	 *
	 * @param bean A JavaBean or an array of JavaBeans
	 * @param refproperties Contains the javaBean property names that client code may want, or null
	 * is used to specify that all properties should be written.
   * @param refpropertiesformat The formats for the java bean properties.
	 * @param varName JavaScript variable for the parent object
	 * @param idproperty The property used to uniquely identify this javaBean
	 * @param level used internally to limit recursion
	 */
	public static String toJavaScript( HttpServletRequest request, Object bean, String JavaScriptObjectName, Vector refproperties,
						   Vector refpropertiesformat, String varName, String idproperty, boolean includeenumerationvalues, int level )
		throws JspTagException
	{
		// A null bean produces no JavaScript at all, not even the constructor function or the
		// variable declaration.
		if ( bean == null )   return _emptyString;

		// if idproperty specified add to references list
		if ( (refproperties != null) && (idproperty != null) && !refproperties.contains(idproperty) )
		{
			// This mutates the caller's vector, so the id property stays added for later calls
			// that reuse it. A blank format entry is appended alongside to keep
			// refpropertiesformat index-aligned with refproperties.
			refproperties.add(idproperty);
            if ( refpropertiesformat != null )
                refpropertiesformat.add(_emptyString);
		}

        ByteArrayOutputStream baoStream = new ByteArrayOutputStream();
        OutputStreamWriter  osWriter;
        try {
            // The session attribute "shortCharacterEncoding" picks the charset for both writing
            // and decoding. If the name is unknown, the platform default is used instead, and the
            // same fallback is applied when decoding at the end so bytes round-trip.
            osWriter = new OutputStreamWriter(baoStream, (String)request.getSession().getAttribute(JswTagConstants._keyShortCharacterEncoding));
        } catch ( UnsupportedEncodingException e) {
            osWriter = new OutputStreamWriter(baoStream);
        }
        		Object targetBean = null;

			try
			{
				// use introspection to get the bean info
				Class c;

				// For an array, the component type is introspected rather than the runtime class
				// of each element. Elements of a subclass therefore contribute only the component
				// type's properties.
				if ( bean.getClass().isArray() )
					c = bean.getClass().getComponentType();
				else
					c = bean.getClass();

				BeanInfo beanInfo;

				try
				{
					beanInfo = Introspector.getBeanInfo(c);
				}
				catch ( IntrospectionException ex )
				{
					throw new JspTagException( "Exception introspecting class " + c.getName() + "." );
				}

				// scan through bean properties and determine which are supported for data output
				Vector usableProperties = new Vector();
				PropertyDescriptor[] beanProps = beanInfo.getPropertyDescriptors();

				if ( beanProps != null )
				{
					for ( int i=0; i<beanProps.length; i++ )
					{
						PropertyDescriptor prop = beanProps[i];
						// Properties are collected in BeanInfo order; their formats are lined up
						// with this order below, before getSetProperties reads them by position.
						if ( includeProperty( prop, refproperties, idproperty ) )
						{
							// check property type, and if _typeOtherObject, recursively process the property
							if ( getSupportedPropertyType(prop) == _typeOtherObject )
							{
								// With maxRecursionLevels = 1, nested objects are expanded for the
								// top bean only (level 0). At level 1 a nested object property is
								// still declared and assigned, but its child object is never
								// generated.
								if ( level >= maxRecursionLevels ) continue;

								// get the value of the property
								Method readMethod = prop.getReadMethod();
								if ( readMethod != null )
								{

										// don't know parent reference state, so need to keep track of bean objects
										// & generate code for each object

										try
										{
												// if the bean is an array, process each array item
												if ( bean.getClass().isArray() )
												{
														int i1 = 0;
														// Each array element gets its own child variable,
														// suffixed with its index, for example "addr0",
														// "addr1" for property "addr" under varName "". The
														// same child function jswObject_<name><prop> is
														// redefined once per element.
														for ( i1=0; i1 < ((Object[])bean).length; i1++ )
														{
															// A null element has no nested object to define.
															if ( ((Object[])bean)[i1] == null ) continue;
															targetBean = readMethod.invoke( ((Object[])bean)[i1] );

															// get JavaScript definition for this property value object
															osWriter.write( toJavaScript( request, targetBean, JavaScriptObjectName + prop.getName(), getChildRefProperties( prop.getName(), refproperties ), null, varName + prop.getName() + i1, null, includeenumerationvalues, level+1 ) );
														}
												}

												else	// bean is not an array obj
												{
														targetBean = readMethod.invoke( bean );

														// get JavaScript definition for this property value object
														osWriter.write( toJavaScript( request, targetBean, JavaScriptObjectName + prop.getName(), getChildRefProperties( prop.getName(), refproperties ), null, varName + prop.getName() + "0", null, includeenumerationvalues, level+1 ) );
												}
										}

										catch ( IllegalAccessException ex )
										{
														throw new JspTagException( "Illegal access calling " + readMethod.getName() + " method on class " + c.getName() +
													  ". Ensure method is public." );
										}
										catch ( InvocationTargetException ex )
										{
													ex.printStackTrace();
													throw new JspTagException( "Exception in " + readMethod.getName() + " method on class " + c.getName() +
												  ". Check error log." );

										}
								}
							}

							// add property to processing list
							usableProperties.add( prop );
						}
					}
				}

        // generate the code to declare the object
        osWriter.write( "function jswObject_" );
        // JavaScriptObjectName forms the constructor name jswObject_<name>. Child names are built
        // by appending the property name, for example "Customer" plus "address" gives
        // "Customeraddress".
        osWriter.write( JavaScriptObjectName );
        osWriter.write( "() {\n" );

        for ( int j=0; j<usableProperties.size(); j++ )
				{
					PropertyDescriptor prop = (PropertyDescriptor)usableProperties.get(j);

					if ( prop != null )
					{
            // Text properties start as an empty string; dates and nested objects start as null.
            if (getSupportedPropertyType(prop) == _typeText)
            {
              osWriter.write( "var " );
              osWriter.write( prop.getName() );
              osWriter.write( " = \"\";\n" );
            }
            else
            {
              osWriter.write( "var " );
              osWriter.write( prop.getName() );
              osWriter.write( " = null;\n" );
            }
					}
				}
        osWriter.write( "}\n" );

        // The formats are given in the order of refproperties; line them up with usableProperties.
        if ( refproperties != null && refpropertiesformat != null )
        {
          Vector usableFormats = new Vector();
          for ( int j=0; j<usableProperties.size(); j++ )
          {
            int k = refproperties.indexOf( ((PropertyDescriptor)usableProperties.get(j)).getName() );
            usableFormats.add( (k >= 0 && k < refpropertiesformat.size()) ? refpropertiesformat.get(k) : _emptyString );
          }
          refpropertiesformat = usableFormats;
        }
        // Arrays become a JavaScript array with one jswObject instance per element. A single bean
        // becomes one declared variable.
        if ( bean.getClass().isArray() )
				{
					int i2 = 0;

          osWriter.write( "var " );
          osWriter.write( varName );
          osWriter.write( " = [];\n\n" );

					// A null element reaches getSetProperties and fails there when its read
					// methods are invoked.
					for ( i2=0; i2 < ((Object[])bean).length; i2++ )
					{
						targetBean = ((Object[])bean)[i2];

						// get JavaScript definition for this property value object
            osWriter.write( getSetProperties( request, targetBean, i2, varName + "[" + i2 + "]", JavaScriptObjectName, refpropertiesformat, varName, usableProperties, includeenumerationvalues ) );
					}
				}
				else	// bean is not an array obj
				{
	        osWriter.write( "var " );
          osWriter.write( varName );
	        osWriter.write( ";\n" );

					// get JavaScript definition for this property value object
          osWriter.write( getSetProperties( request, bean, 0, varName, JavaScriptObjectName, refpropertiesformat, varName, usableProperties, includeenumerationvalues ) );
				}

        osWriter.flush();
			}
		    catch (IOException exc)
			{
        		throw new JspTagException("Jsp tag error writing to response stream.");
			}
        try {
            return baoStream.toString((String)request.getSession().getAttribute(JswTagConstants._keyShortCharacterEncoding));
        } catch ( UnsupportedEncodingException e) {
            return baoStream.toString();
        }
	}

	/**
	 * Method to set the properties for a JavaScript-based data object
	 *
	 * @param modelobject The JavaBean
	 * @param beanNumber Key integer value for the bean
	 * @param JavaScriptObjectName Name of the JavaScript variable to assign
	 * @param jswObjectName Name of the JavaScript object
	 * @param varName JavaScript variable for the parent object
	 * @param usableProperties Contains data class property descriptors
	 */
	public static String getSetProperties( HttpServletRequest request, Object modelobject, int beanNumber, String JavaScriptObjectName, String jswObjectName,
										   Vector refpropertiesformat, String varName, Vector usableProperties, boolean includeenumerationvalues )
		throws JspTagException
	{
        ByteArrayOutputStream baoStream = new ByteArrayOutputStream();
        OutputStreamWriter  osWriter;
        Object propVal = null;
        try {
            osWriter = new OutputStreamWriter(baoStream, (String)request.getSession().getAttribute(JswTagConstants._keyShortCharacterEncoding));
        } catch ( UnsupportedEncodingException e) {
            osWriter = new OutputStreamWriter(baoStream);
        }
        try
        {
  			Object bean = null;

        String objFormatted = null;

        osWriter.write( JavaScriptObjectName );
        osWriter.write( " = new jswObject_" );
        osWriter.write( jswObjectName );
        osWriter.write( "();\n" );

  			for ( int j=0; j < usableProperties.size(); j++ )
  			{
          objFormatted = _emptyString;
          propVal = null;
  				PropertyDescriptor prop = (PropertyDescriptor)usableProperties.get(j);

  				if ( prop != null )
  				{
  					// get data type of property
  					int propType = getSupportedPropertyType(prop);

  					bean = modelobject;

  					Method readMethod = prop.getReadMethod();

  						try
  						{
  							// get the value of the property
  							propVal = readMethod.invoke( bean );
  						}

  						catch ( NullPointerException ex2 )
  						{
  							// for properties that are not set, don't try to set anything
  							continue;
  						}
  						catch ( IllegalAccessException ex )
  						{
  							throw new JspTagException( "Illegal access calling " + readMethod.getName() + " method. Ensure method is public." );
  						}
  						catch ( InvocationTargetException ex )
  						{
  							ex.printStackTrace();
  							throw new JspTagException( "Exception in " + readMethod.getName() + " method. Check error log." );
  						}

  						// get value as JavaScript
  						if ( propType > _typeOtherObject )
  						{
  							if ( propType > _typeText )   // composite date object (date, time, & timestamp)
  							{
                    osWriter.write( JavaScriptObjectName );
                    osWriter.write( "." );
                    osWriter.write( prop.getName() );
                    osWriter.write( " = " );
                    // The date value is written as a JavaScript Date built from epoch
                    // milliseconds, for example new Date(0) for the epoch. A companion
                    // <name>_formatted string carries the locale-formatted text.
                    osWriter.write( getDateValue( request, propVal ) );
                    osWriter.write( ";\n" );

                    // get formatted value of property
                    try
                    {
                      String formatstring = null;
                      if ( refpropertiesformat != null )
                      {
                        // Index j refers to usableProperties, with which toJavaScript lined up the
                        // formats. A list that is too short throws, the exception is swallowed
                        // below, and the formatted value stays empty.
                        if (refpropertiesformat.get(j) != null)
                          formatstring = (String)refpropertiesformat.get(j);
                        else
                          formatstring = _emptyString;
                      }
                      else
                        formatstring = _emptyString;
                      // An empty format selects the default style for the date type.
                      objFormatted = getFormattedValue( request, propVal, propType, formatstring );
                    }
                    catch ( Exception ex3 )
                    {
                      // if no format is available, the formatted value stays empty
                    }

                    osWriter.write( JavaScriptObjectName );
                    osWriter.write( "." );
                    osWriter.write( prop.getName() );
                    osWriter.write( "_formatted = \"" );
                    osWriter.write( JswTagSupport.specialCharSafe(objFormatted,true) );
                    osWriter.write( "\";\n" );
  							}
  							else
  							{
                osWriter.write( JavaScriptObjectName );
                osWriter.write( "." );
                osWriter.write( prop.getName() );
                osWriter.write( " = " );

  							// if the property is an array of values, write a JavaScript array
  							if ( prop.getPropertyType().isArray() )
  							{
  								if ( propVal == null )
  								{
  									osWriter.write( "[]" );
  								}
  								else
  								{
  									osWriter.write( "[" );
                    // The cast requires an object array; a primitive array property such as int[]
                    // throws ClassCastException here.
                    Object[] ary = (Object[])propVal;
  									if ( ary.length > 0 )  osWriter.write( "\"" );
  									for ( int i = 0; i < ary.length; i++ )
  									{
  										if ( i > 0 )   osWriter.write( ",\"" );

  										// get property value for array element as string, to handle special characters
  										if ( ary[i] instanceof String )
                        osWriter.write( JswTagSupport.specialCharSafe((String)ary[i],true) );
  										else
                        osWriter.write( JswTagSupport.specialCharSafe(String.valueOf(ary[i]),true) );

  										// The condition is always true inside the loop, so every
  										// element is closed with a quote. For example {"a","b"} is
  										// written as ["a","b"].
  										if ( i < ary.length )   osWriter.write( "\"" );
  									}

  									osWriter.write( "]" );
  								}
  							}
  							else
  							{
  								// code to support enumeration value substitution.
  								if ( propVal != null && includeenumerationvalues )
  								{
  									Object[] enumValues = (Object[])prop.getValue("enumerationValues");
  									if ( (enumValues != null) && (enumValues.length > 0) )
  									{
  										// enumerationValues is read as triples, with the display
  										// value at i and the stored value at i+1. A matching
  										// stored value is replaced by the display value, and a
  										// later match overrides an earlier one. The length must be
  										// a multiple of 3 or i+1 overruns the array.
  										for ( int i = 0; i<enumValues.length; i+=3 )
  										{
  											// check for match on value
  											if ( propVal.toString().equals((String)enumValues[i+1]) )
  											{
  												propVal = enumValues[i];
  											}
  										}
  									}
  								}
  								osWriter.write( "\"" );
                  if ( propVal == null )
  								{
                    osWriter.write( _emptyString );
  								}
  								else
  								{
  									if ( propVal instanceof String )
                      osWriter.write( JswTagSupport.specialCharSafe((String)propVal,true) );
  								else
  									osWriter.write( JswTagSupport.specialCharSafe(String.valueOf(propVal),true) );
  								}
                    osWriter.write( "\"" );
  							}

                osWriter.write( ";\n" );
  							}
  						}
  					else
          {
  						// not yet hooked up for refpropertiesformat - need to allow JSW attributes in drill-down
              osWriter.write( JavaScriptObjectName );
              osWriter.write( "." );
              osWriter.write( prop.getName() );
              osWriter.write( " = " );
              // A nested object is linked to the child variable generated earlier under the name
              // varName + property + beanNumber. This has to match the naming used when the child
              // was generated in toJavaScript. A null value becomes an empty array literal.
              if ( propVal == null )
              {
                osWriter.write( "[]" );
              }
              else
              {
                osWriter.write( varName );
                osWriter.write( prop.getName() );
                osWriter.write( String.valueOf(beanNumber) );
              }

              osWriter.write( ";\n" );
  					}
  				}
  			}

        osWriter.write( "\n" );
        osWriter.flush();
  		}
  	    catch (IOException exc)
   		{
       		throw new JspTagException("Jsp tag error writing to response stream.");
   		}
        try {
            return baoStream.toString((String)request.getSession().getAttribute(JswTagConstants._keyShortCharacterEncoding));
        } catch ( UnsupportedEncodingException e) {
            return baoStream.toString();
        }
    }

  /**
   * This function formats a date object by the format given.
   */
  public static String getFormattedDate( HttpServletRequest request, Object dateObj, Object format )
  {
    Date dt = null;
    String formatstr = null;
    String formatted = null;
  	try
    {
  		dt = (Date)dateObj;
  		formatstr = (String)format;
      DateFormat df = null;
      // MEDIUM maps to DateFormat.DEFAULT, the same as DEFAULT, in all three families.
      if (formatstr.equals(_DEFAULT))
        df = java.text.DateFormat.getDateInstance(java.text.DateFormat.DEFAULT, request.getLocale());
      else if (formatstr.equals(_SHORT))
        df = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, request.getLocale());
      else if (formatstr.equals(_MEDIUM))
        df = java.text.DateFormat.getDateInstance(java.text.DateFormat.DEFAULT, request.getLocale());
      else if (formatstr.equals(_LONG))
        df = java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG, request.getLocale());
      else if (formatstr.equals(_FULL))
        df = java.text.DateFormat.getDateInstance(java.text.DateFormat.FULL, request.getLocale());
      else if (formatstr.equals(_TIME))
        df = java.text.DateFormat.getTimeInstance(java.text.DateFormat.DEFAULT, request.getLocale());
      else if (formatstr.equals(_TIME_SHORT))
        df = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, request.getLocale());
      else if (formatstr.equals(_TIME_MEDIUM))
        df = java.text.DateFormat.getTimeInstance(java.text.DateFormat.DEFAULT, request.getLocale());
      else if (formatstr.equals(_TIME_LONG))
        df = java.text.DateFormat.getTimeInstance(java.text.DateFormat.LONG, request.getLocale());
      else if (formatstr.equals(_TIME_FULL))
        df = java.text.DateFormat.getTimeInstance(java.text.DateFormat.FULL, request.getLocale());
      else if (formatstr.equals(_TIMESTAMP))
        df = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.DEFAULT, java.text.DateFormat.DEFAULT, request.getLocale());
      else if (formatstr.equals(_TIMESTAMP_SHORT))
        df = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.SHORT, request.getLocale());
      else if (formatstr.equals(_TIMESTAMP_MEDIUM))
        df = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.DEFAULT, java.text.DateFormat.DEFAULT, request.getLocale());
      else if (formatstr.equals(_TIMESTAMP_LONG))
        df = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.LONG, java.text.DateFormat.LONG, request.getLocale());
      else if (formatstr.equals(_TIMESTAMP_FULL))
        df = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.FULL, java.text.DateFormat.FULL, request.getLocale());
      else
        df = new java.text.SimpleDateFormat( formatstr.replaceAll("'", "''"), request.getLocale() );
      formatted = df.format(dt);
  	}
  	catch ( Exception ex3 )
  	{
      // Any failure, including a non-Date object or a null format, returns a readable error text
      // instead of throwing.
      formatted = "Invalid date or format string : " + dt + " ( " + formatstr + " )";
  	}
    return formatted;
  }

  /**
   * This function formats an object by the format given, or by the default
   * format of its data type if no format is given.
   */
  public static String getFormattedValue( HttpServletRequest request, Object obj, int dataType, String format )
  {
    if ( obj == null )  return new String();
    Object objFormatted = obj;
    // An explicit format is applied even to text properties, which fails in getFormattedDate and
    // yields its error text.
    if ( _emptyString.equals(format) )
    {
      if ( dataType == _typeDate )
      {
        objFormatted = getFormattedDate( request, obj, _defaultDateFormat );
      }
      else if ( dataType == _typeTime )
      {
        objFormatted = getFormattedDate( request, obj, _defaultTimeFormat );
      }
      else if ( dataType == _typeTimestamp )
      {
        objFormatted = getFormattedDate( request, obj, _defaultTimestampFormat );
      }
    }
    else objFormatted = getFormattedDate( request, obj,  format);
    return objFormatted.toString();
  }

	/**
	 * Method to return object value as JavaScript date.
	 */
    public static String getDateValue( HttpServletRequest request, Object propVal ) throws JspTagException
    {
        ByteArrayOutputStream baoStream = new ByteArrayOutputStream();
        OutputStreamWriter  osWriter;
        try {
            osWriter = new OutputStreamWriter(baoStream, (String)request.getSession().getAttribute(JswTagConstants._keyShortCharacterEncoding));
        } catch ( UnsupportedEncodingException e) {
            osWriter = new OutputStreamWriter(baoStream);
        }
        try
        {
  			try
  			{
  				if ( propVal != null )
  				{
  					// A non-Date value causes ClassCastException, which falls through to writing
  					// the value as a quoted string.
  					Date dt = (Date)propVal;
            osWriter.write( "new Date(" );
            osWriter.write( String.valueOf(dt.getTime()) );
            osWriter.write( ")" );
  				}
  				else
          {
            osWriter.write( "null" );
          }
  			} catch ( Exception ex2 )
  			{
                // not a date, so write the value as a string
                osWriter.write( "\"" );
                osWriter.write( JswTagSupport.specialCharSafe(String.valueOf(propVal),true) );
                osWriter.write( "\"" );
  			}
        osWriter.flush();
  		}
  	    catch (IOException exc)
   		{
       		throw new JspTagException("Jsp tag error writing to response stream.");
   		}
        try {
            return baoStream.toString((String)request.getSession().getAttribute(JswTagConstants._keyShortCharacterEncoding));
        } catch ( UnsupportedEncodingException e) {
            return baoStream.toString();
        }
    }


	/**
	 * Method to return provided array ordered by the sort parameters.
	 *
	 * @param model An array of JavaBeans
	 */
	public static Object getModelFromPathProperty( Object model, String pathProperty, String sortOrder, String pathSeparator)
												   throws JspTagException
	{
		// model will be an object[] of beans to sort.
  		if ( model.getClass().isArray() )
  		{
        Class c = model.getClass().getComponentType();
        BeanInfo beanInfo;

  	    try
  	    {
  		  	beanInfo = Introspector.getBeanInfo(c);
  	    }
  	    catch ( IntrospectionException ex )
  	    {
  				throw new JspTagException( "Exception introspecting class " + c.getName() + "." );
  	    }

        Vector matchingProperty = new Vector();
        PropertyDescriptor[] beanProps = beanInfo.getPropertyDescriptors();
        Object[] ary = (Object[])model;
        for ( int i=0; i<beanProps.length; i++ )
        {
          if ( beanProps[i].getName().equals( pathProperty ) )
            matchingProperty.add(beanProps[i]);
        }
        // If several descriptors share the name, only the first is used as the sort key. The array
        // is sorted in place and the same array object is returned.
        if (matchingProperty == null || matchingProperty.size() == 0)
          throw new JspTagException( "Specified property not found in model");

        // now sort on value
        if ( sortOrder.equals("descending") )
          Arrays.sort( ary, new BeanComparatorDescending( (PropertyDescriptor)matchingProperty.toArray()[0], pathSeparator ) );
        else
          Arrays.sort( ary, new BeanComparatorAscending( (PropertyDescriptor)matchingProperty.toArray()[0], pathSeparator ) );

        return ary;
      }
      else
      {
        throw new JspTagException( "The model should be an array to use the path property");
      }
	}

	/**
	 * This function creates the columns for the given schema of the model, and adds the columns to the list table
	 */
	public static void toColumns(Class c, String idPrefix, String propPrefix, TagSupport tag, String handler, String eventName, PageContext pageContext, String columnOrder)
		throws JspTagException
	{
	  try
	  {
	    BeanInfo beanInfo = Introspector.getBeanInfo(c);
		PropertyDescriptor[] beanProps = beanInfo.getPropertyDescriptors();

			if ( beanProps == null )	return;

			// sort the columns by the given column order
			beanProps = BeanSupport.sortPropertyDescriptorsBy(beanProps, columnOrder);

			// first, figure out what proportion of page to allot to each column
			// get number of columns
			int numcolumns = 0, colwidth = 100;
	    for ( int i=0; i<beanProps.length; i++ )
	    {
			  PropertyDescriptor prop = beanProps[i];
			// The property is dereferenced before the null check below, so a null descriptor
			// throws here and the outer catch stops the tag.
			Class propertyType = prop.getPropertyType();
			String propertyTypeName = BeanSupport.trimType(propertyType.getName());

			// if it's ok up to here, then we have a property that can be added to our property list
			if ( prop != null && !prop.isHidden() )
			{
			  if ( (BeanSupport.isBasicType(propertyTypeName) || BeanSupport.isDateType(propertyTypeName)) && !propertyType.isArray() )
			  	  numcolumns++;
			}
		}

		if ( numcolumns > 0 )	colwidth = colwidth / numcolumns;

	    for ( int i=0; i<beanProps.length; i++ )
	    {
			PropertyDescriptor prop = beanProps[i];

		  // Unlike the counting pass, this pass also requires a read method. With a write-only
		  // property the widths then add up to less than 100%.
		  if ( prop != null && !prop.isHidden() && prop.getReadMethod() != null )
		  {
			String name = prop.getName();
						Class propertyType = prop.getPropertyType();
			String propertyTypeName = BeanSupport.trimType(propertyType.getName());

			// if it's ok up to here, then we have a property that can be added to our property list
			if ( (BeanSupport.isBasicType(propertyTypeName) || BeanSupport.isDateType(propertyTypeName)) && !propertyType.isArray() )
			{

		      	  ListTableColumnTag clm = new ListTableColumnTag();
		      	  clm.setId(idPrefix+name);
		      	  clm.setWidth(colwidth+"%");
		      	  clm.setHeader(prop.getDisplayName());
		      	  clm.setProperty(propPrefix + "." + name);
		      	  clm.setHandler(handler);
		      	  clm.setEventType(eventName);
		      	  clm.setParent(tag);
		      	  clm.setPageContext(pageContext);
		      	  clm.doStartTag();
		      	  clm.doEndTag();
			}
		  }
		}
	  }
	  catch ( Exception ex )
		{
			// unable to load object
			ex.printStackTrace();
			throw new JspTagException( "Exception creating the columns of class " + c.getName() + ". Check error log." );
	  }
	}


				/**
		 * This function collects the sub vector of the given reference properties that belong
		 * to the named child object, and returns it, or null if there are none.
		 */
		 private static Vector getChildRefProperties(String name, Vector refproperties)
		{
			 if (refproperties == null)
				return null;
			 Vector newrefProperties = new Vector();
			 String nodename = "";
			 for(int count=0; count < refproperties.size(); count++)
			{
					nodename = (String)refproperties.elementAt(count);
					// Nested references use dotted paths. For example "address.city" under child
					// "address" becomes "city". Returning null when nothing matches makes the
					// child output all of its properties.
					if (nodename.startsWith(name + "."))
					{
						newrefProperties.addElement(nodename.substring((name + ".").length()));
					}

			}
			if (newrefProperties.size() > 0)
				return newrefProperties;
			else
				return null;
		}

}
