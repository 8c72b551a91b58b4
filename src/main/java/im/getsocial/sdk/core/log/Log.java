/*
 * Minimal logging contract with a single debug level.
 */
package im.getsocial.sdk.core.log;

public interface Log {

  void debug(String message);
}
