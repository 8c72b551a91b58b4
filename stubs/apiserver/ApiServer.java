/*
 * Stand-in for the API server the SDK talks to, which can't be had here. It serves the upload
 * link, the upload itself and push token registration on 127.0.0.1, with the JDK's HTTP server.
 * Run it with `java stubs/apiserver/ApiServer.java PORT`; tests start it in-process on port 0.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiServer {

  /** Uploaded bytes by media id. */
  public final Map<String, byte[]> media = new ConcurrentHashMap<>();

  /** The last form posted to /pushToken for each token: its fields by name. */
  public final Map<String, Map<String, String>> pushTokens = new ConcurrentHashMap<>();

  private final HttpServer _server;

  public ApiServer(final int port) throws IOException {
    _server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    _server.createContext("/uploadLink", new HttpHandler() {
      @Override
      public void handle(final HttpExchange exchange) throws IOException {
        read(exchange);
        answer(exchange, 200, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/upload");
      }
    });
    _server.createContext("/upload", new HttpHandler() {
      @Override
      public void handle(final HttpExchange exchange) throws IOException {
        final byte[] body = read(exchange);
        final String type = exchange.getRequestHeaders().getFirst("Content-Type");
        final byte[] closing = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9) + "--")
            .getBytes(StandardCharsets.ISO_8859_1);
        final byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = 0;
        while (!startsAt(body, blank, start)) {
          start++;
        }
        start += blank.length;
        int end = body.length - closing.length;
        while (!startsAt(body, closing, end)) {
          end--;
        }
        final String id = UUID.randomUUID().toString();
        media.put(id, Arrays.copyOfRange(body, start, end));
        System.out.println("stored media " + id + ": " + (end - start) + " bytes");
        answer(exchange, 201, id);
      }
    });
    _server.createContext("/pushToken", new HttpHandler() {
      @Override
      public void handle(final HttpExchange exchange) throws IOException {
        final Map<String, String> form = new HashMap<>();
        for (final String field : new String(read(exchange), StandardCharsets.UTF_8).split("&")) {
          final String[] pair = field.split("=", 2);
          form.put(pair[0], URLDecoder.decode(pair[1], "UTF-8"));
        }
        pushTokens.put(form.get("token"), form);
        System.out.println("push token " + form.get("token") + ", language " + form.get("language")
            + ", os " + form.get("os"));
        answer(exchange, 200, "");
      }
    });
    _server.start();
  }

  public int port() {
    return _server.getAddress().getPort();
  }

  public void stop() {
    _server.stop(0);
  }

  private static byte[] read(final HttpExchange exchange) throws IOException {
    final InputStream in = exchange.getRequestBody();
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }

  private static void answer(final HttpExchange exchange, final int status, final String body) throws IOException {
    final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    final OutputStream out = exchange.getResponseBody();
    out.write(bytes);
    out.close();
  }

  private static boolean startsAt(final byte[] data, final byte[] part, final int at) {
    for (int i = 0; i < part.length; i++) {
      if (data[at + i] != part[i]) {
        return false;
      }
    }
    return true;
  }

  public static void main(final String[] args) throws IOException {
    final ApiServer server = new ApiServer(Integer.parseInt(args[0]));
    System.out.println("API stand-in listening on http://127.0.0.1:" + server.port());
  }
}
