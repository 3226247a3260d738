package info.jalralor.mega.net;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TimeParser {
    private static final Pattern TIME = Pattern.compile("(\\d+):([0-5]\\d)");

    /** @throws IllegalArgumentException for anything but minutes, a colon and two digits of seconds */
    public static int parseTime(String s) {
        Matcher m = TIME.matcher(s);
        if (!m.matches()) {
            throw new IllegalArgumentException(s);
        }
        return Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
    }

    public static String formatTime(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
