/*
 * Builds two ordinal-indexed tables once, at class initialization. They map PaymentSource.Status
 * and PaymentSource.Brand constants to case numbers starting at 1 for switch statements. Each
 * array is sized to its enum's full constant count, so constants not listed keep the value 0.
 */
package app.subscription.manage;

import com.valranor.android.shared.api.domain.subscription.data.model.PaymentSource;

public abstract class PaymentSourceSwitchMaps {
    public static final int[] $SwitchMap$com$pret$android$shared$api$domain$subscription$data$model$PaymentSource$Status;
    public static final int[] $SwitchMap$com$pret$android$shared$api$domain$subscription$data$model$PaymentSource$Brand;

    static {
        // Only invalid (1) and expired (2) get a number; every other status stays 0.
        int[] statusMap = new int[PaymentSource.Status.values().length];
        try {
            statusMap[PaymentSource.Status.invalid.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[PaymentSource.Status.expired.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$pret$android$shared$api$domain$subscription$data$model$PaymentSource$Status = statusMap;
        // Brands visa through other map to 1 through 7 in the listed order. A NoSuchFieldError
        // from a constant absent at run time is caught, so the remaining entries and class
        // initialization still complete.
        int[] brandMap = new int[PaymentSource.Brand.values().length];
        try {
            brandMap[PaymentSource.Brand.visa.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            brandMap[PaymentSource.Brand.mastercard.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            brandMap[PaymentSource.Brand.americanExpress.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            brandMap[PaymentSource.Brand.discover.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            brandMap[PaymentSource.Brand.jcb.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            brandMap[PaymentSource.Brand.dinersClub.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            brandMap[PaymentSource.Brand.other.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$pret$android$shared$api$domain$subscription$data$model$PaymentSource$Brand = brandMap;
    }
}
