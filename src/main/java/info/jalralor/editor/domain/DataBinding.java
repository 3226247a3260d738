/*
 * Keeps an item index and a Format, both final, each read back through its getter.
 */
package info.jalralor.editor.domain;

public class DataBinding {
    private final int itemIndex;
    private final Format format;

    public DataBinding(Datasource datasource, int itemIndex, Format format, int parameter) {
        this.itemIndex = itemIndex;
        this.format = format;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public Format getFormat() {
        return format;
    }
}
