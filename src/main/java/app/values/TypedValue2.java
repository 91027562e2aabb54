/*
 * Holds a named value of one of several types and renders it as the name, a colon, then a form
 * chosen by valueType.
 */
package app.values;

import account.deletion.Utils;

import util.BitMixer;

public final class TypedValue2 {
    public String name;
    public int valueType;
    public int intValue;
    public float floatValue;

/**
 * Pads to at least eight hex digits and keeps the last eight, so 255 becomes #000000ff and -1
 * becomes #ffffffff.
 */
public static String formatHex(int intValue) {
    String hex = "00000000" + Integer.toHexString(intValue);
    return "#" + hex.substring(hex.length() - 8);

}
    @Override
    public final String toString() {
        String prefix = BitMixer.joinWithChar(new StringBuilder(), this.name, ':');
        // Codes 900, 901 and 902 print the int, the float, or the int as hex. Code 903 passes null
        // to concatPair, and any other code passes a placeholder string.
        switch (valueType) {
            case 900 :
                return  Utils.newBuilderFrom(prefix).append(this.intValue).toString();
            case 901:
                return  Utils.newBuilderFrom(prefix).append(this.floatValue).toString();
            case 902:
                return Utils.newBuilderFrom(prefix).append(formatHex(this.intValue)).toString();
            case 903:
                return  Utils.concatPair(prefix, null);
                default:
                    return Utils.concatPair(prefix, "????");
        }
    }
}
