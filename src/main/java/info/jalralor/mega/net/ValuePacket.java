package info.jalralor.mega.net;

/**
 * One value: brightness in percent, the clock as the epoch second of the local date-time taken at
 * UTC, or the siren's number.
 */
public class ValuePacket extends Packet {
    private final long value;

    public ValuePacket(Command command, long value) {
        super(command);
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
