/*
 * Shows and writes the board's brightness through a slider. Choosing a board runs updateView,
 * which reads GET_BRIGHTNESS and moves the slider to the answer. The write sends SET_BRIGHTNESS;
 * as a READ_BACK group, the default receive handler then reads the value again, so the slider ends
 * on what the board kept.
 */
package info.jalralor.mega.ui;

import info.jalralor.mega.net.Client;
import info.jalralor.mega.net.DeviceId;
import info.jalralor.mega.net.Packet.Command;
import info.jalralor.mega.net.ValuePacket;

import javafx.fxml.FXML;
import javafx.scene.control.Slider;
import javafx.stage.Window;

public class BrightnessSettingsController extends SettingsGroup {
    @FXML
    private Slider brightnessSlider;

    public static Form<BrightnessSettingsController> load() {
        return Form.load(BrightnessSettingsController.class);
    }

    @FXML
    private void writeClicked() {
        // Math.round of the slider's double gives a long, so 69.5 becomes 70; with no board
        // chosen, the null DeviceId fails inside send and opens the error dialog.
        ValuePacket packet = new ValuePacket(Command.SET_BRIGHTNESS, Math.round(brightnessSlider.getValue()));
        Client.getInstance().send(getDeviceId(), packet, defaultReceiveHandler, defaultErrorHandler);
    }

    @Override
    public String getGroupName() {
        return "Яркость";
    }

    @Override
    public Window getWindow() {
        return brightnessSlider.getScene().getWindow();
    }

    @Override
    public String getIconFilename() {
        return "brightness.png";
    }

    @Override
    protected void updateView(DeviceId settings) {
        if (settings != null) {
            Client.getInstance().send(settings, new ValuePacket(Command.GET_BRIGHTNESS, 0),
                    p -> brightnessSlider.setValue(((ValuePacket)p).getValue()), null);
        }
    }

    @Override
    protected UpdateOperations getOperationType() {
        return UpdateOperations.READ_BACK;
    }
}
