// Stand-in support: the common HTTP plumbing (JDK HttpServer on 127.0.0.1) of the stand-in servers.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;

public abstract class StandIn {
  /** Thrown by handlers to answer with a status and an {"error": message} body. */
  public static class Status extends RuntimeException {
    final int code;
    public Status(int code, String message) { super(message); this.code = code; }
  }

  private HttpServer server;
  private final AtomicLong ids = new AtomicLong(1);

  /** Starts on 127.0.0.1 at the given port (0 = any free port). */
  public synchronized StandIn start(int port) throws IOException {
    server = serve(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
    return this;
  }

  private HttpsServer https;

  /** Also answers over HTTPS on 127.0.0.1 at the given port (0 = any free port), with the given TLS setup. */
  public synchronized StandIn startHttps(int port, HttpsConfigurator tls) throws IOException {
    HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    s.setHttpsConfigurator(tls);
    https = (HttpsServer) serve(s);
    return this;
  }

  private HttpServer serve(HttpServer s) {
    s.createContext("/", ex -> {
      Req r = new Req(ex);
      try {
        synchronized (this) { handle(r); }
      } catch (Status st) {
        r.json(st.code, Json.map("error", st.getMessage()));
      } catch (RuntimeException e) {
        r.json(400, Json.map("error", String.valueOf(e)));
      } finally {
        ex.close();
      }
    });
    s.setExecutor(Executors.newCachedThreadPool(t -> { Thread th = new Thread(t, getClass().getSimpleName()); th.setDaemon(true); return th; }));
    s.start();
    return s;
  }

  public void stop() {
    if (server != null) server.stop(0);
    if (https != null) https.stop(0);
  }

  /** The HTTPS port (see startHttps), or -1. */
  public int httpsPort() { return https == null ? -1 : https.getAddress().getPort(); }

  public int port() { return server.getAddress().getPort(); }

  /** Base URL with a trailing slash, e.g. http://127.0.0.1:1234/ */
  public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

  protected String origin() { return "http://127.0.0.1:" + port(); }

  protected abstract void handle(Req r) throws IOException;

  protected String newId(String prefix) { return prefix + "-" + ids.getAndIncrement(); }

  protected static long now() { return System.currentTimeMillis() / 1000; }

  public static int intProp(String name, int def) { return Integer.parseInt(System.getProperty(name, String.valueOf(def))); }

  /** Users from standin.users=email:password,... (default one demo user). */
  public static Map<String, String> users() {
    Map<String, String> m = new LinkedHashMap<>();
    for (String p : System.getProperty("standin.users", "demo@example.com:demo1234").split(",")) {
      int c = p.indexOf(':');
      if (c > 0) m.put(p.substring(0, c).trim().toLowerCase(), p.substring(c + 1));
    }
    return m;
  }

  private static byte[] jpeg;

  /** A tiny generated JPEG used for every placeholder thumbnail. */
  public static synchronized byte[] placeholderJpeg() {
    if (jpeg == null) {
      try {
        BufferedImage img = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 9; y++) img.setRGB(x, y, (x * 15) << 16 | (y * 28) << 8 | 0x60);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", o);
        jpeg = o.toByteArray();
      } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    return jpeg;
  }

  /** One request: method, path segments, query, body, cookies, and the ways to answer. */
  public static class Req {
    public final HttpExchange ex;
    public final String method, path;
    public final String[] seg;
    public final Map<String, String> query = new LinkedHashMap<>();
    private byte[] body;

    Req(HttpExchange ex) {
      this.ex = ex;
      method = ex.getRequestMethod();
      path = ex.getRequestURI().getPath();
      seg = Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
      parseForm(ex.getRequestURI().getRawQuery(), query);
    }

    static void parseForm(String raw, Map<String, String> into) {
      if (raw == null) return;
      for (String p : raw.split("&")) {
        if (p.isEmpty()) continue;
        int e = p.indexOf('=');
        String k = dec(e < 0 ? p : p.substring(0, e)).trim(), v = e < 0 ? "" : dec(p.substring(e + 1));
        into.put(k, v);
      }
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** Matches the path against a pattern such as "v1/residence/*\/incident/*"; '*' matches one segment. */
    public boolean is(String m, String pattern) {
      if (!method.equals(m)) return false;
      String[] p = pattern.split("/");
      if (p.length != seg.length) return false;
      for (int k = 0; k < p.length; k++) if (!p[k].equals("*") && !p[k].equals(seg[k])) return false;
      return true;
    }

    public String header(String name) { return ex.getRequestHeaders().getFirst(name); }

    public String cookie(String name) {
      List<String> hs = ex.getRequestHeaders().get("Cookie");
      if (hs != null) for (String h : hs) for (String c : h.split(";")) {
        int e = c.indexOf('=');
        if (e > 0 && c.substring(0, e).trim().equals(name)) return c.substring(e + 1).trim();
      }
      return null;
    }

    public byte[] bytes() throws IOException {
      if (body == null) body = ex.getRequestBody().readAllBytes();
      return body;
    }

    public String text() throws IOException { return new String(bytes(), StandardCharsets.UTF_8); }

    public Map<String, Object> jsonBody() throws IOException { return Json.obj(text()); }

    /** Parts of a multipart body: each a map with "headers" (lower-cased names) and "data" (byte[]). */
    public List<Map<String, Object>> parts() throws IOException {
      String ct = header("Content-Type");
      int b = ct == null ? -1 : ct.indexOf("boundary=");
      if (b < 0) throw new Status(400, "not multipart");
      String boundary = ct.substring(b + 9).split(";")[0].replace("\"", "").trim();
      byte[] all = bytes();
      byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
      List<Map<String, Object>> out = new ArrayList<>();
      // The delimiter is matched at any byte offset in the body, whereas RFC 2046 has it begin the
      // body or follow a CRLF.
      int pos = indexOf(all, delim, 0);
      while (pos >= 0) {
        int start = pos + delim.length;
        if (start + 1 < all.length && all[start] == '-' && all[start + 1] == '-') break;
        start += 2; // CRLF after the delimiter
        int next = indexOf(all, delim, start);
        if (next < 0) break;
        int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        Map<String, String> hs = new LinkedHashMap<>();
        if (headEnd >= 0 && headEnd < next) {
          for (String line : new String(all, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
            int c = line.indexOf(':');
            if (c > 0) hs.put(line.substring(0, c).trim().toLowerCase(), line.substring(c + 1).trim());
          }
          start = headEnd + 4;
        } else start = Math.min(start, next);
        int end = Math.max(start, next - 2); // CRLF before the next delimiter
        out.add(Json.map("headers", hs, "data", Arrays.copyOfRange(all, start, end)));
        pos = next;
      }
      return out;
    }

    private static int indexOf(byte[] a, byte[] n, int from) {
      outer:
      for (int k = Math.max(0, from); k <= a.length - n.length; k++) {
        for (int j = 0; j < n.length; j++) if (a[k + j] != n[j]) continue outer;
        return k;
      }
      return -1;
    }

    public void send(int code, String contentType, byte[] data) throws IOException {
      if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
      if (data == null || data.length == 0 || method.equals("HEAD")) {
        ex.sendResponseHeaders(code, -1);
      } else {
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(data); }
      }
    }

    public void json(int code, Object v) throws IOException {
      send(code, "application/json; charset=utf-8", Json.write(v).getBytes(StandardCharsets.UTF_8));
    }

    public void json(Object v) throws IOException { json(200, v); }

    public void empty(int code) throws IOException { send(code, null, null); }

    public void redirect(String location) throws IOException {
      ex.getResponseHeaders().set("Location", location);
      send(302, null, null);
    }

    public void setHeader(String name, String value) { ex.getResponseHeaders().add(name, value); }
  }
}
