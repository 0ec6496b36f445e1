package it.brilevik.gatemarket.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes a message to the named java.util.logging logger.
 */
public class LogWriter {

    public static void log(String loggerName, Level level, String message) {
        Logger.getLogger(loggerName).log(level, message.trim());
    }
}
