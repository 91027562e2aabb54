/*
 * Builds two lookup tables once, at class initialization, that turn the ordinal of a DayOfWeek or
 * ShopFeature constant into a small case number for switch statements elsewhere. Each array is
 * sized to its enum's full constant count, so any constant not listed here keeps the slot value 0.
 */
package app.map;

import com.valranor.android.features.shop.domain.model.ShopFeature;

import java.time.DayOfWeek;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$java$time$DayOfWeek;
    public static final int[] $SwitchMap$com$pret$android$features$shop$domain$model$ShopFeature;

    static {
        // Monday maps to 1 and so on through Sunday to 7. Each store is wrapped on its own, so a
        // constant missing at run time raises a NoSuchFieldError that is swallowed. That slot then
        // stays 0 and class initialization does not fail.
        int[] dayOfWeekMap = new int[DayOfWeek.values().length];
        try {
            dayOfWeekMap[DayOfWeek.MONDAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            dayOfWeekMap[DayOfWeek.TUESDAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            dayOfWeekMap[DayOfWeek.WEDNESDAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            dayOfWeekMap[DayOfWeek.THURSDAY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            dayOfWeekMap[DayOfWeek.FRIDAY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            dayOfWeekMap[DayOfWeek.SATURDAY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            dayOfWeekMap[DayOfWeek.SUNDAY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$time$DayOfWeek = dayOfWeekMap;
        int[] shopFeatureMap = new int[ShopFeature.values().length];
        try {
            shopFeatureMap[ShopFeature.WiFi.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            shopFeatureMap[ShopFeature.Wheelchair.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            shopFeatureMap[ShopFeature.Seating.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$pret$android$features$shop$domain$model$ShopFeature = shopFeatureMap;
    }
}
