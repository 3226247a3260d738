/*
 * Gives every settings form the shared board choice and default request handlers. The choice is
 * one static property, and each constructor adds a listener that calls that instance's updateView,
 * so a new board reaches every group created so far.
 */
package info.jalralor.mega.ui;

import info.jalralor.mega.net.DeviceId;
import info.jalralor.mega.net.ErrorHandler;
import info.jalralor.mega.net.ReceiveHandler;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Alert;
import javafx.stage.Window;

/**
 * One form of settings. All groups work on one board: choosing it runs every group's updateView.
 */
public abstract class SettingsGroup {
    private static final ObjectProperty<DeviceId> deviceId = new SimpleObjectProperty<>();

    /**
     * After a successful write, a READ_BACK group re-runs updateView for the current board, which
     * sends a fresh read; the answer packet itself is not looked at.
     */
    protected final ReceiveHandler defaultReceiveHandler = packet -> {
        if (getOperationType() == UpdateOperations.READ_BACK) {
            updateView(getDeviceId());
        }
    };

    protected final ErrorHandler defaultErrorHandler = e -> {
        Alert alert = new Alert(Alert.AlertType.ERROR, "Ошибка связи с табло: " + e);
        // The alert is owned by the group's window, so getWindow must work, meaning the form is in
        // a scene, when a failure arrives.
        alert.initOwner(getWindow());
        alert.show();
    };

    protected SettingsGroup() {
        deviceId.addListener((observable, oldId, newId) -> updateView(newId));
    }

    public DeviceId getDeviceId() {
        return deviceId.get();
    }

    protected static void setDeviceId(DeviceId id) {
        deviceId.set(id);
    }

    public abstract String getGroupName();

    public abstract Window getWindow();

    public abstract String getIconFilename();

    protected abstract void updateView(DeviceId settings);

    protected abstract UpdateOperations getOperationType();
}
