/*
 * Names one board timer by index and carries configs as varargs: Client's read sends none, and its
 * write sends exactly one.
 */
package info.jalralor.mega.net;

public class TimerConfigPacket extends Packet {
    private final short index;
    private final TimerConfig[] configs;

    public TimerConfigPacket(Command command, short index, TimerConfig... configs) {
        super(command);
        this.index = index;
        this.configs = configs;
    }

    public short getIndex() {
        return index;
    }

    public TimerConfig[] getConfigs() {
        return configs;
    }
}
