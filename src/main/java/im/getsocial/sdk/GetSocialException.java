/*
 * Checked exception that carries a numeric error code, fixed at construction, next to its message.
 */
package im.getsocial.sdk;

public class GetSocialException extends Exception {

  private final int _errorCode;

  public GetSocialException(final int errorCode, final String message) {
    super(message);
    _errorCode = errorCode;
  }

  public int getErrorCode() {
    return _errorCode;
  }
}
