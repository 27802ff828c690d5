package com.ibm.jsw.taglib;

import com.ibm.websphere.personalization.log.LogFactory;

import javax.servlet.ServletContext;

/**
 * The Logger class is used to trace method entry/exit.
 */

public class Logger
{
    /********************************************************************
    *               CLASS CONSTANT DECLARATIONS
    *********************************************************************/

    private static final String copyright =
        "Licensed Materials - Property of IBM\n\n5724-B88\n\n\u00a9 Copyright IBM Corp.  2001, 2002";
         

    //The following IDs identify the product:
    static final String svOrg  = "IBM"; // Organization
    static final String svProd = "AIM"; // Product
    static final String svComp = "JSW Custom JSP Tag Library";   // Component

    /**
    * Trace levels to be used
    */
    public static final long L1 = 0x00000800;
    public static final long L2 = 0x00001000;
    public static final long L3 = 0x00002000;
    
    /**
    * Trace decorators
    */
    public static final long	ENTRY		= 0x00000004; // Method entry
    /**
     * ENTRY and EXIT share the same bit, so ENTRYEXIT equals each of them.
     */
    public static final long	EXIT		= 0x00000004; // Method exit
    public static final long	ENTRYEXIT	= ENTRY  | EXIT  ; // Method entry & exit

   
    private static final com.ibm.websphere.personalization.log.Logger log = LogFactory.getLog(Logger.class);
    /**
     * Write a single message to the log
     * @param sc ServletContext - unused
     * @param trcVector trace level - unused
     * @param source caller - unused
     * @param method String: name of calling method
     * @param msg the message
     */
    public static void trace(
        ServletContext sc, 
        long trcVector, 
        Object source,
        String method, 
        String msg)
    {
		// The servlet context, trace level and source are ignored; only the method name and
		// message reach the log.
		log.debug(method, msg);
    }

    /**
     * Write a multiple arg message to the log
     * @param sc ServletContext - unused
     * @param trcVector trace level - unused
     * @param className String: name of caller - unused
     * @param methodName String: name of calling method
     * @param msgTemp message template
     * @param args arg(s) used by the specified message
     */
    public static void trace(
        ServletContext sc, 
        long trcVector, 
        String className,
        String methodName, 
        String msgTemp,
        Object []args)
    {
    	log.debug(methodName, msgTemp, args);
    }
    
    /**
     * Gets the className as a String
     * @param arg1 a Class, a class name or an instance
     */

    private static String getClassName(Object arg1)
    {  
        // Returns null when arg1 is null; a String is taken as the name itself, any other object
        // gives its class name.
        String className = null;
        if (arg1 != null)
        {
            if (arg1 instanceof Class)
            {
                className = ((Class) arg1).getName();
            }
            else if (arg1 instanceof String)
            {
                className = (String) arg1;
            }
            else
            {
                className = arg1.getClass().getName();
            }
        }
        return className;
    }

    /**
     * Write msg to log indicating method entry
     * @param sc ServletContext - unused
     * @param arg1 caller
     * @param methodName String: name of calling method
     */
    public static void traceEntry(ServletContext sc, Object arg1, String methodName)
    {
        // The class name is only worked out when entry/exit tracing is enabled.
        if (log.isEntryExitEnabled())
        {
            log.entering(getClassName(arg1), methodName);
        }            
    }

    /**
     * Write msg to log indicating method entry
     * @param sc ServletContext - unused
     * @param arg1 String: name of caller
     * @param methodName String: name of calling method
     */
    public static void traceEntry(ServletContext sc, String arg1, String methodName)
    {
        if (log.isEntryExitEnabled())
        {
        	log.entering(arg1, methodName);
        }
    }
    
   /**
    * Write msg to log indicating method exit
    * @param sc ServletContext - unused
    * @param arg1 caller
    * @param methodName String: name of calling method
    */
    public static void traceExit(ServletContext sc, Object arg1, String methodName)
    {
    	if (log.isEntryExitEnabled())
        {
        	log.exiting(getClassName(arg1), methodName);
        }
    }

		
   /**
    * Write msg to log indicating method exit
    * @param sc ServletContext - unused
    * @param arg1 String: name of caller
    * @param methodName String: name of calling method
    */
   public static void traceExit(ServletContext sc, String arg1, String methodName)
   {
	   if (log.isEntryExitEnabled())
       {
	   		log.exiting(arg1, methodName);
	   }
	}            
}
