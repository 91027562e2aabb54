/*
 * Builds the same three ordinal-to-case-number tables, with identical values, as BagSwitchMaps:
 * cup size 1 to 7, coffee type 1 to 3 and milk type 1 to 9. The static initializer fills each
 * table once, when the class loads. A lookup reads table[value.ordinal()], and a constant the
 * table does not list yields 0.
 */
package app.bag3;

import com.valranor.android.shared.api.domain.bag.data.model.CoffeeTypeDto;
import com.valranor.android.shared.api.domain.bag.data.model.CupSizeDto;
import com.valranor.android.shared.api.domain.bag.data.model.MilkTypeDto;

/** Ordinal lookup tables for switches over the bag DTO enums. */
public abstract class BagSwitchMapsAlt {
    /**
     * Read with a CupSizeDto ordinal; the seven listed sizes give 1 through 7 in listing order.
     */
    public static final int[] $SwitchMap$com$pret$android$shared$api$domain$bag$data$model$CupSizeDto;
    /**
     * Read with a CoffeeTypeDto ordinal; gives 1 for CAFFEINATED, 2 for DECAF and 3 for HALF_CAF.
     */
    public static final int[] $SwitchMap$com$pret$android$shared$api$domain$bag$data$model$CoffeeTypeDto;
    /**
     * Read with a MilkTypeDto ordinal; NO_MILK gives 1 and ALMOND gives 9, with the others between
     * in listed order.
     */
    public static final int[] $SwitchMap$com$pret$android$shared$api$domain$bag$data$model$MilkTypeDto;

    static {
        // The length comes from values() when the class loads, so no ordinal the enum can produce
        // falls outside the array.
        int[] cupSizes = new int[CupSizeDto.values().length];
        try {
            // Wrapping each store separately means a constant that no longer exists skips only its
            // own slot, leaving it 0, rather than aborting the whole table.
            cupSizes[CupSizeDto.SIZE_2OZ.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cupSizes[CupSizeDto.SIZE_4OZ.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cupSizes[CupSizeDto.SIZE_8OZ.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cupSizes[CupSizeDto.SIZE_12OZ.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cupSizes[CupSizeDto.SIZE_16OZ.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cupSizes[CupSizeDto.SIZE_20OZ.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            cupSizes[CupSizeDto.SIZE_24OZ.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$pret$android$shared$api$domain$bag$data$model$CupSizeDto = cupSizes;
        int[] coffeeTypes = new int[CoffeeTypeDto.values().length];
        try {
            coffeeTypes[CoffeeTypeDto.CAFFEINATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            coffeeTypes[CoffeeTypeDto.DECAF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            coffeeTypes[CoffeeTypeDto.HALF_CAF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$pret$android$shared$api$domain$bag$data$model$CoffeeTypeDto = coffeeTypes;
        int[] milkTypes = new int[MilkTypeDto.values().length];
        try {
            milkTypes[MilkTypeDto.NO_MILK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            milkTypes[MilkTypeDto.OAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            milkTypes[MilkTypeDto.RICE_COCONUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            milkTypes[MilkTypeDto.SEMI_SKIMMED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            milkTypes[MilkTypeDto.SKIMMED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            milkTypes[MilkTypeDto.SOYA.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            milkTypes[MilkTypeDto.HALF_AND_HALF.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            milkTypes[MilkTypeDto.WHOLE_MILK.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            milkTypes[MilkTypeDto.ALMOND.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$pret$android$shared$api$domain$bag$data$model$MilkTypeDto = milkTypes;
    }
}
