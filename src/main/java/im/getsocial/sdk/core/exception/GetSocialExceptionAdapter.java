/*
 * Turns any throwable into a GetSocialException so that callbacks receive one error type; only the
 * message, which may be null, is copied, not the cause.
 */
package im.getsocial.sdk.core.exception;

import im.getsocial.sdk.GetSocialException;

public final class GetSocialExceptionAdapter {

  /**
   * Wraps any throwable with error code 1, the code used for failures that carry no code of their own.
   */
  public static GetSocialException upgradeToGetSocialException(final Throwable throwable) {
    return new GetSocialException(1, throwable.getMessage());
  }
}
