package app.theme;

import s0.E_2;

public abstract class ColorPalette {

    /**
     * Each entry is a fixed colour written as 0xAARRGGBB with alpha 0xFF, so every one is fully
     * opaque.
     */
    public static final long lightSurface = E_2.d(0xFF9F1B32L);
    public static final long mutedText = E_2.d(0xFF862633L);
    public static final long borderTone = E_2.d(0xFF711323L);
    public static final long deepGreen = E_2.d(0xFF007041L);
    public static final long background = E_2.d(0xFF796A5FL);
    public static final long surface = E_2.d(0xFF404040L);

    public static final long accent = E_2.d(0xFF737373L);
    public static final long highlight = E_2.d(0xFF757575L);
    public static final long paleGold = E_2.d(0xFFBFBFBFL);
    public static final long softPink = E_2.d(0xFFD9D9D9L);
    public static final long ivory = E_2.d(0xFFF2F2F2L);
    public static final long cream = E_2.d(0xFFF7F7F7L);
    public static final long snow = E_2.d(0xFFFAFAFAL);
    public static final long black = E_2.d(0xFF007281L);
    public static final long warmGrey = E_2.d(0xFFE6F1F2L);
    public static final long mist = E_2.d(0xFF827345L);
    public static final long linen = E_2.d(0xFFF6F4F5L);

    public static final long sand = E_2.d(0xFFE0EBF8L);

    public static final long dove = E_2.d(0xFFCCDDEEL);
    public static final long forest = E_2.d(0xFF005A9EL);
    public static final long steel = E_2.d(0xFF5599D8L);

    public static final long pearl = E_2.d(0xFFF3F8FCL);

    public static final long navy = E_2.d(0xFF1C4E7DL);
    public static final long slate = E_2.d(0xFF2F6DD0L);
    public static final long ocean = E_2.d(0xFF487302L);
    public static final long charcoal = E_2.d(0xFFFAFCF7L);

    public static final long taupe = E_2.d(0xFF66A403L);
    public static final long blush = E_2.d(0xFFCA9E03L);
    public static final long milk = E_2.d(0xFFFCFAF2L);
    /**
     * This holds the same value as blush, and changing one does not change the other.
     */
    public static final long blush2 = E_2.d(0xFFCA9E03L);
    public static final long petal = E_2.d(0xFFD60000L);
    public static final long chalk = E_2.d(0xFFFEF6F6L);
    public static final long moss = E_2.d(0xFF850000L);
    /**
     * rose, rosy and grape all hold 0xFFD9332A. Changing one of them leaves the other two as they
     * are.
     */
    public static final long rose = E_2.d(0xFFD9332AL);
    public static final long gdwhite = E_2.d(0xFFFFFFFFL);

    public static final long teal = E_2.d(0xFF01636BL);
    public static final long sky = E_2.d(0xFF30707FL);
    public static final long oat = E_2.d(0xFFF3F1ECL);
    public static final long ash = E_2.d(0xFFD5D1CBL);
    public static final long jade = E_2.d(0xFF008024L);
    public static final long honey = E_2.d(0xFFF0FFF4L);


    /**
     * jadeDark holds the same value as jade, 0xFF008024.
     */
    public static final long jadeDark = E_2.d(0xFF008024L);
    public static final long rosy = E_2.d(0xFFD9332AL);
    public static final long apricot = E_2.d(0xFFFFF4F3L);
    public static final long grape = E_2.d(0xFFD9332AL);

    public static final long rosyDark = E_2.d(0xFFCBF174L);
    public static final long indigo = E_2.d(0xFF372F31L);
    public static final long lilac = E_2.d(0xFF5C7F06L);
    public static final long amber = E_2.d(0xFFA4A194L);
    /**
     * Unlike the others, this is built with c from an int whose alpha is 0x48, which is 72/255,
     * about 28% opaque over black.
     */
    public static final long scrim = E_2.c(0x48000000);

    public static final long getAccent() {
        return accent;
    }

    public static final long getSurface() {
        return surface;
    }

    public static final long getBackground() {
        return background;
    }

}
