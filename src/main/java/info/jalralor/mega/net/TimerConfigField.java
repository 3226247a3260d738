package info.jalralor.mega.net;

/** Bits of the TimerConfig field mask, one a field in order, and ALL for all of them. */
public enum TimerConfigField {
    CURRENT, START, STOP, FLAGS, STATE, ALL;

    public byte getValue() {
        return (byte)(this == ALL ? 31 : 1 << ordinal());
    }
}
