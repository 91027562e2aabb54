/*
 * Focus listener that shows or clears an error on one of two TextInputLayouts held in an
 * ApiError's layouts, chosen by which: 0 checks the code field of the component's ValidatedFields,
 * and any other value checks the pin field. Gaining focus clears the error. Losing focus shows the
 * message string of the stored validity if it is a FieldError, and otherwise leaves the current
 * error as it is.
 */
package app.form;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.t_2;

import app.trace.UiSupportKt;
import app.validation.FieldError;
import app.validation.FieldState;

public final class ValidationFocusListener implements View.OnFocusChangeListener {
    public final int which;
    public final ApiError owner;

    public ValidationFocusListener(ApiError apiError, int which) {
        this.which = which;
        this.owner = apiError;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        FieldState fieldState;
        UiSupportKt validity;
        int which = this.which;
        ApiError apiError = this.owner;
        switch (which) {
            case 0:
                int fieldId = ApiError.FIELD_ID;
                t_2 layouts = apiError.layouts;
                // The cast assumes the component's fields are a ValidatedFields. Null fields or a
                // null code state give a null validity, so losing focus then sets no error.
                ValidatedFields fields = (ValidatedFields) ((FormComponent) apiError.getComponent()).fields;
                if (fields != null && (fieldState = fields.code) != null) {
                    validity = fieldState.validity;
                } else {
                    validity = null;
                }
                if (z) {
                    ((TextInputLayout) layouts.c).setError(null);
                } else if (validity != null && (validity instanceof FieldError)) {
                    ((TextInputLayout) layouts.c).setError(apiError.context.getString(((FieldError) validity).messageRes));
                }
                break;
            // Every which other than 0 lands here, so 1 and 5 both handle the pin field.
            default:
                int fieldId2 = ApiError.FIELD_ID;
                t_2 layouts2 = apiError.layouts;
                ValidatedFields fields2 = (ValidatedFields) ((FormComponent) apiError.getComponent()).fields;
                FieldState pinState = fields2 != null ? fields2.pin : null;
                if (z) {
                    ((TextInputLayout) layouts2.d).setError(null);
                } else if (pinState != null && (pinState.validity instanceof FieldError)) {
                    ((TextInputLayout) layouts2.d).setError(apiError.context.getString(((FieldError) pinState.validity).messageRes));
                }
                break;
        }
    }
}
