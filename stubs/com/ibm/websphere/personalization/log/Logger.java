// Replacement for outside code: the logging package that the tag library imports is not served
// by any registry, so this small stand-in writes each message to a java.util.logging logger.
package com.ibm.websphere.personalization.log;

import java.util.logging.Level;

/**
 * Debug, entry/exit and error messages of one class; debug messages go out at FINE, entry and
 * exit at FINER, errors at SEVERE.
 */
public class Logger {

    private final java.util.logging.Logger log;

    Logger(java.util.logging.Logger log) {
        this.log = log;
    }

    public boolean isDebugEnabled() {
        return log.isLoggable(Level.FINE);
    }

    public boolean isEntryExitEnabled() {
        return log.isLoggable(Level.FINER);
    }

    public void debug(String methodName, String message) {
        log.logp(Level.FINE, log.getName(), methodName, message);
    }

    public void debug(String methodName, String message, Object[] args) {
        log.logp(Level.FINE, log.getName(), methodName, message, args);
    }

    public void debug(String methodName, String message, Throwable thrown) {
        log.logp(Level.FINE, log.getName(), methodName, message, thrown);
    }

    public void entering(String className, String methodName) {
        log.entering(className, methodName);
    }

    public void entering(String className, String methodName, Object[] args) {
        log.entering(className, methodName, args);
    }

    public void exiting(String className, String methodName) {
        log.exiting(className, methodName);
    }

    public void error(String className, String methodName, String message, Throwable thrown) {
        log.logp(Level.SEVERE, className, methodName, message, thrown);
    }
}
