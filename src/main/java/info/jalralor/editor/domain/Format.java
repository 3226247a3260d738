package info.jalralor.editor.domain;

public enum Format {
    NONE,
    RTC_TIME,
    RTC_DATE,
    INT_RIGHT,
    INT_CENTER,
    TIMER_MM_SS,
    STR_LSCROLL,
    STR_RSCROLL,
    STR_MEDIUM_SPEED;

    /** The board's code of the format. */
    public int getValue() {
        return ordinal();
    }
}
