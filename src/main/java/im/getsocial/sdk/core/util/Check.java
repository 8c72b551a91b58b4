/*
 * Validation helpers: notNull reports a null test as a boolean, and Argument.is throws
 * IllegalArgumentException with the given message when the condition is false.
 */
package im.getsocial.sdk.core.util;

public final class Check {

  public static boolean notNull(final Object object) {
    return object != null;
  }

  public static final class Argument {

    public static void is(final boolean condition, final String message) {
      if (!condition) {
        throw new IllegalArgumentException(message);
      }
    }
  }
}
