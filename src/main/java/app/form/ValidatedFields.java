/*
 * Checks two entered strings when constructed and stores each with its validity as a FieldState.
 * The first string, with spaces removed, must be 15 to 32 characters long, and the second must be
 * 3 to 10.
 */
package app.form;

import app.input.FormFields;
import app.text.Strings;
import app.trace.UiSupportKt;
import app.validation.FieldError;
import app.validation.FieldState;
import app.validation.Validation;

public final class ValidatedFields implements FormFields {
    public final FieldState code;
    public final FieldState pin;

    public ValidatedFields(String str, String str2) {
        UiSupportKt codeValidity;
        // Spaces are ignored when checking the length of the first value.
        String number = Strings.replace(str, " ", "");
        // For example, "1234 5678" becomes "12345678", which is 8 characters, so it gets the
        // FieldError.
        if (number.length() < 15) {
            codeValidity = new FieldError(2131951744, false);
        } else if (number.length() > 32) {
            codeValidity = new FieldError(2131951744, false);
        } else {
            codeValidity = Validation.VALID;
        }
        this.code = new FieldState(number, codeValidity);
        // Lengths of exactly 3 and 10 both pass. A null str2 throws NullPointerException here.
        this.pin = new FieldState(str2, str2.length() < 3 ? new FieldError(2131951748, false) : str2.length() > 10 ? new FieldError(2131951748, false) : Validation.VALID);
    }
}
