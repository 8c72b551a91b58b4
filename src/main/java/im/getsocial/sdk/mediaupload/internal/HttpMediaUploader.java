/*
 * Sends a byte array to a URL as a single-part multipart/form-data POST and reports the first line
 * of the response body through a callback. The part header and closing boundary are written on the
 * calling thread, while the bytes go through a helper thread that the caller waits on for up to 30
 * seconds. Only HTTP 201 with at least one response line counts as success; any other status, or
 * an I/O failure, goes to onFailure with code 1.
 */
package im.getsocial.sdk.mediaupload.internal;

import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.core.MediaUploader;
import im.getsocial.sdk.core.communication.exception.GetSocialApiException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HttpMediaUploader implements MediaUploader {

  @Override
  public void execute(final String url, final byte[] content, final Callback<String> callback) {
    final DataOutputStream out;
    HttpURLConnection conn = null;
    try {
      String attachmentName = "file";
      String attachmentFileName = "filecontent";
      String crlf = "\r\n";
      String twoHyphens = "--";
      // The Content-Type header and the opening and closing delimiters must all use this same
      // boundary value.
      String boundary =  "*****";

      conn = (HttpURLConnection) new URL(url).openConnection();
      // Both timeouts are in milliseconds, 30 seconds each; the body write has its own 30 second
      // wait below.
      conn.setConnectTimeout(30000);
      conn.setReadTimeout(30000);
      conn.setUseCaches(false);
      conn.setDoOutput(true);

      conn.setRequestMethod("POST");
      conn.setRequestProperty("Connection", "Keep-Alive");
      conn.setRequestProperty("Cache-Control", "no-cache");
      conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

      out = new DataOutputStream(conn.getOutputStream());
      out.writeBytes(twoHyphens + boundary + crlf);
      out.writeBytes("Content-Disposition: form-data; name=\"" + attachmentName + "\";filename=\"" + attachmentFileName + "\"" + crlf);
      out.writeBytes(crlf);
      // The content is written on a separate thread so that the write can time out.
      final CountDownLatch latch = new CountDownLatch(1);
      // Carries an IOException from the helper thread back here; the countDown in finally makes
      // the stored error visible once await returns.
      final ErrorHolder<IOException> errorHolder = new ErrorHolder<IOException>();
      Runnable uploader = new Runnable() {
        @Override
        public void run() {
          try {
            out.write(content);
          } catch (IOException e) {
            errorHolder.error = e;
          } finally {
            latch.countDown();
          }
        }
      };

      Thread uploadThread = new Thread(uploader);
      uploadThread.start();

      try {
        // await returns false when 30 seconds pass without countDown, and the IOException sends
        // that case to the outer catch.
        if (!latch.await(30L, TimeUnit.SECONDS)) {
          throw new IOException("Upload timeout.");
        }
      } catch (InterruptedException e) {
        // Restores the interrupt flag before converting to IOException, so code further up can
        // still see the interrupt.
        Thread.currentThread().interrupt();
        throw new IOException("Upload interrupted.");
      }

      if (errorHolder.error != null) {
        throw errorHolder.error;
      }

      out.writeBytes(crlf);
      out.writeBytes(twoHyphens + boundary + twoHyphens + crlf);

      out.flush();
      out.close();

      int responseCode = conn.getResponseCode();
      // A 200 or any other non-201 status is read from the error stream and reported as a failure.
      boolean isSuccess = responseCode == HttpURLConnection.HTTP_CREATED;

      InputStream in;
      if (isSuccess) {
        in = new BufferedInputStream(conn.getInputStream());
      } else {
        in = new BufferedInputStream(conn.getErrorStream());
      }
      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in,"UTF-8"));
      // Only the first line is read; on success it becomes the value handed to onSuccess.
      String line = bufferedReader.readLine();
      bufferedReader.close();
      in.close();

      // Report the response or the error
      if (!isSuccess || line == null) {
        callback.onFailure(new GetSocialApiException(1, "response: " + line, Collections.emptyList()));
      } else {
        callback.onSuccess(line);
      }


    } catch (IOException e) {
      // Connection errors, the write timeout and the interrupt all end here.
      callback.onFailure(new GetSocialException(1, "Failed to execute image, error: " + e.getMessage()));
    } finally {
      // Runs on every path, so the connection is released after success, an API error or an
      // IOException.
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  /**
   * A mutable box lets the anonymous Runnable, which can only capture final locals, report its
   * error.
   */
  private static final class ErrorHolder<T> {
    public T error;
  }
}
