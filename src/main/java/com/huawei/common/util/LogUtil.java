/*
 * Every public logging method, under whichever alias, ends in write: the aliases call one of
 * debug, info, warn or error, and those, like v and verbose, call write directly with the matching
 * Log priority. write settles the tag and join builds the text, so a change to either reaches
 * every level at once. No mutable state is kept, so calls may come in any order. toHexString
 * stands apart, turning bytes into text for messages.
 */
package com.huawei.common.util;

import android.content.Context;
import android.util.Log;

/**
 * The app's log: every call joins its message parts and writes them to android.util.Log under the
 * given tag. The forms that take a flag first write only when the flag is true; the forms that
 * take a Context first use it for nothing more than the caller's form. Logger and CommonLogUtil
 * are the same log under the names some callers use.
 */
public class LogUtil {

  /**
   * Tag used by write when the caller passes a null tag.
   */
  private static final String DEFAULT_TAG = "BOne";

  /**
   * Protected rather than private, so the class can be subclassed; every member is static, so no
   * instance is needed to log.
   */
  protected LogUtil() {
  }

  /**
   * Concatenates the parts with no separator, so callers put their own spaces in: join("no font ",
   * "a.ttf", ": ", "gone") gives "no font a.ttf: gone".
   */
  private static String join(Object... msg) {
    // A null array arrives only when a caller passes null as the whole varargs, for example
    // error(tag, (Object[]) null); it logs as the word null.
    if (msg == null) {
      return "null";
    }
    StringBuilder sb = new StringBuilder();
    for (Object part : msg) {
      // A Throwable part is written as its full stack trace rather than its toString, so the trace
      // lands in the same log entry.
      if (part instanceof Throwable) {
        sb.append(Log.getStackTraceString((Throwable) part));
      } else {
        // append(Object) writes a null part as "null" and any other part by its toString.
        sb.append(part);
      }
    }
    return sb.toString();
  }

  private static void write(int priority, String tag, Object... msg) {
    // Log.println takes the priority as a number, which lets one method serve all levels; a null
    // tag falls back to DEFAULT_TAG.
    Log.println(priority, tag == null ? DEFAULT_TAG : tag, join(msg));
  }

  // debug
  public static void debug(String tag, Object... msg) {
    write(Log.DEBUG, tag, msg);
  }

  public static void debug(boolean flag, String tag, Object... msg) {
    // When the flag is false nothing is joined or written, though the caller has already built the
    // varargs array.
    if (flag) {
      write(Log.DEBUG, tag, msg);
    }
  }

  /**
   * The context is not read; the entry is identical to debug(tag, msg).
   */
  public static void debug(Context context, String tag, Object... msg) {
    write(Log.DEBUG, tag, msg);
  }

  public static void d(String tag, Object... msg) {
    debug(tag, msg);
  }

  public static void d(boolean flag, String tag, Object... msg) {
    debug(flag, tag, msg);
  }

  public static void d(Context context, String tag, Object... msg) {
    debug(context, tag, msg);
  }

  public static void logDebug(String tag, Object... msg) {
    debug(tag, msg);
  }

  public static void logDebug(boolean flag, String tag, Object... msg) {
    debug(flag, tag, msg);
  }

  public static void debugWithContext(Context context, String tag, Object... msg) {
    debug(context, tag, msg);
  }

  public static void debugWithFlag(boolean flag, String tag, Object... msg) {
    debug(flag, tag, msg);
  }

  public static void debugWithoutContext(String tag, Object... msg) {
    debug(tag, msg);
  }

  /**
   * Verbose has no flag or Context forms; both names write straight at Log.VERBOSE.
   */
  public static void v(String tag, Object... msg) {
    write(Log.VERBOSE, tag, msg);
  }

  public static void verbose(String tag, Object... msg) {
    write(Log.VERBOSE, tag, msg);
  }

  // info
  public static void info(String tag, Object... msg) {
    write(Log.INFO, tag, msg);
  }

  public static void info(boolean flag, String tag, Object... msg) {
    if (flag) {
      write(Log.INFO, tag, msg);
    }
  }

  public static void info(Context context, String tag, Object... msg) {
    write(Log.INFO, tag, msg);
  }

  public static void i(String tag, Object... msg) {
    info(tag, msg);
  }

  public static void i(boolean flag, String tag, Object... msg) {
    info(flag, tag, msg);
  }

  public static void i(Context context, String tag, Object... msg) {
    info(context, tag, msg);
  }

  public static void log(String tag, Object... msg) {
    info(tag, msg);
  }

  public static void log(boolean flag, String tag, Object... msg) {
    info(flag, tag, msg);
  }

  public static void log(Context context, String tag, Object... msg) {
    info(context, tag, msg);
  }

  public static void logInfo(String tag, Object... msg) {
    info(tag, msg);
  }

  public static void logWithContext(Context context, String tag, Object... msg) {
    info(context, tag, msg);
  }

  public static void infoWithContext(Context context, String tag, Object... msg) {
    info(context, tag, msg);
  }

  public static void infoToFile(Context context, String tag, Object... msg) {
    info(context, tag, msg);
  }

  public static void infoByTag(String tag, Object... msg) {
    info(tag, msg);
  }

  public static void infoMessage(String tag, Object... msg) {
    info(tag, msg);
  }

  public static void infoFlagged(boolean flag, String tag, Object... msg) {
    info(flag, tag, msg);
  }

  public static void infoWithFlag(boolean flag, String tag, Object... msg) {
    info(flag, tag, msg);
  }

  public static void logFlagged(boolean flag, String tag, Object... msg) {
    info(flag, tag, msg);
  }

  public static void logIf(boolean flag, String tag, Object... msg) {
    info(flag, tag, msg);
  }

  public static void logWithFlag(boolean flag, String tag, Object... msg) {
    info(flag, tag, msg);
  }

  public static void logDetail(boolean flag, String tag, Object... msg) {
    info(flag, tag, msg);
  }

  // warn
  public static void warn(String tag, Object... msg) {
    write(Log.WARN, tag, msg);
  }

  public static void warn(boolean flag, String tag, Object... msg) {
    if (flag) {
      write(Log.WARN, tag, msg);
    }
  }

  public static void w(String tag, Object... msg) {
    warn(tag, msg);
  }

  /**
   * No Context form of warn exists, so this hands the tag and parts to warn(tag, msg) and the
   * context goes unused.
   */
  public static void w(Context context, String tag, Object... msg) {
    warn(tag, msg);
  }

  public static void logWarn(boolean flag, String tag, Object... msg) {
    warn(flag, tag, msg);
  }

  public static void warnException(String tag, Object... msg) {
    warn(tag, msg);
  }

  // error
  public static void error(String tag, Object... msg) {
    write(Log.ERROR, tag, msg);
  }

  public static void error(boolean flag, String tag, Object... msg) {
    if (flag) {
      write(Log.ERROR, tag, msg);
    }
  }

  /**
   * Same as error(tag, msg); the context is not read.
   */
  public static void error(Context context, String tag, Object... msg) {
    write(Log.ERROR, tag, msg);
  }

  public static void e(String tag, Object... msg) {
    error(tag, msg);
  }

  public static void e(boolean flag, String tag, Object... msg) {
    error(flag, tag, msg);
  }

  public static void e(Context context, String tag, Object... msg) {
    error(context, tag, msg);
  }

  public static void logError(String tag, Object... msg) {
    error(tag, msg);
  }

  public static void logError(boolean flag, String tag, Object... msg) {
    error(flag, tag, msg);
  }

  public static void logError(Context context, String tag, Object... msg) {
    error(context, tag, msg);
  }

  public static void logException(String tag, Object... msg) {
    error(tag, msg);
  }

  public static void errorLog(boolean flag, String tag, Object... msg) {
    error(flag, tag, msg);
  }

  public static void errorWithFlag(boolean flag, String tag, Object... msg) {
    error(flag, tag, msg);
  }

  public static void errorIfEnabled(boolean flag, String tag, Object... msg) {
    error(flag, tag, msg);
  }

  public static void errorIfDebug(boolean flag, String tag, Object... msg) {
    error(flag, tag, msg);
  }

  public static void errorWithCause(String tag, Object... msg) {
    error(tag, msg);
  }

  public static void errorToFile(Context context, String tag, Object... msg) {
    error(context, tag, msg);
  }

  public static void exception(boolean flag, String tag, Object... msg) {
    error(flag, tag, msg);
  }

  public static void printError(boolean flag, String tag, Object... msg) {
    error(flag, tag, msg);
  }

  /** Hex digits of the bytes, two a byte, upper case ("" for null). */
  public static String toHexString(byte[] bytes) {
    // Null gives an empty string; an empty array also gives "" through the loop running zero
    // times.
    if (bytes == null) {
      return "";
    }
    // Two characters per byte, so the builder's capacity is exact.
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (byte b : bytes) {
      // Masking with 0xFF turns the signed byte into 0..255 before formatting: byte -1 gives 255
      // and "FF", byte 10 gives "0A".
      sb.append(String.format("%02X", b & 0xFF));
    }
    return sb.toString();
  }

  /**
   * Same hex text as toHexString; the bytes are not decoded as characters.
   */
  public static String bytesToString(byte[] bytes) {
    return toHexString(bytes);
  }
}
