package com.ibm.jsw.taglib;

import com.ibm.websphere.personalization.log.LogFactory;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Copies request parameters onto a bean's writable properties by introspection, recursing into
 * nested beans whose parameters are named "prop.child", and converting strings to wrappers, dates,
 * or objects chosen from a cached model array by id.
 */
public class RequestToBeanConverter implements JswTagConstants {
	private final static String copyright = "Licensed Materials - Property of Example Corp\n\n5724-B88\n\n\u00A9 Copyright Example Corp.  2001, 2002";
	private static final com.ibm.websphere.personalization.log.Logger log = LogFactory.getLog(RequestToBeanConverter.class);

	public static final String KEY_YEAR = "_year";
	public static final String KEY_MONTH = "_month";
	public static final String KEY_DAY = "_day";
	public static final String KEY_HOUR = "_hour";
	public static final String KEY_MINUTE = "_minute";
	public static final String KEY_PERIOD = "_period";
	public static final String KEY_TIMEZONE_OFFSET = "_timezoneOffset";

	private static Hashtable conversionTable;

	public static void storeValues(HttpServletRequest req, ServletContext ctx, ObjectCache objectCache,
	    Object target, boolean isEditable) throws ServletException, ModelHandlerException {
		storeValues(req, ctx, objectCache, target, isEditable, "");
	}

	/**
	 * keyFront is the dotted prefix for nested properties; the top-level call passes "" so
	 * parameter names match property names directly.
	 */
	public static void storeValues(HttpServletRequest req, ServletContext ctx, ObjectCache objectCache,
	    Object target, boolean isEditable, String keyFront) throws ServletException, ModelHandlerException {
		if (target == null)
			return;

		Logger.traceEntry(ctx, "com.ibm.jsw.taglib.RequestToBeanConverter", "storeValues");

		// A request with no declared encoding is treated as UTF-8, which makes the later re-decode
		// a no-op for such requests.
		String charset = req.getCharacterEncoding();
		if (charset == null)
			charset = "UTF-8";

		Class targetClass = target.getClass();

		BeanInfo targetBeanInfo;

		try {
			targetBeanInfo = Introspector.getBeanInfo(targetClass);
		} catch (IntrospectionException e) {
			throw new ServletException("Exception introspecting class " + targetClass.getName() + '.');
		}

		PropertyDescriptor[] targetPropertyDescriptor = targetBeanInfo.getPropertyDescriptors();

		if (targetPropertyDescriptor != null) {
			String reqValue = null;
			Method targetMethod = null;
			Class targetClazz = null;
			String targetClazzType;

			// Test each property of the target bean to see
			// if there is a value for the property in the reqest.
			for (int i = 0; i < targetPropertyDescriptor.length; i++) {
				PropertyDescriptor propertyDescriptor = targetPropertyDescriptor[i];
				String propName = propertyDescriptor.getName();
				targetClazz = propertyDescriptor.getPropertyType();

				if (targetClazz == null)
					continue;

				targetClazzType = BeanSupport.trimType(targetClazz.getName());

				Method method = propertyDescriptor.getWriteMethod();

				if (method == null)
					continue;

				Object argument = null;

				// A date property is built from several suffixed parameters rather than one; if
				// neither a year nor an hour parameter is present the property is left untouched.
				if (BeanSupport.isDateType(targetClazzType)) {
					try {
						argument = getDateFromRequest(targetClazzType, keyFront + propName, req, propertyDescriptor,
						    target);
					} catch (NumberFormatException nfe) {
						// A date part that is empty or not a number is refused as a bad number is.
						String[] keys = { KEY_YEAR, KEY_MONTH, KEY_DAY, KEY_HOUR, KEY_MINUTE, KEY_TIMEZONE_OFFSET };
						for (int k = 0; k < keys.length; k++) {
							String part = req.getParameter(keyFront + propName + keys[k]);
							getObjectFromString(req, objectCache, propertyDescriptor.getDisplayName(), "java.lang.Integer",
							    part, part != null);
						}
						throw nfe;
					}

					if (argument == null)
						continue;
				} else if (!BeanSupport.isBasicType(targetClazzType)) {

					// get the value corresponding to the property name
					// it may be a value for object selection or a nested type that requires further checking
					reqValue = req.getParameter(keyFront + propName);

					// An empty parameter counts as absent, so an empty selection never clears an
					// object or array property.
					if ((reqValue == null) || (reqValue.length() == 0)) {
						reqValue = null;

						if (targetClazz.isArray())
							continue; // an array requires reqValue. None entered. Continue.

						// we have a nested type. Look through request to see if values exist that would suggest
						// that we need to recurse.
						boolean valuesPresent = false; // if we find a value in the request param it will be TRUE.
						// A nested bean is only entered when at least one parameter starts with
						// "prop." under the current prefix; otherwise the getter is never called.
						Enumeration e = req.getParameterNames();
						String paramName = "";

						while (e.hasMoreElements()) {
							paramName = (String) e.nextElement();

							if (paramName.startsWith(keyFront + propName + ".")) {
								valuesPresent = true;

								break;
							}
						}

						if (valuesPresent == false)
							continue;

						// ok. We're in business. Get the target object and recurse into it with keyFront appended by
						// propName
						targetMethod = propertyDescriptor.getReadMethod();

						if (targetMethod == null)
							continue;

						try {
							// The recursion writes into the object returned by the getter, so a
							// null nested bean is skipped by the null check at the top of
							// storeValues.
							storeValues(req, ctx, objectCache, targetMethod.invoke(target), isEditable, keyFront + propName
							    + ".");
						} catch (java.lang.IllegalAccessException iae) {
							throw new javax.servlet.ServletException("Illegal access calling " + targetMethod.getName()
							    + " method on class " + targetClass.getName() + ". Ensure method is public.");
						} catch (java.lang.reflect.InvocationTargetException ite) {
							ite.printStackTrace();
							throw new javax.servlet.ServletException("Exception in " + targetMethod.getName()
							    + " method on class " + targetClass.getName() + ". Check error log.");
						}

						continue;
					}

					try {
						// The bytes are re-encoded in the request charset and decoded as UTF-8,
						// e.g. a UTF-8 form read as ISO-8859-1 becomes the intended characters
						// again.
						argument = new String(reqValue.getBytes(charset), "UTF-8"); // set the argument to be the request
						                                                            // value
					} catch (UnsupportedEncodingException ex) {
						log.debug("storeValues", "encoding not supported", ex);
						throw new java.lang.IllegalStateException(ex.getLocalizedMessage());
					}

					// The selectable objects and the name of their id property are read from the
					// object cache under keys derived from the parameter name, e.g.
					// "addr.country_internal_model_array" and that key plus "_idProperty".
					Object[] modelArray = (Object[]) objectCache.getAttribute(keyFront + propName
					    + "_internal_model_array");
					String idProperty = (String) objectCache.getAttribute(keyFront + propName
					    + "_internal_model_array" + "_idProperty");

					// for an array property the selectable objects are of the component type
					Class primitiveTypeClazz = null;

					if (targetClazz.isArray())
						primitiveTypeClazz = targetClazz.getComponentType();
					else
						primitiveTypeClazz = targetClazz;

					BeanInfo primitiveTypeBeanInfo;

					try {
						primitiveTypeBeanInfo = Introspector.getBeanInfo(primitiveTypeClazz);
					} catch (IntrospectionException e) {
						throw new ServletException("Exception introspecting class " + primitiveTypeClazz.getName() + '.');
					}

					PropertyDescriptor[] primitiveTypePropDescriptor = primitiveTypeBeanInfo
					    .getPropertyDescriptors();

					int j;

					// Looks for the read method of the id property on the selectable type; without
					// a match the property is skipped.
					targetMethod = null;
					for (j = 0; j < primitiveTypePropDescriptor.length; j++) {
						PropertyDescriptor propertyDescriptor2 = primitiveTypePropDescriptor[j];

						if (!idProperty.equals(propertyDescriptor2.getName()))
							continue;

						targetMethod = propertyDescriptor2.getReadMethod();

						break;
					}

					if (targetMethod == null)
						continue;

					// Get the value based on the idProperty of the bean identified in the request.
					try {
						if (targetClazz.isArray()) {
							// Filter the request value into tokens based on the delimiter.
							StringTokenizer st = new StringTokenizer((String) argument, ";");

							// The array is sized by token count, e.g. "3;7" gives length 2; tokens
							// matching no model element leave trailing null slots.
							argument = Array.newInstance(primitiveTypeClazz, st.countTokens());

							for (int index = 0; st.hasMoreTokens();) {
								String token = st.nextToken();

								for (int index2 = 0; index2 < modelArray.length; index2++) {
									// does the current token(Id of object in request)
									// match the current index ID
									if (token.equals(targetMethod.invoke(modelArray[index2]))) {
										Array.set(argument, index, modelArray[index2]);
										index++;
									}
								}
							}
						} else {
							int index = 0;

							for (; index < modelArray.length; index++) {
								if (((String) argument).equals(targetMethod.invoke(modelArray[index]))) {
									argument = modelArray[index];

									break;
								}
							}
							// An id that matches no element leaves the property as it was.
							if (index == modelArray.length)
								continue;
						}
					} catch (java.lang.IllegalAccessException iae) {
						throw new javax.servlet.ServletException("Illegal access calling " + targetMethod.getName()
						    + " method on class " + primitiveTypeClazz.getName() + ". Ensure method is public.");
					} catch (java.lang.reflect.InvocationTargetException ite) {
						ite.printStackTrace();
						throw new javax.servlet.ServletException("Exception in " + targetMethod.getName()
						    + " method on class " + primitiveTypeClazz.getName() + ". Check error log.");
					}
				} else {
					reqValue = req.getParameter(keyFront + propName);

					if (reqValue == null)
						continue;

					// Basic types use the same charset correction through convertEncoding before
					// conversion.
					String newCharset = JswTagUtility.convertEncoding(reqValue, charset, "UTF-8");

					if (targetClazz.isArray()) {
						// Filter the request value into tokens based on the delimiter.
						StringTokenizer st = new StringTokenizer(newCharset, ";");

						argument = Array.newInstance(targetClazz.getComponentType(), st.countTokens());

						int index = 0;

						while (st.hasMoreTokens()) {
							// Convert the string to the appropriate object.
							Array.set(argument, index, getObjectFromString(req, objectCache,
							    propertyDescriptor.getDisplayName(), targetClazzType, st.nextToken(), targetClazz
							        .isPrimitive()));
							index++;
						}
					} else {
						argument = getObjectFromString(req, objectCache, propertyDescriptor.getDisplayName(),
						    targetClazzType, newCharset, targetClazz.isPrimitive());
					}
				}

				// A primitive setter cannot take null, so the property is skipped instead of
				// causing an invocation failure.
				if ((argument == null) && (targetClazz.isPrimitive() == true))
					// Neither value nor a bean id were defined for this property, move on without error.
					continue;

				try {
					method.invoke(target, new Object[] { argument });
				} catch (java.lang.IllegalAccessException iae) {
					throw new javax.servlet.ServletException("Illegal access calling " + method.getName()
					    + " method on class " + targetClass.getName() + ". Ensure method is public.");
				} catch (java.lang.reflect.InvocationTargetException ite) {
					ite.printStackTrace();
					throw new javax.servlet.ServletException("Exception in " + method.getName() + " method on class "
					    + targetClass.getName() + ". Check error log.");
				}

				// Every stored property is traced with its full dotted name and value.
				Logger.trace(ctx, Logger.L3, "com.ibm.jsw.taglib.RequestToBeanConverter", "storeValues",
				    "stored property", new Object[] { keyFront + propName, argument });
			}
		}

		Logger.traceExit(ctx, "com.ibm.jsw.taglib.RequestToBeanConverter", "storeValues");
	}

	/**
	 * Uses reflection to convert a <code>String</code> to an <code>Object</code> of the specified type.
	 * 
	 * @param req the servlet request
	 * @param objectCache the cache used to store objects for the model
	 * @param propName the name of the property to be converted
	 * @param targetTypeStr the fully qualified type of the property
	 * @param sourceValue the <code>String</code> representing the property value to be converted
	 * @param isEditable <code>true</code> if an empty value must be rejected
	 * @return the converted object
	 * @throws ModelHandlerException if an exception was thrown during the conversion process
	 */
	public static Object getObjectFromString(HttpServletRequest req, ObjectCache objectCache, String propName,
	    String targetTypeStr, String sourceValue, boolean isEditable) throws ModelHandlerException {
		Object retVal = null;

		// Strings are returned unchanged, including empty or null ones, before the empty-value
		// check below.
		if (targetTypeStr.equals("java.lang.String"))
			return sourceValue;

		// An empty value is an error only when isEditable is true; otherwise null is returned.
		if ((sourceValue == null) || (sourceValue.length() < 1)) {
			if (isEditable) {
				Object[] nameValuePair = new Object[] { new String(), // source value
				        propName // property name
				};
				throw new ModelHandlerException(((JswTagUtility) objectCache
				    .getAttribute(_keyJswTagUtility)).getString(
				    "globalInvalidValue", nameValuePair));
			} else
				return retVal;
		}

		// test for a char.
		if (targetTypeStr.equals("java.lang.Character") || targetTypeStr.equals("char"))
			return (new Character(sourceValue.charAt(0)));

		// The table is created lazily on first use, without synchronization; two first calls may
		// both build it.
		if (conversionTable == null)
			initializeTable();

		// We have a primitive type from which we can create one of the
		// primitive wrappers (Boolean, Integer, etc.) or a type like BigDecimal.
		Object method = conversionTable.get(targetTypeStr);

		if (method != null) {
			try {
				if (method instanceof Method) {
					retVal = ((Method) method).invoke(null, new Object[] { sourceValue });
				} else if (method instanceof Constructor) {
					retVal = ((Constructor) method).newInstance(new Object[] { sourceValue });
				}
			} catch (java.lang.Exception iae) {
				Object[] nameValuePair = new Object[] { sourceValue, // source value
				        propName // property name
				};
				throw new ModelHandlerException(((JswTagUtility) objectCache
				    .getAttribute(_keyJswTagUtility)).getString(
				    "globalInvalidValue", nameValuePair));
			}
		}

		// A type missing from the table yields null without error.
		return retVal;
	}

	/**
	 * Fills up a lookup table used by java.lang types to invoke a method or constructor to convert a String to an
	 * Object.
	 * 
	 * Uses getMethod on <code>Class</code> corresponding to primitive wrappers, such as <code>Boolean</code> or
	 * <code>Integer</code> to find a call that can be used via reflection to convert from a <code>String</code> to the
	 * appropriate wrapper. Uses <code>Constructors</code> for <code>BigDecimal</code>, <code>BigInteger</code> and
	 * <code>URL</code> which do not have such methods.
	 */
	private static void initializeTable() {
		// Primitive names share the wrapper's valueOf, so "int" and "java.lang.Integer" convert
		// the same way and reflection unboxes for primitive setters.
		// The table is filled before it is published, so no caller sees it half built.
		Hashtable table = new Hashtable();

		try {
			final Class[] paramList = new Class[] { String.class };

			final String[] basicTypes1 = new String[] { "java.lang.Byte", "java.lang.Integer", "java.lang.Boolean",
			        "java.lang.Short", "java.lang.Long", "java.lang.Float", "java.lang.Double" };
			final String[] basicTypes2 = new String[] { "byte", "int", "boolean", "short", "long", "float", "double" };

			Method valueOf;
			String type;

			for (int i = 0; i < basicTypes1.length; i++) {
				type = basicTypes1[i];
				valueOf = Class.forName(type).getMethod("valueOf", paramList);
				table.put(type, valueOf);
				table.put(basicTypes2[i], valueOf);
			}

			Class type2 = java.math.BigInteger.class;
			Constructor constructor = type2.getConstructor(paramList);
			table.put("java.math.BigInteger", constructor);

			type2 = java.math.BigDecimal.class;
			constructor = type2.getConstructor(paramList);
			table.put("java.math.BigDecimal", constructor);

			type2 = java.net.URL.class;
			constructor = type2.getConstructor(paramList);
			table.put("java.net.URL", constructor);

		} catch (ClassNotFoundException cnfe) {
		} catch (NoSuchMethodException nsme) {
		}
		conversionTable = table;
	}

	/**
	 * Returns a <code>Date</code> whose value is extracted from one or more request parameters.
	 * 
	 * @param targetTypeStr the type of <code>Date</code> to be returned ("java.util.Date", "java.sql.Date",
	 *        "java.sql.Time", "java.sql.Timestamp")
	 * @param propName the name of the property to be converted
	 * @param req the servlet request
	 * @param propertyDescriptor the <code>PropertyDescriptor</code> for the property
	 * @param target the object containing the property that is being set
	 * @return an Object of type java.util.Date, java.sql.Date, java.sql.Time, or java.sql.Timestamp with the new value
	 */
	public static Object getDateFromRequest(String targetTypeStr, String propName, ServletRequest req,
	    PropertyDescriptor propertyDescriptor, Object target) throws ServletException {

		String yearStr = req.getParameter(propName + KEY_YEAR);
		String monthStr = req.getParameter(propName + KEY_MONTH);
		String dayStr = req.getParameter(propName + KEY_DAY);
		String hourStr = req.getParameter(propName + KEY_HOUR);
		String minuteStr = req.getParameter(propName + KEY_MINUTE);
		String periodStr = req.getParameter(propName + KEY_PERIOD);
		String timeZoneOffsetStr = req.getParameter(propName + KEY_TIMEZONE_OFFSET);

		// Returning null tells storeValues to leave the property unchanged.
		if ((yearStr == null) && (hourStr == null))
			return null;

		Object obj = null;

		try {
			obj = propertyDescriptor.getReadMethod().invoke(target);
		} catch (IllegalAccessException iae) {
			throw new javax.servlet.ServletException("Illegal access calling "
			    + propertyDescriptor.getReadMethod().getName() + " method. Ensure method is public.");
		} catch (InvocationTargetException ite) {
			ite.printStackTrace();
			throw new javax.servlet.ServletException("Exception in "
			    + propertyDescriptor.getReadMethod().getName() + " method. Check error log.");
		}

		int year;
		int month;
		int day;
		int hour;
		int minute;
		int offset;
		// Fields with no parameter keep the value of the current property, or the current time
		// when the property is null.
		java.util.GregorianCalendar gc = new java.util.GregorianCalendar();

		if (obj != null) {
			if (targetTypeStr.equals("java.util.Date"))
				gc.setTime((Date) obj);
			else if (targetTypeStr.equals("java.sql.Date"))
				gc.setTime(new Date(((java.sql.Date) obj).getTime()));
			else if (targetTypeStr.equals("java.sql.Time"))
				gc.setTime(new Date(((java.sql.Time) obj).getTime()));
			else if (targetTypeStr.equals("java.sql.Timestamp"))
				gc.setTime(new Date(((java.sql.Timestamp) obj).getTime()));
		}

		year = gc.get(Calendar.YEAR);

		if (yearStr != null)
			year = (new Integer(yearStr)).intValue();

		month = gc.get(Calendar.MONTH);

		// The month parameter goes straight to Calendar, so it is zero-based: 0 is January.
		if (monthStr != null)
			month = (new Integer(monthStr)).intValue();

		day = gc.get(Calendar.DAY_OF_MONTH);

		if (dayStr != null)
			day = (new Integer(dayStr)).intValue();

		hour = gc.get(Calendar.HOUR_OF_DAY);

		if (hourStr != null) {
			hour = (new Integer(hourStr)).intValue();

			// convert a 12-hour clock value using the period ("1" is PM)
			if (periodStr != null) {
				// A period of "1" means PM: 3 becomes 15 and 12 stays 12; any other period means
				// AM, where 12 becomes 0.
				if ("1".equals(periodStr)) {
					if (hour != 12) hour += 12;
				} else {
					if (hour == 12) hour -= 12;
				}
			}
		}

		minute = gc.get(Calendar.MINUTE);
		offset = gc.get(Calendar.ZONE_OFFSET);

		if (minuteStr != null)
			minute = (new Integer(minuteStr)).intValue();

		// use timezone offset from client
		if (timeZoneOffsetStr != null)
			offset = -60 * 1000 * ((new Integer(timeZoneOffsetStr)).intValue());

		// Seconds are always set to zero.
		java.util.GregorianCalendar gc2 = new GregorianCalendar(year, month, day, hour, minute, 0);

		// The client's offset already counts its daylight saving time, so the zone's own daylight
		// offset is not added to it.
		if (timeZoneOffsetStr != null) {
			gc2.set(Calendar.ZONE_OFFSET, offset);
			gc2.set(Calendar.DST_OFFSET, 0);
		}

		java.util.Date gcDate = gc2.getTime();

		if (gc2.getTimeZone().useDaylightTime()) // check for DST
		{
			if (!gc2.getTimeZone().inDaylightTime(gcDate))
				if (!gc2.getTimeZone().equals(TimeZone.getDefault())) {
					// The cast assumes the zone is a SimpleTimeZone.
					gcDate.setTime(gcDate.getTime() + ((SimpleTimeZone) gc2.getTimeZone()).getDSTSavings());
				}
		}

		obj = null;

		// The result is built as the same date type the property declares.
		if (targetTypeStr.equals("java.util.Date"))
			obj = gcDate;
		else if (targetTypeStr.equals("java.sql.Date"))
			obj = new java.sql.Date(gcDate.getTime());
		else if (targetTypeStr.equals("java.sql.Time"))
			obj = new java.sql.Time(gcDate.getTime());
		else if (targetTypeStr.equals("java.sql.Timestamp"))
			obj = new java.sql.Timestamp(gcDate.getTime());

		return obj;
	}

}
