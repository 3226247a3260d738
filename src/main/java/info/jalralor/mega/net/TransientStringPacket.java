/*
 * Carries board string slots as three parallel arrays, where formats[i] and strings[i] belong to
 * indexes[i]; slot numbers here are bytes, unlike the short indexes used for numbers.
 */
package info.jalralor.mega.net;

public class TransientStringPacket extends Packet {
    private final byte[] indexes;
    private final byte[] formats;
    private final String[] strings;

    public TransientStringPacket(Command command, byte[] indexes, byte[] formats, String[] strings) {
        super(command);
        this.indexes = indexes;
        this.formats = formats;
        this.strings = strings;
    }

    public byte[] getIndexes() {
        return indexes;
    }

    public byte[] getFormats() {
        return formats;
    }

    public String[] getStrings() {
        return strings;
    }
}
