/*
 * Assigns each SectionType a case number by ordinal, from BANNER_IMAGE 1 through
 * SUBSCRIPTION_PLAN_SELECTOR 9, for switch statements over section types. The table is sized by
 * SectionType.values().length, so any constant without an entry reads 0 and falls to a switch's
 * default branch. Each assignment sits in its own try block catching NoSuchFieldError, so if one
 * constant is absent from SectionType at runtime only that entry is skipped and the others still
 * load.
 */
package app.sections;

import blocks.SectionType;

public abstract class SectionTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[SectionType.values().length];
        try {
            iArr[SectionType.BANNER_IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[SectionType.SECTION_BLOCK.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[SectionType.IMAGE_TEXT_BLOCK.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[SectionType.CALL_TO_ACTION.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[SectionType.MORE_INFO_LINKS.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[SectionType.ICON_FEATURE_LIST.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[SectionType.PRODUCT_LIST.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            // For example, a DISCOUNT_BANNER section selects case 8.
            iArr[SectionType.DISCOUNT_BANNER.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr[SectionType.SUBSCRIPTION_PLAN_SELECTOR.ordinal()] = 9;
        } catch (NoSuchFieldError unused9) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
