/*
 * Builds two lookup arrays at class load: one is indexed by PopupPurpose ordinal and one by
 * Subscription.ViewType ordinal. Each gives a switch case number, counting up from 1 in the order
 * the constants are listed here. Both arrays are sized from values().length, so every ordinal is a
 * valid index, and any constant not listed keeps 0. Each assignment sits in its own try block, so
 * a constant absent from the enum at run time throws NoSuchFieldError and skips only that one
 * entry.
 */
package app.home5;

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription;
import com.valranor.android.shared.zallarex.domain.model.PopupPurpose;

public abstract class PopupSwitchMaps {
    public static final int[] $SwitchMap$com$pret$android$shared$zallarex$domain$model$PopupPurpose;
    public static final int[] $SwitchMap$com$pret$android$shared$api$domain$subscription$domain$model$Subscription$ViewType;

    static {
        // The numbers follow listing order, not ordinal order: FMO maps to 1 and PROMO_BOX_PAUSED
        // to 14, whatever ordinals those constants have.
        int[] purposeMap = new int[PopupPurpose.values().length];
        try {
            purposeMap[PopupPurpose.FMO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            purposeMap[PopupPurpose.CP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            purposeMap[PopupPurpose.PROMO_BOX_NEW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            purposeMap[PopupPurpose.CLUB_PRET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            purposeMap[PopupPurpose.ACTIVE_CS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            purposeMap[PopupPurpose.CANCELLED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            purposeMap[PopupPurpose.CS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            purposeMap[PopupPurpose.PAUSE_TO_ACTIVE_WITH_NOTIFY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            purposeMap[PopupPurpose.PAUSE_TO_ACTIVE_WITHOUT_NOTIFY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            purposeMap[PopupPurpose.PAUSED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            purposeMap[PopupPurpose.PRICE_CHANGE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            purposeMap[PopupPurpose.PROMO_BOX_ACTIVE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            purposeMap[PopupPurpose.PROMO_BOX_CANCELLED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            purposeMap[PopupPurpose.PROMO_BOX_PAUSED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        // The PopupPurpose array is stored before the ViewType array is built, and neither field
        // is written again after this block.
        $SwitchMap$com$pret$android$shared$zallarex$domain$model$PopupPurpose = purposeMap;
        int[] viewTypeMap = new int[Subscription.ViewType.values().length];
        try {
            viewTypeMap[Subscription.ViewType.Active.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            viewTypeMap[Subscription.ViewType.Paused.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            viewTypeMap[Subscription.ViewType.Cancelled.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$pret$android$shared$api$domain$subscription$domain$model$Subscription$ViewType = viewTypeMap;
    }
}
