/*
 * Builds observables for two API calls, requesting an upload link and registering a push token,
 * and both go through one private form POST helper. Nothing is sent when an observable is built.
 * Each subscribe runs the request on the subscribing thread, then emits the first response line on
 * 200 or an error otherwise. Components.init makes one instance with the base URL it is given.
 */
package im.getsocial.sdk.core.communication;

import im.getsocial.sdk.core.OperationSystem;
import im.getsocial.sdk.core.communication.exception.GetSocialApiException;
import im.getsocial.sdk.functional.Func1;
import im.getsocial.sdk.functional.VoidFunc1;
import im.getsocial.sdk.functional.reactive.Observable;
import im.getsocial.sdk.functional.reactive.Subscriber;
import im.getsocial.sdk.mediaupload.b.ThriftConverter;
import im.getsocial.sdk.mediaupload.internal.MediaType;
import im.getsocial.sdk.mediaupload.internal.Purpose;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

/**
 * The communication layer: form POSTs to the API server at the base URL it is made with.
 */
public class YTZcIYQMce {

  private final String _apiUrl;

  public YTZcIYQMce(final String apiUrl) {
    _apiUrl = apiUrl;
  }

  /**
   * Emits the URL to upload the content to.
   */
  public Observable<String> a(final List<String> ids, final Purpose purpose, final MediaType type) {
    // ids are joined with commas and then URL-encoded, so ["a","b"] is sent as ids=a%2Cb and an
    // empty list as ids=. Purpose and type are sent as the names of their converted constants,
    // such as ACTIVITY and IMAGE.
    return post("/uploadLink",
      "ids", String.join(",", ids),
      "purpose", ThriftConverter.toThriftPurpose(purpose).name(),
      "type", ThriftConverter.toThriftType(type).name());
  }

  /**
   * The response line is dropped and replaced by a single null emission, so a subscriber sees
   * success as onNext(null) and any failure as onError.
   */
  public Observable<Void> a(final String pushToken, final String languageCode, final OperationSystem os) {
    return post("/pushToken", "token", pushToken, "language", languageCode, "os", os.name())
      .flatMap(new Func1<String, Observable<Void>>() {
        @Override
        public Observable<Void> call(final String ignored) {
          return Observable.just(null);
        }
      });
  }

  /**
   * Sends the name and value pairs on subscribe and emits the first line of a 200 response.
   */
  private Observable<String> post(final String path, final String... fields) {
    // The source runs once per subscribe, so subscribing twice sends two requests.
    return Observable.create(new VoidFunc1<Subscriber<? super String>>() {
      @Override
      public void callVoid(final Subscriber<? super String> subscriber) {
        final String line;
        final int status;
        HttpURLConnection conn = null;
        try {
          final StringBuilder body = new StringBuilder();
          // fields alternate name and value, and only the values are encoded: token "a b" and os
          // "ANDROID" give token=a+b&os=ANDROID.
          for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
              .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
          }
          conn = (HttpURLConnection) new URL(_apiUrl + path).openConnection();
          // Output must be enabled before getOutputStream, and writing and closing it sends the
          // body before the status is read.
          conn.setDoOutput(true);
          conn.setRequestMethod("POST");
          conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
          final OutputStream out = conn.getOutputStream();
          out.write(body.toString().getBytes("UTF-8"));
          out.close();

          // getResponseCode blocks until the reply arrives; any status other than 200, even 201,
          // takes the error-stream branch.
          status = conn.getResponseCode();
          final InputStream in = status == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
          // Only the first line is read, and a null stream or an empty body gives null, so a 200
          // with no body emits null.
          line = in == null ? null : new BufferedReader(new InputStreamReader(in, "UTF-8")).readLine();
        } catch (final IOException e) {
          // IO failures, a refused connection among them, reach onError as the raw IOException,
          // not as a GetSocialApiException. The return is needed because status and line are not
          // assigned on this path.
          subscriber.onError(e);
          return;
        } finally {
          // conn is still null when encoding or opening the connection threw.
          if (conn != null) {
            conn.disconnect();
          }
        }
        // Signals go out only after the connection is disconnected. For example, status 404 with
        // the line "Not Found" gives GetSocialApiException(404, "response: Not Found").
        if (status == HttpURLConnection.HTTP_OK) {
          subscriber.onNext(line);
        } else {
          subscriber.onError(new GetSocialApiException(status, "response: " + line, Collections.<String>emptyList()));
        }
      }
    });
  }
}
