package info.jalralor.mega.ui;

/** What a settings group does after a write: READ_BACK reads it back from the board. */
public enum UpdateOperations {
    READ_BACK
}
