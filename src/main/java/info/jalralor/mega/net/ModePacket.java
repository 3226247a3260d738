package info.jalralor.mega.net;

/** In an answer the old mode is the mode before the request. */
public class ModePacket extends Packet {
    private final int oldMode;
    private final int newMode;

    public ModePacket(Command command, int oldMode, int newMode) {
        super(command);
        this.oldMode = oldMode;
        this.newMode = newMode;
    }

    public int getOldMode() {
        return oldMode;
    }

    public int getNewMode() {
        return newMode;
    }
}
