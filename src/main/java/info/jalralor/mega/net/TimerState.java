/*
 * Timer run states, sent as ordinal bytes: STOPPED 0, RUNNING 1.
 */
package info.jalralor.mega.net;

public enum TimerState {
    STOPPED, RUNNING;

    public byte getValue() {
        return (byte)ordinal();
    }
}
