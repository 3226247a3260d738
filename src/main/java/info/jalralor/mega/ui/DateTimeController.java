/*
 * Shows the board's clock and sets it from this computer's clock. The clock travels as local
 * wall-clock time counted as if it were UTC, so both directions use ZoneOffset.UTC and no zone
 * offset is sent. After a write, the READ_BACK default handler runs updateView, which reads
 * GET_TIME and refreshes the label.
 */
package info.jalralor.mega.ui;

import info.jalralor.mega.net.Client;
import info.jalralor.mega.net.DeviceId;
import info.jalralor.mega.net.Packet.Command;
import info.jalralor.mega.net.ValuePacket;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.stage.Window;

public class DateTimeController extends SettingsGroup {
    @FXML
    private Label dateTimeLabel;

    public static Form<DateTimeController> load() {
        return Form.load(DateTimeController.class);
    }

    @FXML
    private void setTimeClicked() {
        long now = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC);
        Client.getInstance().send(getDeviceId(), new ValuePacket(Command.SET_TIME, now), defaultReceiveHandler, defaultErrorHandler);
    }

    @Override
    public String getGroupName() {
        return "Дата и время";
    }

    @Override
    public Window getWindow() {
        return dateTimeLabel.getScene().getWindow();
    }

    @Override
    public String getIconFilename() {
        return "clock.png";
    }

    @Override
    protected void updateView(DeviceId settings) {
        if (settings != null) {
            Client.getInstance().send(settings, new ValuePacket(Command.GET_TIME, 0), p -> dateTimeLabel.setText(
                    LocalDateTime.ofEpochSecond(((ValuePacket)p).getValue(), 0, ZoneOffset.UTC).toString().replace('T', ' ')), null);
        }
    }

    @Override
    protected UpdateOperations getOperationType() {
        return UpdateOperations.READ_BACK;
    }
}
