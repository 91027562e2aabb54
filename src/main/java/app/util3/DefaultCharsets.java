/*
 * Looks up the JVM default charset and a Shift_JIS charset once when the class loads. SHIFT_JIS
 * stays null when the runtime throws UnsupportedCharsetException, so callers must check it before
 * use.
 */
package app.util3;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public abstract class DefaultCharsets {
  public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
  public static final Charset SHIFT_JIS;

  static {
    Charset shiftJisCharset;
    try {
      // Each lookup has its own try, so a missing charset does not stop the others.
      shiftJisCharset = Charset.forName("SJIS");
    } catch (UnsupportedCharsetException uce) {
      shiftJisCharset = null;
    }
    SHIFT_JIS = shiftJisCharset;
    try {
      Charset.forName("GB2312");
    } catch (UnsupportedCharsetException uce) {
    }
    Charset eucJpCharset;
    try {
      eucJpCharset = Charset.forName("EUC_JP");
    } catch (UnsupportedCharsetException uce) {
      eucJpCharset = null;
    }
    if ((SHIFT_JIS != null && SHIFT_JIS.equals(DEFAULT_CHARSET)) ||
        (eucJpCharset != null && eucJpCharset.equals(DEFAULT_CHARSET))) {

    }
  }
}
