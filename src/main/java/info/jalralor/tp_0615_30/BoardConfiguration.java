/*
 * Fixed board layouts for three display modes, each a nested class with an id and one DataBinding
 * array per display zone. ClockMode shows real-time clock data and leaves the other zones bound to
 * NONE. The game modes bind scores, period and faults to transient integers and the clock zone to
 * a timer. SpecificPane reads the ids, item indexes and formats from here to address the board.
 */
package info.jalralor.tp_0615_30;

import info.jalralor.editor.domain.DataBinding;
import info.jalralor.editor.domain.Datasource;
import info.jalralor.editor.domain.Format;

public final class BoardConfiguration {
    public static class ClockMode {

        /**
         * Mode ids are what SpecificPane sends with setMode and compares getOldMode against: 0 is
         * clock, 1 is game with team names, 2 is game with the info line.
         */
        public static int id = 0;

        public static DataBinding[] Score1 = {new DataBinding(Datasource.NONE, 0, Format.NONE, 0)};
        public static DataBinding[] Period = {new DataBinding(Datasource.NONE, 0, Format.NONE, 0)};
        public static DataBinding[] Score2 = {new DataBinding(Datasource.NONE, 0, Format.NONE, 0)};
        public static DataBinding[] Faults1 = {new DataBinding(Datasource.NONE, 0, Format.NONE, 0)};
        /**
         * The clock zone holds two bindings from the RTC source, one for time and one for date;
         * every other zone has one.
         */
        public static DataBinding[] Clock = {
            new DataBinding(Datasource.RTC, 0, Format.RTC_TIME, 0),
            new DataBinding(Datasource.RTC, 0, Format.RTC_DATE, 0)
        };
        public static DataBinding[] Faults2 = {new DataBinding(Datasource.NONE, 0, Format.NONE, 0)};
    }
    
    public static class GameMode1 {
        
        public static int id = 1;

        /**
         * Score, period and fault bindings are identical in both game modes, so SpecificPane takes
         * their item indexes from GameMode1 only.
         */
        public static DataBinding[] Score1 = {new DataBinding(Datasource.TRANSIENT_INT, 0, Format.INT_RIGHT, 0)};
        public static DataBinding[] Period = {new DataBinding(Datasource.TRANSIENT_INT, 1, Format.INT_CENTER, 0)};
        public static DataBinding[] Score2 = {new DataBinding(Datasource.TRANSIENT_INT, 2, Format.INT_RIGHT, 0)};
        public static DataBinding[] Faults1 = {new DataBinding(Datasource.TRANSIENT_INT, 3, Format.INT_CENTER, 0)};
        public static DataBinding[] Clock = {new DataBinding(Datasource.TIMER, 0, Format.TIMER_MM_SS, 0)};
        public static DataBinding[] Faults2 = {new DataBinding(Datasource.TRANSIENT_INT, 4, Format.INT_CENTER, 0)};
        /**
         * Team names exist only in GameMode1 and the info string only in GameMode2, which matches
         * how the form ties these fields to the info checkbox.
         */
        public static DataBinding[] Team1 = {new DataBinding(Datasource.TRANSIENT_STRING, 0, Format.STR_LSCROLL, 0)};
        public static DataBinding[] Team2 = {new DataBinding(Datasource.TRANSIENT_STRING, 1, Format.STR_RSCROLL, 0)};
    }

    public static class GameMode2 {

        public static int id = 2;

        public static DataBinding[] Score1 = {new DataBinding(Datasource.TRANSIENT_INT, 0, Format.INT_RIGHT, 0)};
        public static DataBinding[] Period = {new DataBinding(Datasource.TRANSIENT_INT, 1, Format.INT_CENTER, 0)};
        public static DataBinding[] Score2 = {new DataBinding(Datasource.TRANSIENT_INT, 2, Format.INT_RIGHT, 0)};
        public static DataBinding[] Faults1 = {new DataBinding(Datasource.TRANSIENT_INT, 3, Format.INT_CENTER, 0)};
        public static DataBinding[] Clock = {new DataBinding(Datasource.TIMER, 0, Format.TIMER_MM_SS, 0)};
        public static DataBinding[] Faults2 = {new DataBinding(Datasource.TRANSIENT_INT, 4, Format.INT_CENTER, 0)};
        public static DataBinding[] Info = {new DataBinding(Datasource.TRANSIENT_STRING, 2, Format.STR_MEDIUM_SPEED, 0)};
    }
}
