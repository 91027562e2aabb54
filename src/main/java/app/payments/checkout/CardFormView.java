/*
 * Card entry view that binds card number, expiry and security code inputs plus a store switch, and
 * keeps them in step with a CardComponent. Each text change writes its field into the single
 * CardFormModel, sends it to updateState and clears that field's error. Losing focus shows the
 * field's error from the component's latest CardFormValidity, and highlightInvalidFields does this
 * for all fields at once. As observer of the component's output, onChanged swaps the brand logo.
 * bindViews must run before listeners, applyHints or highlightInvalidFields touch the view fields,
 * and setupImageLoader before onChanged loads a logo.
 */
package app.payments.checkout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.C_2;
import androidx.lifecycle.Observer;

import app.cards.ApplyPromoContinuation;
import app.environment.GooglePayEnvironment;
import app.images.LoginUiStatus;
import app.payment.ui.BaseComponentView;
import app.trace.UiSupportKt;
import app.shared.ui.AppUtils;
import app.validation.ActiveStatus;
import app.validation.ComposableFunctionsKt;
import app.validation.DiscountResult;

import com.adyen.checkout.card.ui.CardNumberInput;
import com.adyen.checkout.card.ui.ExpiryDateInput;
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText;
import com.adyen.checkout.components.ui.view.RoundCornerImageView;
import com.google.android.material.textfield.TextInputLayout;

public final class CardFormView extends BaseComponentView implements Observer {
    public static final int focusIndex = 0;
    public RoundCornerImageView brandLogo;
    public TextInputLayout cardNumberLayout;
    public CardNumberInput cardNumberInput;
    public TextInputLayout expiryLayout;
    public ExpiryDateInput expiryDateInput;
    public TextInputLayout cvcLayout;
    public AdyenTextInputEditText cvcInput;
    public SwitchCompat storeSwitch;
    public LoginUiStatus cardImageLoader;
    /**
     * The one model this view owns. Every handler mutates it in place and resends the same object,
     * so fields that an edit does not touch keep their last value.
     */
    public final CardFormModel state;

    public CardFormView(@NonNull Context context) {
        this(context, null);
    }

    public CardFormView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The model starts with empty strings and the EMPTY expiry date, so the first updateState never sees
     * null text.
     */
    public CardFormView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CardFormModel model = new CardFormModel();
        model.cardNumber = "";
        model.expiryDate = ApplyPromoContinuation.EMPTY;
        model.securityCode = "";
        model.storeCard = false;
        this.state = model;
        setOrientation(1);
        // Inflates the layout into this view itself, so the inputs that bindViews looks up become
        // its children.
        LayoutInflater.from(getContext()).inflate(2131623992, this, true);
        int mediumPadding = (int) getResources().getDimension(2131166138);
        // Same padding on the left, top and right; none at the bottom.
        setPadding(mediumPadding, mediumPadding, mediumPadding, 0);
    }

    /**
     * Gaining focus always clears the card number error. Losing focus shows the error only when
     * the component has output and the card number result is not ActiveStatus; with no output yet,
     * the current error stays.
     */
    public static void updateCardNumberFocus(CardFormView cardView, boolean hasFocus) {
        UiSupportKt result = null;
        CardFormValidity validity = (CardFormValidity) ((CardComponent) cardView.getComponent()).outputData;
        if (validity != null) {
            result = validity.cardNumberField.result;
        }
        if (hasFocus) {
            cardView.setCardNumberError(null);
        } else if (result != null && !(result instanceof ActiveStatus)) {
            // Any result that is not ActiveStatus is taken to be a DiscountResult carrying a
            // string resource id.
            cardView.setCardNumberError(((DiscountResult) result).errorRes);
        }
    }

    /**
     * Called for card number edits. It stores the input's raw value, pushes the whole model and
     * clears the error, which also shows the brand logo again.
     */
    public static void saveCardNumber(CardFormView cardView) {
        CardFormModel model = cardView.state;
        model.cardNumber = cardView.cardNumberInput.getRawValue();
        ((CardComponent) cardView.getComponent()).updateState(model);
        cardView.setCardNumberError(null);
    }

    /**
     * Null clears the message and shows the brand logo (VISIBLE); an id sets the localized message
     * and hides the logo (GONE), so the logo and an error never show together.
     */
    private void setCardNumberError(Integer errorRes) {
        if (errorRes == null) {
            this.cardNumberLayout.setError(null);
            this.brandLogo.setVisibility(0);
            return;
        }
        this.cardNumberLayout.setError(localizedContext.getString(errorRes.intValue()));
        this.brandLogo.setVisibility(8);
    }

    @Override
    public final void highlightInvalidFields() {
        if (((CardComponent) getComponent()).outputData != null) {
            CardFormValidity validity = (CardFormValidity) ((CardComponent) getComponent()).outputData;
            UiSupportKt cardNumberResult = validity.cardNumberField.result;
            // Nonzero once an earlier field took focus; only zero lets a later field request it.
            int focusTaken = 0;
            if (!(cardNumberResult instanceof ActiveStatus)) {
                this.cardNumberInput.requestFocus();
                // There is no null check here, unlike in the focus handlers, so a null result
                // would throw once output exists.
                setCardNumberError(((DiscountResult) cardNumberResult).errorRes);
                focusTaken = 1;
            }
            UiSupportKt expiryResult = validity.expiryDateField.result;
            if (!(expiryResult instanceof ActiveStatus)) {
                if (focusTaken == 0) {
                    this.expiryLayout.requestFocus();
                    focusTaken++;
                }
                int errorRes = ((DiscountResult) expiryResult).errorRes;
                this.expiryLayout.setError(localizedContext.getString(errorRes));
            }
            UiSupportKt cvcResult = validity.cvcField.result;
            if (!(cvcResult instanceof ActiveStatus)) {
                if (focusTaken == 0) {
                    this.cvcLayout.requestFocus();
                }
                int errorRes2 = ((DiscountResult) cvcResult).errorRes;
                this.cvcLayout.setError(localizedContext.getString(errorRes2));
            }
        }
    }

    @Override
    public final void setupImageLoader() {
        Context context = getContext();
        GooglePayEnvironment environment = ((CardFormState) ((CardComponent) getComponent()).configuration).environment;
        String defaultTag = LoginUiStatus.DEFAULT_TAG;
        this.cardImageLoader = AppUtils.obtainApiClient(context, environment);
    }

    @Override
    public final void bindViews() {
        this.brandLogo = (RoundCornerImageView) findViewById(2131427483);
        TextInputLayout textInputLayout = (TextInputLayout) findViewById(2131428137);
        this.cardNumberLayout = textInputLayout;
        CardNumberInput cardNumberInput = (CardNumberInput) textInputLayout.getEditText();
        this.cardNumberInput = cardNumberInput;
        cardNumberInput.setOnChangeListener(new CardNumberWatcher(this, 2));
        this.cardNumberInput.setOnFocusChangeListener(new FocusChangeHandler(this, 2));
        TextInputLayout textInputLayout2 = (TextInputLayout) findViewById(2131428140);
        this.expiryLayout = textInputLayout2;
        ExpiryDateInput expiryDateInput = (ExpiryDateInput) textInputLayout2.getEditText();
        this.expiryDateInput = expiryDateInput;
        expiryDateInput.setOnChangeListener(new CardNumberWatcher(this, 1));
        this.expiryDateInput.setOnFocusChangeListener(new FocusChangeHandler(this, 1));
        TextInputLayout textInputLayout3 = (TextInputLayout) findViewById(2131428136);
        this.cvcLayout = textInputLayout3;
        this.cvcInput = (AdyenTextInputEditText) findViewById(2131427684);
        // The security code layout shows only when the configuration's showStoreOption is true;
        // the switch below shows only when billingEnabled is true.
        boolean showStoreOption = ((CardFormState) ((CardComponent) getComponent()).configuration).showStoreOption;
        textInputLayout3.setVisibility(showStoreOption ? 0 : 8);
        this.cvcInput.setOnChangeListener(new CardNumberWatcher(this, 0));
        this.cvcInput.setOnFocusChangeListener(new FocusChangeHandler(this, 0));
        SwitchCompat switchCompat = (SwitchCompat) findViewById(2131428109);
        this.storeSwitch = switchCompat;
        switchCompat.setVisibility(((CardFormState) ((CardComponent) getComponent()).configuration).billingEnabled ? 0 : 8);
        this.storeSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, 0));
    }

    @Override
    public final boolean isRequired() {
        return true;
    }

    @Override
    public final void applyHints(Context context) {
        // Reads one attribute from each of four styles: the hint for the three input layouts and
        // the text for the switch. Each TypedArray is recycled right after its single read, as the
        // platform requires.
        TypedArray cardNumberHintTypedArray = context.obtainStyledAttributes(2132017178, new int[]{android.R.attr.hint});
        this.cardNumberLayout.setHint(cardNumberHintTypedArray.getString(0));
        cardNumberHintTypedArray.recycle();
        TypedArray expiryDateHintTypedArray = context.obtainStyledAttributes(2132017183, new int[]{android.R.attr.hint});
        this.expiryLayout.setHint(expiryDateHintTypedArray.getString(0));
        expiryDateHintTypedArray.recycle();
        TypedArray cvcHintTypedArray = context.obtainStyledAttributes(2132017184, new int[]{android.R.attr.hint});
        this.cvcLayout.setHint(cvcHintTypedArray.getString(0));
        cvcHintTypedArray.recycle();
        TypedArray storeHintTypedArray = context.obtainStyledAttributes(2132017195, new int[]{android.R.attr.text});
        this.storeSwitch.setText(storeHintTypedArray.getString(0));
        storeHintTypedArray.recycle();
    }

    @Override
    public final void observeState(C_2 lifecycleOwner) {
        ((CardComponent) getComponent()).observeLifecycle(lifecycleOwner, this);
    }

    @Override
    public final void onChanged(Object state) {
        // Null output changes nothing. A null or empty card number, or one whose fromValue result
        // does not contain CardComponent.cardBrands, shows the placeholder image with no stroke;
        // otherwise a stroke of width 4 frames the logo loaded from the cardBrands URL.
        CardFormValidity newValue = (CardFormValidity) state;
        if (newValue != null) {
            ComposableFunctionsKt cardNumberField = newValue.cardNumberField;
            CardComponent component = (CardComponent) getComponent();
            String value = (String) cardNumberField.value;
            component.getClass();
            boolean z = value == null || value.length() == 0;
            if (z || !app.cards.DiscountResult.fromValue(value).contains(CardComponent.cardBrands)) {
                this.brandLogo.setStrokeWidth(0.0f);
                this.brandLogo.setImageResource(2131230949);
                return;
            }
            this.brandLogo.setStrokeWidth(4.0f);
            this.cardImageLoader.load(CardComponent.cardBrands.getLogoUrl(), this.brandLogo);
        }
    }
}
