// Stand-in for the smsdk services (com.branetra.smsdk.api.service.*): the DVR (DVRService: cameras, recordings,
// status, events, clips, thumbnails, streams), the accounts service (SpaceMonkeyAccountService) and the
// directory (SpaceMonkeyDirectoryService), which points every lookup of this DVR's hardware id back at this server:
// at its HTTPS listener when one runs (the DVR itself speaks HTTPS with a certificate named after its hardware id).
package standin;

import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;

/**
 * Answers directory, account and DVR requests from in-memory state. The constructor builds that
 * state: cameras 17 and 18, and hourly motion events over the day before startedAt. Recordings are
 * not stored; each call to recordings rebuilds the hour-long ranges from startedAt minus a day up
 * to the current time, so the last range grows until the next hour starts. handle dispatches on
 * method and path segments and turns unknown cameras, clips or recordings into Status errors.
 * Clips posted to web/v1/clips are kept under random UUIDs until deleted, and stream cuts
 * thumbnail indexes and blobs from one repeated placeholder JPEG, about ten seconds apart.
 */
@SuppressWarnings("unchecked")
public class DvrServer extends StandIn {
  static final DateTimeFormatter RECORDING_ID = DateTimeFormatter.ofPattern("yyyy-MM-dd-HH:mm:ss").withZone(ZoneOffset.UTC);
  static final long HOUR = 3600;
  final String hardwareId, serviceId;
  final long panelId, startedAt = now();
  final Map<Integer, Map<String, Object>> cameras = new TreeMap<>();
  final List<Map<String, Object>> events = new ArrayList<>();
  private final Map<String, Map<String, Object>> clips = new LinkedHashMap<>();
  /** TLS material (set by StandInServers) and the requests that came in over HTTPS ("GET /path"), oldest first. */
  StandInTls tls;
  public final List<String> httpsRequests = Collections.synchronizedList(new ArrayList<>());

  public DvrServer(String hardwareId, String serviceId, long panelId) {
    this.hardwareId = hardwareId;
    this.serviceId = serviceId;
    this.panelId = panelId;
    String[] names = {"Front Door", "Driveway"};
    for (int k = 0; k < names.length; k++) {
      int id = 17 + k;
      cameras.put(id, Json.map("id", id, "name", names[k], "days", 7L, "disabled", false));
      // Motion events every hour over the day before start, each with a 20 s clip.
      for (long t = startedAt - 24 * HOUR + 600 + k * 900; t < startedAt; t += HOUR)
        events.add(Json.map("id", newId("event"), "message", "Motion detected", "device_id", (long) id,
            "device_name", names[k], "event_time", iso(t), "thumbnail_name", "thumb-" + t + ".jpg",
            "clip_time", iso(t - 8), "timestamp", iso(t), "clip_length", 20L, "clip_name", "clip-" + id + "-" + t,
            "event_type", 1L, "clips_in_fabric", 0L, "epoch", t));
    }
  }

  static String iso(long epochSeconds) { return Instant.ofEpochSecond(epochSeconds).toString(); }

  /** Recording ranges: the cameras record continuously in hour-long segments from a day before start until now. */
  List<Map<String, Object>> recordings(int camera) {
    List<Map<String, Object>> out = new ArrayList<>();
    long end = now();
    for (long t = startedAt - 24 * HOUR; t < end; t += HOUR)
      out.add(Json.map("Id", RECORDING_ID.format(Instant.ofEpochSecond(t)), "CameraId", (long) camera,
          "StartTime", t * 1_000_000, "EndTime", Math.min(t + HOUR, end) * 1_000_000));
    return out;
  }

  private Map<String, Object> camera(String id) {
    Map<String, Object> c = null;
    try { c = cameras.get(Integer.parseInt(String.valueOf(id).replace("Video-", ""))); } catch (NumberFormatException e) { /* 404 below */ }
    if (c == null) throw new Status(404, "no camera " + id);
    return c;
  }

  @Override
  protected void handle(Req r) throws IOException {
    String[] s = r.seg;
    if (r.ex instanceof HttpsExchange) httpsRequests.add(r.method + " " + r.path);
    // ---- directory and accounts ----
    if (r.is("GET", "directory/mm/entry/hardware/*")) {
      if (!s[4].equals(hardwareId)) throw new Status(404, "unknown hardware " + s[4]);
      int dvrPort = httpsPort() > 0 ? httpsPort() : port();
      r.json(Json.map("address", Json.map("host", "127.0.0.1", "port", dvrPort, "local_ip", "127.0.0.1",
          "local_port", dvrPort, "protocol", "https")));
    } else if (r.is("GET", "users/self")) {
      r.json(Json.map("id", 1L, "volumes_available", 1L, "customer_type", "residential",
          "filesystem", Json.map("root_volume_id", "vol-" + hardwareId, "filesystem_id", "fs-" + hardwareId, "volumes", 1L, "initialized", true)));
    } else if (r.is("GET", "v2/playback/certs")) {
      if (!serviceId.equals(r.query.get("dvr_service_id"))) throw new Status(404, "unknown dvr_service_id");
      r.json(Json.map("pkcs12_b64", tls == null ? "" : tls.clientPkcs12B64, "hw_id", hardwareId));
    }
    // ---- DVR ----
    else if (r.is("GET", "cameras")) {
      r.json(Json.map("Cameras", cameras.keySet().stream().map(id -> Json.map("Name", "Video-" + id)).collect(Collectors.toList())));
    } else if (r.is("GET", "recordings")) {
      r.json(Json.map("Ranges", recordings((Integer) camera(String.valueOf(r.query.get("camera"))).get("id"))));
    } else if (r.is("GET", "web/v1/status")) {
      r.json(Json.map("entry", List.of(Json.map("key", "version", "value", "5"), Json.map("key", "status", "value", "ready"),
              Json.map("key", "auth-status", "value", "logged in"), Json.map("key", "hardware-type", "value", "standin")),
          "policy", Json.map("default_camera_days", 7L, "max_cameras_enabled", 8L),
          "cameras", new ArrayList<>(cameras.values()),
          "panel", Json.map("id", panelId, "timezone", "UTC", "version", "standin"),
          "quotas", List.of()));
    } else if (r.is("GET", "web/v1/events")) {
      int cam = (Integer) camera(r.query.get("camera_id")).get("id");
      long from = Long.parseLong(r.query.get("start_time")) / 1_000_000, to = Long.parseLong(r.query.get("stop_time")) / 1_000_000;
      r.json(events.stream().filter(e -> ((Long) e.get("device_id")) == cam)
          .filter(e -> (Long) e.get("epoch") >= from && (Long) e.get("epoch") <= to).collect(Collectors.toList()));
    } else if (r.is("GET", "web/v1/clips")) r.json(Json.map("clips", new ArrayList<>(clips.values())));
    else if (r.is("POST", "web/v1/clips")) {
      Map<String, Object> cam = camera(r.query.get("camera_id"));
      long start = Long.parseLong(r.query.get("startdatens")), dur = Long.parseLong(r.query.get("durationns"));
      if (dur <= 0) throw new Status(400, "durationns must be positive");
      String id = UUID.randomUUID().toString();
      Map<String, Object> clip = Json.map("id", id, "camera_id", cam.get("id"), "camera", "Video-" + cam.get("id"),
          "unix_date_ns", start, "duration_ns", dur);
      clips.put(id, clip);
      r.json(Json.map("success", true, "clip", clip));
    } else if (s.length >= 4 && r.path.startsWith("/web/v1/clips/")) {
      Map<String, Object> clip = clips.get(s[3]);
      if (clip == null) throw new Status(404, "no clip " + s[3]);
      if (r.is("DELETE", "web/v1/clips/*")) { clips.remove(s[3]); r.json(Json.map("success", true)); }
      else if (r.is("GET", "web/v1/clips/*")) r.send(200, "video/mp4", videoBytes(clip));
      else if (r.is("GET", "web/v1/clips/*/thumbnail")) r.send(200, "image/jpeg", placeholderJpeg());
      else if (r.is("POST", "web/v1/clips/*/shares")) {
        String link = origin() + "/web/v1/clips/" + s[3];
        r.json(Json.map("direct_link", link, "link", link));
      } else throw new Status(404, "not found");
    } else if (r.is("GET", "web/v1/preview")) {
      camera(r.query.get("camera_id"));
      r.send(200, "image/jpeg", placeholderJpeg());
    } else if (r.is("POST", "web/v1/guest-clip")) {
      Map<String, Object> cam = camera(r.query.get("camera_id"));
      r.send(200, "video/mp4", videoBytes(Json.map("camera_id", cam.get("id"), "unix_date_ns",
          Long.parseLong(r.query.get("start_date_us")) * 1000, "duration_ns", Long.parseLong(r.query.get("duration_us")) * 1000)));
    } else if (s.length == 4 && s[0].equals("camstreams")) stream(r, camera(s[1]), s[2], s[3]);
    else throw new Status(404, "not found");
  }

  /** HLS playlist, thumbnail index (version 1) and thumbnail blob of one recording segment. */
  private void stream(Req r, Map<String, Object> cam, String recordingId, String file) throws IOException {
    Map<String, Object> rec = recordings((Integer) cam.get("id")).stream().filter(x -> x.get("Id").equals(recordingId))
        .findFirst().orElseThrow(() -> new Status(404, "no recording " + recordingId));
    long seconds = ((Long) rec.get("EndTime") - (Long) rec.get("StartTime")) / 1_000_000;
    int count = (int) Math.max(1, seconds / 10);
    byte[] jpg = placeholderJpeg();
    if (file.equals("stream.m3u8")) {
      StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
      b.append("#EXT-X-ENDLIST\n");
      r.send(200, "application/vnd.apple.mpegurl", b.toString().getBytes(StandardCharsets.UTF_8));
    } else if (file.equals("stream.m3u8.jpgsblob.index")) {
      StringBuilder b = new StringBuilder("# version: 1\n");
      for (int k = 0; k < count; k++) b.append((long) k * jpg.length).append('\t').append(jpg.length).append('\t').append(k == 0 ? "0.0" : "10.0").append('\n');
      r.send(200, "text/plain", b.toString().getBytes(StandardCharsets.UTF_8));
    } else if (file.equals("stream.m3u8.jpgsblob")) {
      byte[] all = new byte[count * jpg.length];
      for (int k = 0; k < count; k++) System.arraycopy(jpg, 0, all, k * jpg.length, jpg.length);
      String range = r.header("Range");
      if (range != null && range.startsWith("bytes=")) {
        String[] p = range.substring(6).split("-");
        int from = Integer.parseInt(p[0]), to = p.length > 1 && !p[1].isEmpty() ? Math.min(Integer.parseInt(p[1]), all.length - 1) : all.length - 1;
        if (from > to) throw new Status(416, "range not satisfiable");
        r.setHeader("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        r.send(206, "application/octet-stream", Arrays.copyOfRange(all, from, to + 1));
      } else r.send(200, "application/octet-stream", all);
    } else throw new Status(404, "no " + file);
  }

  /** A camera's motion-event clips that overlap [from, to] (epoch seconds): event id, start, length, file name, event type. */
  synchronized List<Map<String, Object>> eventClips(long camera, long from, long to) {
    List<Map<String, Object>> out = new ArrayList<>();
    for (Map<String, Object> e : events) {
      long start = Instant.parse((String) e.get("clip_time")).getEpochSecond(), length = (Long) e.get("clip_length");
      if ((Long) e.get("device_id") == camera && start < to && start + length > from)
        out.add(Json.map("id", e.get("id"), "start", start, "length", length, "name", e.get("clip_name"), "type", e.get("event_type")));
    }
    return out;
  }

  /** The bytes of one of a camera's motion-event clips. */
  synchronized byte[] eventClip(long camera, String eventId) {
    Map<String, Object> c = eventClips(camera, Long.MIN_VALUE, Long.MAX_VALUE).stream().filter(e -> e.get("id").equals(eventId))
        .findFirst().orElseThrow(() -> new Status(404, "no clip " + eventId));
    return videoBytes(Json.map("camera_id", camera, "unix_date_ns", (Long) c.get("start") * 1_000_000_000L,
        "duration_ns", (Long) c.get("length") * 1_000_000_000L));
  }

  /** Placeholder "video" bytes: a short text naming the camera and time range (no real encoding). */
  private static byte[] videoBytes(Map<String, Object> clip) {
    return ("standin clip camera=" + clip.get("camera_id") + " start_ns=" + clip.get("unix_date_ns") + " duration_ns=" + clip.get("duration_ns"))
        .getBytes(StandardCharsets.UTF_8);
  }
}
