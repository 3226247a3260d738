/*
 * Pairs a settings controller with the root pane of its FXML. load reads the FXML named after the
 * controller's simple class name from that class's package, for example
 * BrightnessSettingsController.fxml, and takes the controller the FXML created. The file must
 * therefore name its controller and have a Pane as its root.
 */
package info.jalralor.mega.ui;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.layout.Pane;

public class Form<T extends SettingsGroup> {
    private final T controller;
    private final Pane root;

    public Form(T controller, Pane root) {
        this.controller = controller;
        this.root = root;
    }

    static <T extends SettingsGroup> Form<T> load(Class<T> controllerClass) {
        try {
            FXMLLoader loader = new FXMLLoader(controllerClass.getResource(controllerClass.getSimpleName() + ".fxml"));
            loader.load();
            return new Form<>(loader.getController(), loader.getRoot());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public T getController() {
        return controller;
    }

    public Pane getRoot() {
        return root;
    }
}
