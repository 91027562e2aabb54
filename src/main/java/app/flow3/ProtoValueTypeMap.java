/*
 * Maps each ValueCase constant's ordinal to a fixed case number, from 1 for BOOLEAN through 9 for
 * VALUE_NOT_SET in the order listed, so a switch can branch on a plain int; the table is filled
 * once in the static initializer.
 */
package app.flow3;

import app.preferences.ValueCase;

// Ordinal lookup table for switches over ValueCase.
public abstract class ProtoValueTypeMap {
    public static final int[] $SwitchMap$app$preferences$ValueCase;

    static {
        // Sized by the current ValueCase count; any constant not listed below keeps 0, which
        // matches no numbered case.
        int[] ordinals = new int[ValueCase.values().length];
        try {
            // Each entry sits in its own try, so a constant missing at run time only skips its
            // slot instead of failing class initialization.
            ordinals[ValueCase.BOOLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ValueCase.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ValueCase.DOUBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ValueCase.INTEGER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ValueCase.LONG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ValueCase.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ValueCase.STRING_SET.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ValueCase.BYTES.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ValueCase.VALUE_NOT_SET.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        // Assigned only after every slot is set, so the static field never holds a partly filled
        // table.
        $SwitchMap$app$preferences$ValueCase = ordinals;
    }
}
