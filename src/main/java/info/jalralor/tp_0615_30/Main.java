/*
 * JavaFX entry point for the board control tool. start passes the stage to ApplicationLaunchHelper
 * with the board device type and a fixed list of forms: the game pane first, then network, date
 * and time, brightness and about settings.
 */
package info.jalralor.tp_0615_30;

import info.jalralor.mega.net.DeviceType;
import info.jalralor.mega.ui.AboutController;
import info.jalralor.mega.ui.ApplicationLaunchHelper;
import info.jalralor.mega.ui.BrightnessSettingsController;
import info.jalralor.mega.ui.DateTimeController;
import info.jalralor.mega.ui.Form;
import info.jalralor.mega.ui.NetworkSettingsController;

import javafx.application.Application;
import javafx.stage.Stage;

public class Main extends Application {
    @Override
    public void start(Stage primaryStage) {
        // Every form is loaded here, before launch; SpecificPane.load throws unchecked if its FXML
        // cannot be read, which stops start.
        ApplicationLaunchHelper.launchApplication(this, primaryStage, DeviceType.MEGA_BOARD, false, false, 
                new Form[] {
                    SpecificPane.load(),
                    NetworkSettingsController.load(),
                    DateTimeController.load(),
                    BrightnessSettingsController.load(),
                    AboutController.load()
                });
    }

    public static void main(String[] args) {
        launch(args);
    }
}
