package im.getsocial.sdk.mediaupload.c;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.core.exception.GetSocialExceptionAdapter;
import im.getsocial.sdk.functional.reactive.Action1;
import im.getsocial.sdk.functional.reactive.Observable;
import im.getsocial.sdk.mediaupload.a.GetUploadLinkFunc;
import im.getsocial.sdk.mediaupload.a.UploadContentFunc;
import im.getsocial.sdk.mediaupload.internal.MediaContent;
import im.getsocial.sdk.mediaupload.internal.Purpose;

import java.util.Collections;

import javax.annotation.Nullable;

public class MediaUploadTask extends im.getsocial.sdk.core.b.YTZcIYQMce{

  public void upload(@Nullable final MediaContent mediaContent, final Purpose purpose, final Callback<String> callback) {
    // Starts with whether there is content: without it no link is requested and the callback gets
    // a null media id. The link feeds the uploader, and its response reaches the callback as the
    // media id.
    Observable
      .just(mediaContent != null && mediaContent.hasContent())
      .flatMap(new GetUploadLinkFunc(Collections.<String>emptyList(), purpose, mediaContent))
      .flatMap(new UploadContentFunc(mediaContent))
      .subscribe(new Action1<String>() {
        @Override
        public void call(String mediaId) {
          callback.onSuccess(mediaId);
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
          final GetSocialException error;
          // Errors arrive as Throwable. A GetSocialException is passed through as is and anything
          // else is converted, so the callback always gets a GetSocialException.
          if(throwable instanceof GetSocialException){
            error = (GetSocialException) throwable;
          } else {
            error = GetSocialExceptionAdapter.upgradeToGetSocialException(throwable);
          }
          callback.onFailure(error);
        }
      });

  }
}
