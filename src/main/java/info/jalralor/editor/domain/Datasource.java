/*
 * Lists the five data sources the DataBinding constructor accepts.
 */
package info.jalralor.editor.domain;

public enum Datasource {
    NONE,
    RTC,
    TIMER,
    TRANSIENT_INT,
    TRANSIENT_STRING
}
