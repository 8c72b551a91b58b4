/*
 * Contract for sending content bytes to an upload URL and reporting a string result through the
 * callback.
 */
package im.getsocial.sdk.core;

import im.getsocial.sdk.Callback;

public interface MediaUploader {

  void execute(String url, byte[] content, Callback<String> callback);
}
