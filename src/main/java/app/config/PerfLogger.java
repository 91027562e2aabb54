/*
 * Lazily created shared logger that writes to Android's log under one fixed tag, and only while
 * debugEnabled is true; otherwise every method returns without logging. getInstance builds the
 * single instance, and each PerfLogger gets the one ValueHandler cached on that class. The format
 * variants skip String.format entirely when logging is off.
 */
package app.config;

import android.util.Log;

import java.util.Locale;

public final class PerfLogger {
  public static volatile PerfLogger instance;
  /**
   * Starts false, so nothing is logged until a caller sets it.
   */
  public boolean debugEnabled = false;
  public final ValueHandler logger;

  public PerfLogger() {
    ValueHandler handler;
    // Locking on the ValueHandler class stops two racing constructors from each creating a
    // handler, so all instances share one.
    synchronized (ValueHandler.class) {
      if (ValueHandler.cachedHandler == null) {
        ValueHandler.cachedHandler = new ValueHandler((byte) 0, 0);
      }
      handler = ValueHandler.cachedHandler;
    }
    logger = handler;
  }

  public static PerfLogger getInstance() {
    // The outer check avoids locking once the instance exists; the inner check stops a thread that
    // waited on the lock from building a second one.
    if (instance == null) {
      synchronized (PerfLogger.class) {
        if (instance == null) {
          instance = new PerfLogger();
        }
      }
    }
    return instance;
  }

  public void debug(String msg) {
    if (debugEnabled) {
      Log.d("FirebasePerformance", msg);
    }
  }

  public void debugFormat(String format, Object... args) {
    if (debugEnabled) {
      // Locale.ENGLISH keeps number text independent of the device locale, e.g. "%.1f" with 1.5
      // gives "1.5", never "1,5".
      String msg = String.format(Locale.ENGLISH, format, args);
      Log.d("FirebasePerformance", msg);
    }
  }

  public void errorFormat(String format, Object... args) {
    if (debugEnabled) {
      String msg = String.format(Locale.ENGLISH, format, args);
      Log.e("FirebasePerformance", msg);
    }
  }

  public void infoFormat(String format, Object... args) {
    if (debugEnabled) {
      String msg = String.format(Locale.ENGLISH, format, args);
      Log.i("FirebasePerformance", msg);
    }
  }

  public void warn(String msg) {
    if (debugEnabled) {
      Log.w("FirebasePerformance", msg);
    }
  }

  public void warnFormat(String format, Object... args) {
    if (debugEnabled) {
      String msg = String.format(Locale.ENGLISH, format, args);
      Log.w("FirebasePerformance", msg);
    }
  }
}
