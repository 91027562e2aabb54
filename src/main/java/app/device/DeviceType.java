package app.device;

/**
 * Seven device categories; ordinals follow declaration order, from MOBILE at 0 to OTHER at 6.
 */
public enum DeviceType { MOBILE, TABLET, TV, DESKTOP, GAMING_CONSOLE, BOT, OTHER }
