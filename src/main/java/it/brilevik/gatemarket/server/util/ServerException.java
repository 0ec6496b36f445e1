package it.brilevik.gatemarket.server.util;

/**
 * Error of the server side: the clearing system can't be reached or refuses a request.
 */
public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
