/*
 * Controller for the game form: it edits scores, period, fault counts, team names and an info
 * line, sends them to the selected board, switches the board between clock and game layouts, and
 * drives one board timer. Board positions come from BoardConfiguration item indexes, so each index
 * array and its value array must list fields in the same order. initialize starts a background
 * poller that refreshes the shown time and the timerRunning flag, which the pause button reads.
 * updateView fills the fields from a device's current state, or clears them for null; the click
 * handlers use getDeviceId at click time.
 */
package info.jalralor.tp_0615_30;

import info.jalralor.mega.net.Client;
import info.jalralor.mega.net.DeviceId;
import info.jalralor.mega.net.ModePacket;
import info.jalralor.mega.net.TimeParser;
import info.jalralor.mega.net.TimerConfig;
import info.jalralor.mega.net.TimerConfigField;
import info.jalralor.mega.net.TimerConfigPacket;
import info.jalralor.mega.net.TimerState;
import info.jalralor.mega.net.TransientNumberPacket;
import info.jalralor.mega.net.TransientStringPacket;
import info.jalralor.mega.ui.Form;
import info.jalralor.mega.ui.IntegerValidatorBinding;
import info.jalralor.mega.ui.SettingsGroup;
import info.jalralor.mega.ui.UpdateOperations;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.stage.Window;

/**
 * FXML Controller class
 *
 */
public class SpecificPane extends SettingsGroup implements Initializable {

    /**
     * Matches the marker that getStringWithFormatMarker puts before string values: a hash, one or
     * more digits, then f, for example #4f for the 12 px font.
     */
    private static final String FONT_PREFIX_REGEXP = "#\\d+f";
    
    @FXML
    private TextField timeInputField;
    @FXML
    private TextField score1Field;
    @FXML
    private TextField score2Field;
    @FXML
    private TextField faults1Field;
    @FXML
    private TextField faults2Field;
    @FXML
    private TextField team1Field;
    @FXML
    private TextField team2Field;
    @FXML
    private TextField periodField;
    @FXML
    private TextField infoField;
    @FXML
    private Button startButton;
    @FXML
    private Button pauseButton;
    @FXML
    private Button sendToBoardButton;
    @FXML
    private Label currentTimeLabel;
    @FXML
    private CheckBox showInfoCheckbox;
    @FXML
    private CheckBox countdownCheckbox;
    @FXML
    private CheckBox gameModeCheckbox;
    @FXML
    private ComboBox<FontSize> fontSelectorCombo;

    /**
     * Set only by the polling thread from the board's timer state; it picks the pause button's
     * label and whether a click pauses or resumes.
     */
    private final BooleanProperty timerRunning = new SimpleBooleanProperty();

    /**
     * The one board timer that every timer call here uses, taken from the GameMode1 clock binding
     * and narrowed to short for the Client calls.
     */
    private static final short TIMER_IDX = (short)BoardConfiguration.GameMode1.Clock[0].getItemIndex();

    /**
     * The form requires SpecificPane.fxml to declare this class as its controller. A load failure
     * is rethrown unchecked, so startup stops instead of showing a broken form.
     */
    public static Form<SpecificPane> load() {
        try {
            FXMLLoader loader = new FXMLLoader(SpecificPane.class.getResource("SpecificPane.fxml"));
            loader.load();
            return new Form<>(loader.getController(), loader.getRoot());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Polls the board twice a second for as long as the application runs; with no device
        // selected it just sleeps again, and only an interrupt ends the loop.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Thread.sleep(500);
                        if (getDeviceId() != null) {
                            // The reply's first config is the requested timer; its current value
                            // is divided by 100 before formatting, the same scale
                            // startButtonClicked multiplies by.
                            Client.getInstance().getTimerConfig(getDeviceId(), TIMER_IDX, packet -> {
                                TimerConfig c = ((TimerConfigPacket)packet).getConfigs()[0];
                                currentTimeLabel.setText(TimeParser.formatTime(c.getCurrentValue() / 100));
                                
                                timerRunning.set(c.getState() == TimerState.RUNNING.getValue());
                            }, null);
                        }
                    }
                } catch (InterruptedException ignore) {}
            }
        });
        // Daemon, so this endless loop does not keep the JVM alive after the window closes.
        t.setDaemon(true);
        t.start();
        
        // Sending parses these five fields with Integer.parseInt, so the send button stays
        // disabled until all of them hold unsigned shorts; the text fields need no such check.
        BooleanBinding validInput = IntegerValidatorBinding.containsUnsignedShort(score1Field)
                .and(IntegerValidatorBinding.containsUnsignedShort(score2Field))
                .and(IntegerValidatorBinding.containsUnsignedShort(periodField))
                .and(IntegerValidatorBinding.containsUnsignedShort(faults1Field))
                .and(IntegerValidatorBinding.containsUnsignedShort(faults2Field));
        
        sendToBoardButton.disableProperty().bind(validInput.not());
        // Start is enabled only while TimeParser accepts the time text, so startButtonClicked can
        // parse it without catching; the bind call in the initializer makes the value recompute on
        // every text change.
        startButton.disableProperty().bind(new BooleanBinding() {
            {
                bind(timeInputField.textProperty());
            }
            
            @Override
            protected final boolean computeValue() {
                try {
                    TimeParser.parseTime(timeInputField.getText());
                    return false;
                } catch (IllegalArgumentException ignore) {                    
                    return true;
                }
            }
        });
        // The label follows the polled timer state: the pause text while running, the resume text
        // otherwise.
        pauseButton.textProperty().bind(Bindings.when(timerRunning).then("Пауза").otherwise("Продолжить"));
        
        // Team names and the info line are exclusive: with the info box checked, matching
        // GameMode2, only the info field is editable, otherwise only the two team fields.
        team1Field.disableProperty().bind(showInfoCheckbox.selectedProperty());
        team2Field.disableProperty().bind(showInfoCheckbox.selectedProperty());
        infoField.disableProperty().bind(showInfoCheckbox.selectedProperty().not());
        
        // Offers all three sizes and preselects 12 px, so a font is selected before the first
        // send.
        fontSelectorCombo.setItems(FXCollections.observableArrayList(FontSize.values()));
        fontSelectorCombo.getSelectionModel().select(FontSize.SIZE_12_PX);
    }

    @Override
    public String getGroupName() {
        return "Игра";
    }

    @Override
    public Window getWindow() {
        // Works only once the form sits in a scene; before that getScene returns null.
        return sendToBoardButton.getScene().getWindow();
    }

    @Override
    protected void updateView(DeviceId settings) {
        // A null device clears every text field, while the checkboxes and the font choice keep
        // their values.
        if (settings != null) {
            // Values come back in the order of getIntegerFieldIndexes: score1, score2, period,
            // faults1, faults2.
            Client.getInstance().getTransientNumber(settings, getIntegerFieldIndexes(), p -> {
                int[] values = ((TransientNumberPacket)p).getValues();
                score1Field.setText(Integer.toString(values[0]));
                score2Field.setText(Integer.toString(values[1]));
                periodField.setText(Integer.toString(values[2]));
                faults1Field.setText(Integer.toString(values[3]));
                faults2Field.setText(Integer.toString(values[4]));
            }, null);
            
            // Strings come back with their font marker, which is stripped before display;
            // values[2] is the info line.
            Client.getInstance().getTransientString(settings, getStringFieldIndexes(), p -> {
                String[] values = ((TransientStringPacket)p).getStrings();
                team1Field.setText(stripFontPrefix(values[0]));
                team2Field.setText(stripFontPrefix(values[1]));
                infoField.setText(stripFontPrefix(values[2]));
            }, null);
            
            Client.getInstance().getMode(settings, p -> {
                // Any mode other than ClockMode.id checks the game box, and only GameMode2.id
                // checks the info box; mode 1, for example, gives game on and info off.
                gameModeCheckbox.setSelected(((ModePacket)p).getOldMode() != BoardConfiguration.ClockMode.id);
                showInfoCheckbox.setSelected(((ModePacket)p).getOldMode() == BoardConfiguration.GameMode2.id);
            }, null);
                        
            Client.getInstance().getTimerConfig(settings, TIMER_IDX, p -> {
                TimerConfig c = ((TimerConfigPacket)p).getConfigs()[0];
                // A start value above the stop value means the timer counts down.
                countdownCheckbox.setSelected(c.getStartValue() > c.getStopValue());
                
                // A countdown from 60000 to 0 and a count-up from 0 to 60000 both put 60000 here,
                // and both format 600 after the division.
                int timeValue = c.getStartValue() != 0 ? c.getStartValue() : c.getStopValue(); // От 0 или к 0
                timeInputField.setText(TimeParser.formatTime(timeValue / 100));
                
                // Устанавливаем таймер обратно
                Client.getInstance().setTimerConfig(settings, TIMER_IDX, c, defaultReceiveHandler, defaultErrorHandler);
                // Обновляем только флаги таймера
                TimerConfig newConfig = new TimerConfig(0, 0, 0, TimerConfig.makeTimerFlags(false, 0, TimerConfig.ENABLE_SIREN), (byte)0, TimerConfigField.FLAGS.getValue());
                // Uses the FLAGS field selector where startButtonClicked uses ALL, and passes no
                // receive handler, so only errors are reported.
                Client.getInstance().setTimerConfig(settings, TIMER_IDX, newConfig, null, defaultErrorHandler);
            }, null);
        } else {
            timeInputField.setText("");
            score1Field.setText("");
            score2Field.setText("");
            faults1Field.setText("");
            faults2Field.setText("");
            team1Field.setText("");
            team2Field.setText("");
            periodField.setText("");
            infoField.setText("");
        }
    }

    private String getStringWithFormatMarker(TextField s) {
        FontSize selectedFont = fontSelectorCombo.getSelectionModel().getSelectedItem();
        // Prefixes the text with a hash, the selected font's index and f; 12 px with the text
        // Lions gives #4fLions. All three strings share one font choice.
        return String.format("#%df%s", selectedFont.getIndex(), s.getText());
    }

    private String stripFontPrefix(String s) {
        // Removes the first marker match only; text without a marker comes back unchanged.
        return s.replaceFirst(FONT_PREFIX_REGEXP, "");
    }

    @Override
    protected UpdateOperations getOperationType() {
        return null;
    }

    @Override
    public String getIconFilename() {
        return "cup.png";
    }

    @FXML
    private void sendDataToBoardClicked(ActionEvent t) {
        // Integer values pair with getIntegerFieldIndexes position by position, and the strings go
        // with their indexes and the format codes from BoardConfiguration.
        Client.getInstance().setTransientNumber(getDeviceId(), getIntegerFieldIndexes(), getIntegerFieldValues(), defaultReceiveHandler, defaultErrorHandler);
        Client.getInstance().setTransientString(getDeviceId(), getStringFieldIndexes(), getStringFieldFormats(), new String[] {
            getStringWithFormatMarker(team1Field), 
            getStringWithFormatMarker(team2Field), 
            getStringWithFormatMarker(infoField)}, defaultReceiveHandler, defaultErrorHandler);
        
        int mode;
        // Game mode with the info box gives GameMode2.id (2), game mode alone gives GameMode1.id
        // (1), otherwise ClockMode.id (0); the mode request is issued after both data writes.
        if (gameModeCheckbox.isSelected()) {
            mode = showInfoCheckbox.isSelected() ? BoardConfiguration.GameMode2.id : BoardConfiguration.GameMode1.id;
        }        
        else {
            mode = BoardConfiguration.ClockMode.id;
        }
        
        Client.getInstance().setMode(getDeviceId(), mode, defaultReceiveHandler, defaultErrorHandler);
    }

    @FXML
    private void startButtonClicked(ActionEvent t) {
        int start;
        int end;
        // Countdown runs from the entered time down to 0, otherwise from 0 up to it; a parsed 600
        // counting down becomes start 60000 and end 0 after the scaling below.
        if (countdownCheckbox.isSelected()) {
            start = TimeParser.parseTime(timeInputField.getText());
            end = 0;
        } else {
            start = 0;
            end = TimeParser.parseTime(timeInputField.getText());
        }
        start *= 100;
        end *= 100;
        
        // start fills both of the first two arguments, the state is RUNNING and ALL is the field
        // selector, unlike the FLAGS-only write in updateView.
        TimerConfig c = new TimerConfig(start, start, end, TimerConfig.makeTimerFlags(false, 0, TimerConfig.ENABLE_SIREN), TimerState.RUNNING.getValue(),TimerConfigField.ALL.getValue());
        Client.getInstance().setTimerConfig(getDeviceId(), TIMER_IDX, c, defaultReceiveHandler, defaultErrorHandler);
    }

    @FXML
    private void pauseButtonClicked(ActionEvent t) {
        // timerRunning changes only on the next 500 ms poll, so a second click before then sends
        // the same command again.
        if (timerRunning.get()) {
            Client.getInstance().pauseTimer(getDeviceId(), TIMER_IDX, null, defaultErrorHandler);
        } else {
            Client.getInstance().startTimer(getDeviceId(), TIMER_IDX, null, defaultErrorHandler);
        }
    }

    /**
     * Sends the siren trigger with argument 7 to the current device, with no reply or error
     * handler.
     */
    @FXML
    private void tiggerSiren() {
        // Включаем сирену
        Client.getInstance().triggerSiren(getDeviceId(), 7);
    }

    /**
     * Integer item indexes used for both reading and sending; both game modes declare identical
     * bindings for these fields, so GameMode1 serves for either.
     */
    private static short[] getIntegerFieldIndexes() {
        return new short[] {
            (short)BoardConfiguration.GameMode1.Score1[0].getItemIndex(),
            (short)BoardConfiguration.GameMode1.Score2[0].getItemIndex(),
            (short)BoardConfiguration.GameMode1.Period[0].getItemIndex(),
            (short)BoardConfiguration.GameMode1.Faults1[0].getItemIndex(),
            (short)BoardConfiguration.GameMode1.Faults2[0].getItemIndex()
        };
    }

    /**
     * Integer.parseInt throws on non-numeric text; the send button's binding keeps the UI from
     * reaching here with such text.
     */
    private int[] getIntegerFieldValues() {
        return new int[] {
            Integer.parseInt(score1Field.getText()),
            Integer.parseInt(score2Field.getText()),
            Integer.parseInt(periodField.getText()),
            Integer.parseInt(faults1Field.getText()),
            Integer.parseInt(faults2Field.getText())
        };
    }

    /**
     * Team names use GameMode1 bindings and the info line uses GameMode2; updateView's
     * values[0..2] and the send array follow this order.
     */
    private static byte[] getStringFieldIndexes() {
        return new byte[] {
            (byte)BoardConfiguration.GameMode1.Team1[0].getItemIndex(),
            (byte)BoardConfiguration.GameMode1.Team2[0].getItemIndex(),
            (byte)BoardConfiguration.GameMode2.Info[0].getItemIndex()
        };
    }
    
    /**
     * Format codes sent with the strings, in the same order as getStringFieldIndexes.
     */
    private static byte[] getStringFieldFormats() {
        return new byte[] {
            (byte)BoardConfiguration.GameMode1.Team1[0].getFormat().getValue(),
            (byte)BoardConfiguration.GameMode1.Team2[0].getFormat().getValue(),
            (byte)BoardConfiguration.GameMode2.Info[0].getFormat().getValue()
        };
    }
}
