/*
 * Pairs board number slots with values: values[i] belongs to indexes[i], and Client's read sends a
 * zero array of the same length.
 */
package info.jalralor.mega.net;

public class TransientNumberPacket extends Packet {
    private final short[] indexes;
    private final int[] values;

    public TransientNumberPacket(Command command, short[] indexes, int[] values) {
        super(command);
        this.indexes = indexes;
        this.values = values;
    }

    public short[] getIndexes() {
        return indexes;
    }

    public int[] getValues() {
        return values;
    }
}
