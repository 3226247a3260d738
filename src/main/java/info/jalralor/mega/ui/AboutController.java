/*
 * Backs the about tab: updateView ignores the chosen board, and the null operation type never
 * equals READ_BACK, so the default receive handler reads nothing back for this group.
 */
package info.jalralor.mega.ui;

import info.jalralor.mega.net.DeviceId;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.stage.Window;

public class AboutController extends SettingsGroup {
    @FXML
    private Label aboutLabel;

    public static Form<AboutController> load() {
        return Form.load(AboutController.class);
    }

    @Override
    public String getGroupName() {
        return "О программе";
    }

    @Override
    public Window getWindow() {
        // Reached through the label's scene, so it only works once the form is shown.
        return aboutLabel.getScene().getWindow();
    }

    @Override
    public String getIconFilename() {
        return "about.png";
    }

    @Override
    protected void updateView(DeviceId settings) {
    }

    @Override
    protected UpdateOperations getOperationType() {
        return null;
    }
}
