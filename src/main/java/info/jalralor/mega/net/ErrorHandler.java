/*
 * Receives the exception that ended a request; Client calls it on the JavaFX thread.
 */
package info.jalralor.mega.net;

public interface ErrorHandler {
    void handle(Exception e);
}
