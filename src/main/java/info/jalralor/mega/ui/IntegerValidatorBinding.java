/*
 * Derives a validity flag from a text field, recomputed whenever its text changes.
 */
package info.jalralor.mega.ui;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.scene.control.TextField;

public final class IntegerValidatorBinding {
    /** True while the text is an integer from 0 to 65535. */
    public static BooleanBinding containsUnsignedShort(TextField field) {
        // The pattern runs first, so parseInt only sees up to five digits and cannot overflow;
        // 99999 parses, then fails the bound.
        return Bindings.createBooleanBinding(() -> field.getText().matches("\\d{1,5}") && Integer.parseInt(field.getText()) <= 0xFFFF,
                field.textProperty());
    }
}
