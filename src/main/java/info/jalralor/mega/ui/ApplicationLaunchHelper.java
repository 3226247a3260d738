/*
 * Builds and shows the main window: a TabPane holding one non-closable tab per form, in array
 * order, each titled with its group's name and showing its icon, becomes the stage's scene.
 */
package info.jalralor.mega.ui;

import info.jalralor.mega.net.DeviceType;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.stage.Stage;

public final class ApplicationLaunchHelper {
    public static void launchApplication(Application application, Stage stage, DeviceType deviceType,
            boolean resizable, boolean maximized, Form<?>[] forms) {
        TabPane tabPane = new TabPane();
        for (Form<?> form : forms) {
            SettingsGroup group = form.getController();
            Tab tab = new Tab(group.getGroupName(), form.getRoot());
            // The icon file is resolved relative to the concrete controller's class, so it must
            // sit beside that class in its package.
            tab.setGraphic(new ImageView(new Image(group.getClass().getResourceAsStream(group.getIconFilename()))));
            tab.setClosable(false);
            tabPane.getTabs().add(tab);
        }
        stage.setScene(new Scene(tabPane));
        stage.setTitle(deviceType.toString());
        stage.setResizable(resizable);
        stage.setMaximized(maximized);
        stage.show();
    }
}
