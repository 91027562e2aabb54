/*
 * Collects card form options and turns them into a CardFormState, while the superclass holds the
 * locale, environment and value.
 */
package app.payments.checkout;

import app.components.JsonSerializerFactory;
import app.environment.GooglePayEnvironment;
import app.executor2.FormBuilder;

import java.util.Locale;

public final class CardFormBuilder extends FormBuilder {
    public boolean storeSelected;
    public String holderNameText;

    @Override
    public final JsonSerializerFactory createState() {
        return new CardFormState(this);
    }

    public CardFormBuilder(Locale locale, GooglePayEnvironment environment, String value) {
        super(locale, environment, value);
    }

    public CardFormBuilder(JsonSerializerFactory state) {
        // Seeds the builder from an existing state through the superclass.
        super(state);
    }
}
