/*
 * Receives the board's answer packet; Client calls it on the JavaFX thread.
 */
package info.jalralor.mega.net;

public interface ReceiveHandler {
    void handle(Packet answer);
}
