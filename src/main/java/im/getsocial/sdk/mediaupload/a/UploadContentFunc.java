/*
 * Uploads the stored bytes to a link passed in from an earlier step and emits the response from
 * the uploader. The bytes are read once at construction. A null link or absent content
 * short-circuits to a single null value, so a chain without media still reaches its subscriber.
 */
package im.getsocial.sdk.mediaupload.a;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.core.MediaUploader;
import im.getsocial.sdk.core.component.Inject;
import im.getsocial.sdk.core.component.InjectorClass;
import im.getsocial.sdk.functional.Func1;
import im.getsocial.sdk.functional.VoidFunc1;
import im.getsocial.sdk.functional.reactive.Observable;
import im.getsocial.sdk.functional.reactive.Subscriber;
import im.getsocial.sdk.mediaupload.internal.MediaContent;

import javax.annotation.Nullable;

public class UploadContentFunc implements Func1<String, Observable<String>> {

  @Inject
  MediaUploader _mediaUploader;

  private byte[] content;

  public UploadContentFunc(@Nullable final MediaContent mediaContent) {
    InjectorClass.inject(this);
    if (mediaContent != null) {
      content = mediaContent.getContent();
    }
  }

  @Override
  public Observable<String> call(final String url) {
    if (url == null || content == null) {
      return Observable.just(null);
    }

    // Wraps the callback-based uploader: a success is pushed as the next value, and a failure
    // becomes the stream's error.
    return Observable.create(new VoidFunc1<Subscriber<? super String>>() {
      @Override
      public void callVoid(final Subscriber<? super String> subscriber) {
        _mediaUploader.execute(url, content, new Callback<String>() {
          @Override
          public void onSuccess(String response) {
            subscriber.onNext(response);
          }

          @Override
          public void onFailure(GetSocialException e) {
            subscriber.onError(e);
          }
        });
      }
    });
  }
}
