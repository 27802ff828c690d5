// Replacement for outside code: the logging package that the tag library imports is not served
// by any registry, so this small stand-in hands each logger on to java.util.logging.
package com.ibm.websphere.personalization.log;

/**
 * Gives the logger of a class.
 */
public class LogFactory {

    private LogFactory() {
    }

    /**
     * Returns the logger named after the given class.
     */
    public static Logger getLog(Class cls) {
        return new Logger(java.util.logging.Logger.getLogger(cls.getName()));
    }
}
