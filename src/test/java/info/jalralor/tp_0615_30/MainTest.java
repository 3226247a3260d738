/*
 * Drives the whole program through its window against MegaBoard on the loopback address, with one
 * stage shared by all tests. run and call execute on the JavaFX thread and wait, and drain waits
 * for Client's single queue, so assertions see the window and the board only after the requests a
 * step caused were answered and handled. MegaBoard's static fields and the window keep their state
 * across tests.
 */
package info.jalralor.tp_0615_30;

import static org.junit.jupiter.api.Assertions.*;

import info.jalralor.mega.net.Client;
import info.jalralor.mega.net.DeviceId;
import info.jalralor.mega.net.TimerConfig;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Labeled;
import javafx.scene.control.Slider;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.MegaBoard;

class MainTest {
    private static Stage stage;

    @BeforeAll
    static void start() throws Exception {
        // MegaBoard.main never returns from its accept loop, so it gets its own thread; submitting
        // it as a Callable lets it throw checked exceptions.
        Executors.newSingleThreadExecutor().submit(() -> {
            MegaBoard.main(null);
            return null;
        });
        Platform.startup(() -> {});
        // While the server is not yet listening, the connect is refused and drain returns that
        // exception; the first answered packet ends the wait.
        while (drain() instanceof Exception) {
            Thread.sleep(50);
        }
        run(() -> new Main().start(stage = new Stage()));
    }

    private static <T> T call(Supplier<T> task) throws Exception {
        // Platform::runLater serves as the Executor, so the task runs on the JavaFX thread while
        // get blocks the test thread and rethrows any failure.
        return CompletableFuture.supplyAsync(task, Platform::runLater).get();
    }

    private static void run(Runnable task) throws Exception {
        CompletableFuture.runAsync(task, Platform::runLater).get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Node> T node(int tab, String id) {
        return (T)((TabPane)stage.getScene().getRoot()).getTabs().get(tab).getContent().lookup("#" + id);
    }

    private static String text(int tab, String id) {
        return node(tab, id) instanceof TextField f ? f.getText() : MainTest.<Labeled>node(tab, id).getText();
    }

    private static void type(int tab, String id, String text) throws Exception {
        run(() -> MainTest.<TextField>node(tab, id).setText(text));
    }

    private static void fire(int tab, String id) throws Exception {
        run(() -> MainTest.<ButtonBase>node(tab, id).fire());
    }

    /** Waits until the requests sent so far are answered and their handlers have run. */
    private static Object drain() throws Exception {
        CompletableFuture<Object> done = new CompletableFuture<>();
        // This GET_MODE queues behind every earlier request on Client's one thread, and its
        // handler is posted to the JavaFX thread after theirs, so its result marks them all done;
        // both handlers complete the same future.
        Client.getInstance().getMode(new DeviceId(InetAddress.getLoopbackAddress()), done::complete, done::complete);
        return done.get();
    }

    private static void until(Supplier<Boolean> condition) throws Exception {
        // Polls on the JavaFX thread every 50 ms and fails after 100 misses, about five seconds.
        for (int i = 0; !call(condition); i++) {
            assertTrue(i < 100);
            Thread.sleep(50);
        }
    }

    private static void connect(String address) throws Exception {
        type(1, "addressField", address);
        fire(1, "connectButton");
        // The first drain covers the reads each group sent for the new board, and the second
        // covers any requests their handlers sent in turn.
        drain();
        drain();
    }

    private static void closeErrorDialog() throws Exception {
        // The error Alert is owned by the main stage, so a window with that owner must be open;
        // hiding works on a copy because hiding removes windows from the live list.
        assertTrue(Window.getWindows().stream().anyMatch(w -> w instanceof Stage s && s.getOwner() == stage));
        run(() -> List.copyOf(Window.getWindows()).stream().filter(w -> w != stage).forEach(Window::hide));
    }

    @Test
    void opensOneTabPerFormInMainsOrder() {
        var tabs = ((TabPane)stage.getScene().getRoot()).getTabs();
        assertEquals(List.of("Игра", "Сеть", "Дата и время", "Яркость", "О программе"), tabs.stream().map(tab -> tab.getText()).toList());
        assertTrue(tabs.stream().allMatch(tab -> tab.getGraphic() != null));
    }

    @Test
    void connectsToTheTypedBoardAndRefusesAnEmptyOrUnknownAddress() throws Exception {
        connect("localhost");
        assertEquals("127.0.0.1", text(1, "deviceLabel"));
        type(1, "addressField", "");
        assertTrue(node(1, "connectButton").isDisabled());
        // The reserved .invalid domain never resolves, so connect shows the error dialog instead
        // of a board.
        connect("no-such-board.invalid");
        closeErrorDialog();
    }

    @Test
    void readsTheBoardIntoTheGamePaneWithoutTheFontPrefix() throws Exception {
        MegaBoard.numbers[1] = 5;
        MegaBoard.numbers[2] = 2;
        MegaBoard.strings[1] = "#7fСКА";
        MegaBoard.mode = BoardConfiguration.GameMode2.id;
        // Current 0, start 9000, stop 0: 9000 hundredths of a second are 90 s, shown as 01:30, and
        // a stop below the start must select the countdown box.
        System.arraycopy(new int[] {0, 9000, 0, 0, 0}, 0, MegaBoard.timer, 0, 5);
        connect("localhost");
        assertEquals(List.of("5", "2", "СКА", "01:30"),
                List.of(text(0, "periodField"), text(0, "score2Field"), text(0, "team2Field"), text(0, "timeInputField")));
        for (String id : List.of("gameModeCheckbox", "showInfoCheckbox", "countdownCheckbox")) {
            assertTrue(MainTest.<CheckBox>node(0, id).isSelected(), id);
        }
    }

    @Test
    void sendsNumbersStringsWithTheFontPrefixAndTheMode() throws Exception {
        MegaBoard.mode = BoardConfiguration.GameMode1.id;
        connect("localhost");
        String[] ids = {"score1Field", "score2Field", "periodField", "faults1Field", "faults2Field", "team1Field", "team2Field", "infoField"};
        for (int i = 0; i < ids.length; i++) {
            type(0, ids[i], i < 5 ? String.valueOf(i) : "");
        }
        type(0, "team1Field", "Спартак");
        MegaBoard.mode = BoardConfiguration.ClockMode.id;
        fire(0, "sendToBoardButton");
        drain();
        // The fields were typed in ids order as 0 to 4, so slot 1 holding 2 is the period and slot
        // 2 holding 1 is score2, as the read test also expects.
        assertArrayEquals(new int[] {0, 2, 1, 3, 4}, Arrays.copyOf(MegaBoard.numbers, 5));
        assertArrayEquals(new String[] {"#4fСпартак", "#4f", "#4f"}, Arrays.copyOf(MegaBoard.strings, 3));
        assertArrayEquals(new byte[] {6, 7, 8}, Arrays.copyOf(MegaBoard.formats, 3));
        assertEquals(BoardConfiguration.GameMode1.id, MegaBoard.mode);
    }

    @Test
    void sendAndStartAreDisabledWhileNumbersOrTimeDoNotParse() throws Exception {
        // 65536 is one over 0xFFFF, -1 and x fail the digit pattern, and only 65535 may enable
        // sending.
        for (String text : new String[] {"65536", "-1", "", "x", "65535"}) {
            type(0, "faults2Field", text);
            assertEquals(!text.equals("65535"), node(0, "sendToBoardButton").isDisabled(), text);
        }
        // 1:60 has seconds past 59, 1:5 has one seconds digit, and -1:00 has a sign; only 12:30
        // may enable start.
        for (String text : new String[] {"", "5", "1:60", "1:5", "a:bc", "-1:00", "12:30"}) {
            type(0, "timeInputField", text);
            assertEquals(!text.equals("12:30"), node(0, "startButton").isDisabled(), text);
        }
    }

    @Test
    void startCountsUpOrDownByTheCountdownBox() throws Exception {
        connect("localhost");
        type(0, "timeInputField", "1:30");
        for (int i = 0; i < 2; i++) {
            fire(0, "countdownCheckbox");
            boolean countdown = MainTest.<CheckBox>node(0, "countdownCheckbox").isSelected();
            fire(0, "startButton");
            drain();
            // Counting down goes from 9000 to 0 and counting up the reverse, with the siren flag
            // set and the state RUNNING; the current value is skipped because the running timer
            // moves it.
            int[] startStopFlagsState = {countdown ? 9000 : 0, countdown ? 0 : 9000, TimerConfig.ENABLE_SIREN, 1};
            assertArrayEquals(startStopFlagsState, Arrays.copyOfRange(MegaBoard.timer, 1, 5));
        }
    }

    @Test
    void pauseStopsTheRunningTimerAndContinueRunsItOn() throws Exception {
        connect("localhost");
        System.arraycopy(new int[] {1, 0, 60000, 0, 1}, 0, MegaBoard.timer, 0, 5);
        for (String text : new String[] {"Пауза", "Продолжить", "Пауза"}) {
            until(() -> text(0, "pauseButton").equals(text));
            fire(0, "pauseButton");
        }
        drain();
        assertTrue(MegaBoard.timer[0] > 1 && MegaBoard.timer[2] == 60000 && MegaBoard.timer[4] == 0);
    }

    @Test
    void timeLabelFollowsTheBoardsTimer() throws Exception {
        connect("localhost");
        // The timer is stopped at 6100 hundredths, 61 s, so tick leaves it alone; the label must
        // show 01:01 without any click.
        System.arraycopy(new int[] {6100, 0, 9000, 0, 0}, 0, MegaBoard.timer, 0, 5);
        until(() -> text(0, "currentTimeLabel").equals("01:01"));
    }

    @Test
    void sirenSoundsOnTheBoard() throws Exception {
        connect("localhost");
        int before = MegaBoard.sirens;
        fire(0, "sirenButton");
        drain();
        assertEquals(before + 1, MegaBoard.sirens);
    }

    @Test
    void aWriteToABoardThatDoesNotAnswerShowsAnErrorDialog() throws Exception {
        connect("127.0.0.2");
        fire(3, "writeButton");
        drain();
        closeErrorDialog();
    }

    @Test
    void setsTheBoardsClockToThisComputersAndReadsItBack() throws Exception {
        // Setting the board 400 days behind (86400 s a day) makes the label read before the set
        // differ from the one read after it.
        MegaBoard.clockOffset = -86400 * 400;
        connect("localhost");
        String before = text(2, "dateTimeLabel");
        fire(2, "setTimeButton");
        drain();
        drain();
        assertTrue(Math.abs(MegaBoard.clockOffset) < 5);
        assertNotEquals(before, text(2, "dateTimeLabel"));
    }

    @Test
    void showsAndWritesTheBoardsBrightness() throws Exception {
        MegaBoard.brightness = 30;
        connect("localhost");
        Slider slider = node(3, "brightnessSlider");
        assertEquals(30, slider.getValue());
        run(() -> slider.setValue(70));
        fire(3, "writeButton");
        drain();
        assertEquals(70, MegaBoard.brightness);
    }

    @Test
    void aboutNamesTheProgram() {
        assertTrue(text(4, "aboutLabel").contains("табло MEGA"));
    }
}
