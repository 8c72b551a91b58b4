/*
 * Raised by the communication layer when the server answers with a status other than 200, which
 * becomes the error code, such as 404.
 */
package im.getsocial.sdk.core.communication.exception;

import im.getsocial.sdk.GetSocialException;

import java.util.List;

/**
 * An error the API server answered with; the errors list is accepted but not kept.
 */
public class GetSocialApiException extends GetSocialException {

  public GetSocialApiException(final int errorCode, final String message, final List<String> errors) {
    super(errorCode, message);
  }
}
