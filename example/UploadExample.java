/*
 * Command-line example that points the SDK at the API base URL given as the first argument, reads
 * the file named by the second and uploads its bytes as an activity image, printing the media id
 * or the error code and message, then calls PushEnabledFunc with true.
 */
import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.core.component.Components;
import im.getsocial.sdk.mediaupload.c.MediaUploadTask;
import im.getsocial.sdk.mediaupload.internal.MediaContent;
import im.getsocial.sdk.mediaupload.internal.Purpose;
import im.getsocial.sdk.pushnotifications.a.PushEnabledFunc;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UploadExample {

  public static void main(final String[] args) throws IOException {
    // Components.init runs first because the upload and push calls use the components it
    // registers.
    Components.init(args[0], "example-push-token");
    final byte[] content = Files.readAllBytes(Paths.get(args[1]));
    new MediaUploadTask().upload(MediaContent.withImageData(content), Purpose.ACTIVITY, new Callback<String>() {
      @Override
      public void onSuccess(final String mediaId) {
        System.out.println("media id: " + mediaId);
      }

      @Override
      public void onFailure(final GetSocialException exception) {
        System.out.println("upload failed (" + exception.getErrorCode() + "): " + exception.getMessage());
      }
    });
    new PushEnabledFunc().callVoid(true);
  }
}
