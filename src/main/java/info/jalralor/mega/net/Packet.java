package info.jalralor.mega.net;

import java.io.Serializable;

/**
 * A request to the board, or its answer: the board answers with a packet of the same command. A
 * read sends the same packet as a write, with empty values that the answer fills.
 */
public abstract class Packet implements Serializable {

    public enum Command {
        GET_MODE, SET_MODE,
        GET_NUMBERS, SET_NUMBERS,
        GET_STRINGS, SET_STRINGS,
        GET_TIMER, SET_TIMER,
        SIREN,
        GET_BRIGHTNESS, SET_BRIGHTNESS,
        GET_TIME, SET_TIME
    }

    private final Command command;

    protected Packet(Command command) {
        this.command = command;
    }

    public Command getCommand() {
        return command;
    }
}
