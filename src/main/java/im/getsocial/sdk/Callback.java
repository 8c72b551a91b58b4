/*
 * Receives an operation's outcome: a result on success, or a GetSocialException on failure.
 */
package im.getsocial.sdk;

public interface Callback<T> {

  void onSuccess(T result);

  void onFailure(GetSocialException exception);
}
