/*
 * Font sizes offered for board strings: the index goes into the text marker sent to the board, and
 * the description is what the selector shows.
 */
package info.jalralor.tp_0615_30;

public enum FontSize {
    SIZE_8_PX("8 точек", 1),
    SIZE_12_PX("12 точек", 4),
    SIZE_16_PX("16 точек", 7);

    private final int index;
    private final String description;
    
    FontSize(String description, int index) {        
        this.index = index;
        this.description = description;
    }
    
    @Override
    public String toString() {
        return description;
    }
    
    public int getIndex() {
        return index;
    }
}
