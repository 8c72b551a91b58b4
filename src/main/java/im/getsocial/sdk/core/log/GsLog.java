/*
 * A Log made for PushRegistrator prints "PushRegistrator: " followed by the message, and every
 * debug call prints because there is no level filtering.
 */
package im.getsocial.sdk.core.log;

/**
 * Logs to standard output, each line tagged with the simple name of the class that logs it.
 */
public final class GsLog {

  public static Log create(final Class<?> type) {
    final String tag = type.getSimpleName();
    return new Log() {
      @Override
      public void debug(final String message) {
        System.out.println(tag + ": " + message);
      }
    };
  }
}
