package info.jalralor.mega.net;

import java.io.Serializable;

/**
 * One board timer. Values are hundredths of a second; fields is the TimerConfigField mask of what
 * a write changes.
 */
public class TimerConfig implements Serializable {
    public static final int ENABLE_SIREN = 0x10;

    private final int currentValue;
    private final int startValue;
    private final int stopValue;
    private final byte flags;
    private final byte state;
    private final byte fields;

    public TimerConfig(int currentValue, int startValue, int stopValue, byte flags, byte state, byte fields) {
        this.currentValue = currentValue;
        this.startValue = startValue;
        this.stopValue = stopValue;
        this.flags = flags;
        this.state = state;
        this.fields = fields;
    }

    /** Packs the first argument into bit 0, the second from bit 1 on and the third as it is. */
    public static byte makeTimerFlags(boolean first, int second, int third) {
        return (byte)((first ? 1 : 0) | second << 1 | third);
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public int getStartValue() {
        return startValue;
    }

    public int getStopValue() {
        return stopValue;
    }

    public byte getFlags() {
        return flags;
    }

    public byte getState() {
        return state;
    }

    public byte getFields() {
        return fields;
    }
}
