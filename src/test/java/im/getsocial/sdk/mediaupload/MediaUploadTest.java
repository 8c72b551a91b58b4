/*
 * Tests media upload end to end against the in-process ApiServer, along with the pieces it relies
 * on: HttpMediaUploader's status handling, GetUploadLinkFunc's argument check, ThriftConverter's
 * name mapping and MediaContent's content rule. Each test gets a fresh server on a free port and
 * fresh components aimed at it. Results are read right after the upload call returns, so the tests
 * rely on the callback having already run by then.
 */
package im.getsocial.sdk.mediaupload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import apiserver.ApiServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import im.getsocial.sdk.Callback;
import im.getsocial.sdk.GetSocialException;
import im.getsocial.sdk.core.component.Components;
import im.getsocial.sdk.mediaupload.a.GetUploadLinkFunc;
import im.getsocial.sdk.mediaupload.b.ThriftConverter;
import im.getsocial.sdk.mediaupload.c.MediaUploadTask;
import im.getsocial.sdk.mediaupload.internal.HttpMediaUploader;
import im.getsocial.sdk.mediaupload.internal.MediaContent;
import im.getsocial.sdk.mediaupload.internal.MediaType;
import im.getsocial.sdk.mediaupload.internal.Purpose;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MediaUploadTest {

  private ApiServer _server;
  private String _apiUrl;

  @Before
  public void start() throws IOException {
    // Port 0 lets the OS choose a free port, which port() then reads back.
    _server = new ApiServer(0);
    _apiUrl = "http://127.0.0.1:" + _server.port();
    // Registering again for each test discards the push state and API client left by the previous
    // test.
    Components.init(_apiUrl, "device-token");
  }

  @After
  public void stop() {
    _server.stop();
  }

  @Test
  public void uploadsStoreEachContentUnderItsOwnMediaId() {
    // The bytes include CR, LF and two dashes, the characters of multipart delimiters, so a parse
    // that cut the content at them would fail the comparison.
    final byte[] image = {1, 2, '\r', '\n', '-', '-', 3};
    // 100000 random bytes from a fixed seed, the same on every run and large enough to need
    // several 8192-byte reads on the server.
    final byte[] video = new byte[100000];
    new Random(1).nextBytes(video);

    final Result first = upload(MediaContent.withImageData(image));
    final Result second = upload(MediaContent.withVideoData(video));

    // The server names each upload with a random UUID, so the two ids must differ and each must
    // map back to exactly the bytes sent.
    assertNotEquals(first.mediaId, second.mediaId);
    assertArrayEquals(image, _server.media.get(first.mediaId));
    assertArrayEquals(video, _server.media.get(second.mediaId));
  }

  @Test
  public void uploadFailuresReachOnFailure() {
    // With this base the link request goes to /missing/uploadLink, which matches no server
    // context, so the JDK server answers 404.
    Components.init(_apiUrl + "/missing", "device-token");
    final Result unknownPath = upload(MediaContent.withImageData(new byte[] {1}));
    assertNull(unknownPath.mediaId);
    // The test expects the HTTP status itself in onFailure, not the code 1 that
    // GetSocialExceptionAdapter assigns.
    assertEquals(404, unknownPath.failure.getErrorCode());
  }

  @Test
  public void httpMediaUploaderFailsWithoutA201() throws IOException {
    // A bare server that answers every path with 200 and no body, so the upload never gets the 201
    // it needs.
    final HttpServer answers200 = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    answers200.createContext("/", new HttpHandler() {
      @Override
      public void handle(final HttpExchange exchange) throws IOException {
        // A length of -1 sends no response body.
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
      }
    });
    answers200.start();
    final String url = "http://127.0.0.1:" + answers200.getAddress().getPort() + "/upload";
    final Result answered = new Result();
    new HttpMediaUploader().execute(url, new byte[] {1}, answered);
    // Once stopped, nothing listens at the URL, so the second call fails at connection time.
    answers200.stop(0);
    final Result unreachable = new Result();
    new HttpMediaUploader().execute(url, new byte[] {1}, unreachable);

    assertNull(answered.mediaId);
    assertNotNull(answered.failure);
    // A connection failure gives code 1, the code GetSocialExceptionAdapter uses for throwables
    // without one.
    assertEquals(1, unreachable.failure.getErrorCode());
  }

  @Test
  public void getUploadLinkFuncChecksIdsAndRequestsNothingWithoutContent() {
    try {
      // Null ids are refused at construction, and the message points to an empty list instead.
      new GetUploadLinkFunc(null, Purpose.ACTIVITY, null);
      fail();
    } catch (final IllegalArgumentException e) {
      assertEquals("Can not create GetUploadLinkFunc with null ids(use empty array instead)", e.getMessage());
    }

    // The server is stopped first, so any request that was sent would fail and set failure; both
    // fields staying null shows that no callback ran for null content or zero bytes.
    _server.stop();
    for (final MediaContent none : Arrays.asList(null, MediaContent.withImageData(new byte[0]))) {
      final Result result = upload(none);
      assertNull(result.failure);
      assertNull(result.mediaId);
    }
  }

  @Test
  public void thriftConverterMapsEveryConstant() {
    // Comparing names over values() fails as soon as one enum gains a constant without a
    // counterpart of the same name.
    for (final Purpose purpose : Purpose.values()) {
      assertEquals(purpose.name(), ThriftConverter.toThriftPurpose(purpose).name());
    }
    for (final MediaType type : MediaType.values()) {
      assertEquals(type.name(), ThriftConverter.toThriftType(type).name());
    }
  }

  @Test
  public void mediaContentNeedsBytesAndAType() {
    // Content counts only with at least one byte and a non-null type.
    assertTrue(MediaContent.withImageData(new byte[] {1}).hasContent());
    assertFalse(MediaContent.withImageData(new byte[0]).hasContent());
    assertFalse(new MediaContent(new byte[] {1}, null).hasContent());
  }

  /**
   * Each call uses a new MediaUploadTask and its own Result, so one upload's outcome can't show up
   * in another's.
   */
  private static Result upload(final MediaContent content) {
    final Result result = new Result();
    new MediaUploadTask().upload(content, Purpose.ACTIVITY, result);
    return result;
  }

  /**
   * Both fields stay null until their callback runs, so null in both means neither callback was
   * called.
   */
  private static final class Result implements Callback<String> {

    String mediaId;
    GetSocialException failure;

    @Override
    public void onSuccess(final String result) {
      mediaId = result;
    }

    @Override
    public void onFailure(final GetSocialException exception) {
      failure = exception;
    }
  }
}
