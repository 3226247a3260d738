/*
 * Picks the board every group works on: connect resolves the typed host name or address and stores
 * it as the shared DeviceId, which runs each group's updateView. The lookup runs on the JavaFX
 * thread, so a slow name lookup holds the window; an unknown host opens the error dialog and keeps
 * the previous board.
 */
package info.jalralor.mega.ui;

import info.jalralor.mega.net.DeviceId;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.stage.Window;

public class NetworkSettingsController extends SettingsGroup {
    @FXML
    private TextField addressField;
    @FXML
    private Button connectButton;
    @FXML
    private Label deviceLabel;

    public static Form<NetworkSettingsController> load() {
        return Form.load(NetworkSettingsController.class);
    }

    @FXML
    private void initialize() {
        connectButton.disableProperty().bind(addressField.textProperty().isEmpty());
    }

    @FXML
    private void connectClicked() {
        try {
            // Each click makes a new DeviceId, and DeviceId keeps Object's identity equals, so
            // reconnecting to the same address still counts as a change and refreshes every group.
            setDeviceId(new DeviceId(InetAddress.getByName(addressField.getText())));
        } catch (UnknownHostException e) {
            defaultErrorHandler.handle(e);
        }
    }

    @Override
    public String getGroupName() {
        return "Сеть";
    }

    @Override
    public Window getWindow() {
        return connectButton.getScene().getWindow();
    }

    @Override
    public String getIconFilename() {
        return "network.png";
    }

    @Override
    protected void updateView(DeviceId settings) {
        deviceLabel.setText(settings != null ? settings.toString() : "");
    }

    @Override
    protected UpdateOperations getOperationType() {
        return null;
    }
}
