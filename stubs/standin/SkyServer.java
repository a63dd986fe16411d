// Stand-in for the security-account service of com.branetra.vivintsdk.BranetraSkyService: login/authuser (session
// cookie), the system status with its cameras and DVR playback service, and camera event history (read from the DVR
// stand-in's events). It also feeds the backend stand-in's splat systems/cameras when standin.backend.splat=true.
package standin;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;

public class SkyServer extends StandIn {
  public static final String COOKIE = "sky_session";
  static final DateTimeFormatter QUERY = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
  static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
  private final Map<String, String> users;
  private final DvrServer dvr;
  private final Map<String, String> sessions = new HashMap<>(); // token -> e-mail
  public SkyServer(Map<String, String> users, DvrServer dvr) { this.users = users; this.dvr = dvr; }

  /** Base URL the vivintsdk client is built with (BranetraSky(client, baseUrl, false)). */
  public String apiUrl() { return origin() + "/api/"; }

  /** The one security system (the DVR's panel) shared by every configured user, in the backend's splat shape. */
  public synchronized List<Map<String, Object>> splatSystems(String email) {
    if (email == null || !users.containsKey(email.toLowerCase())) return List.of();
    return List.of(Json.map("panid", dvr.panelId, "add", "1 Stand-in Way", "cit", "Provo", "stat", "UT", "poc", "84604",
        "smsid", dvr.serviceId, "tz", "UTC", "cql", 100L, "loc", List.of(-111.6585, 40.2338), "e", email));
  }

  public synchronized List<Map<String, Object>> splatCameras(long panelId) {
    if (panelId != dvr.panelId) return List.of();
    synchronized (dvr) {
      return dvr.cameras.values().stream().map(c -> Json.map("cmac", String.format("00:00:5E:00:53:%02X", (Integer) c.get("id")),
          "cpt", 1L, "did", c.get("id"), "dn", c.get("name"), "dvre", true, "t", "camera_device")).collect(Collectors.toList());
    }
  }

  private Map<String, Object> loginResponse(String email) {
    Map<String, Object> system = Json.map("panid", dvr.panelId, "sol", 0L, "sn", "Home", "arid", 0L, "idb", false, "ad", true,
        "par", List.of(Json.map("s", 1L)));
    return Json.map("keep_signed_in", true, "is_read_only", false, "rs", "", "u", Json.map("ts", TS.format(LocalDateTime.now(ZoneOffset.UTC)),
        "e", email, "n", email.substring(0, email.indexOf('@')), "system", List.of(system), "_id", "sky-" + Math.abs(email.hashCode()),
        "lexp", 0L, "veri", Json.map("e", true)));
  }

  @Override
  protected void handle(Req r) throws IOException {
    String[] s = r.seg;
    if (s.length == 0 || !s[0].equals("api")) throw new Status(404, "not found");
    if (r.is("POST", "api/login")) {
      Map<String, Object> b = r.jsonBody();
      String email = String.valueOf(b.get("username")).toLowerCase();
      if (!String.valueOf(b.get("password")).equals(users.get(email))) throw new Status(401, "bad credentials");
      String token = UUID.randomUUID().toString();
      sessions.put(token, email);
      r.setHeader("Set-Cookie", COOKIE + "=" + token + "; Path=/; HttpOnly");
      r.json(loginResponse(email));
      return;
    }
    String email = sessions.get(String.valueOf(r.cookie(COOKIE)));
    if (email == null) throw new Status(401, "not signed in");
    if (r.is("GET", "api/authuser")) r.json(loginResponse(email));
    else if (r.is("GET", "api/systems/*")) {
      if (!s[2].equals(String.valueOf(dvr.panelId))) throw new Status(404, "no system " + s[2]);
      List<Object> devices;
      synchronized (dvr) {
        devices = dvr.cameras.values().stream().map(c -> Json.map("_id", c.get("id"), "n", c.get("name"), "t", "camera_device",
            "act", "camera", "ol", true, "ccom", true, "fea", Json.map("video_thumbnails", true))).collect(Collectors.toList());
      }
      r.json(Json.map("system", Json.map("_id", dvr.panelId, "add", "1 Stand-in Way", "cit", "Provo", "poc", "84604", "stat", "UT",
          "loc", Json.map("type", "Point", "coordinates", List.of(-111.6585, 40.2338)),
          "par", List.of(Json.map("panid", dvr.panelId, "d", devices, "ureg", List.of())),
          "srvs", List.of(Json.map("t", "SPMO_DVR", "exid", dvr.serviceId, "uid", email, "_id", "srv-" + dvr.serviceId)))));
    } else if (r.is("GET", "api/*/*/history/*")) {
      if (!s[1].equals(String.valueOf(dvr.panelId))) throw new Status(404, "no system " + s[1]);
      long cam = Long.parseLong(s[4]);
      long from = r.query.containsKey("af") ? epoch(r.query.get("af")) : r.query.containsKey("stad") ? epoch(r.query.get("stad")) : 0;
      long to = r.query.containsKey("stod") ? epoch(r.query.get("stod")) : Long.MAX_VALUE;
      int limit = Integer.parseInt(r.query.getOrDefault("lim", "100"));
      List<Object> his;
      synchronized (dvr) {
        his = dvr.events.stream().filter(e -> (Long) e.get("device_id") == cam)
            .filter(e -> (Long) e.get("epoch") >= from && (Long) e.get("epoch") <= to).limit(limit)
            .map(e -> Json.map("_id", e.get("id"), "clpt", e.get("clip_time"), "did", e.get("device_id"), "dn", e.get("device_name"),
                "clu", e.get("clip_name"), "edat", Json.map("camera_name", e.get("device_name")), "evt", e.get("event_type"),
                "thu", e.get("thumbnail_name"), "me", e.get("message"),
                "ts", TS.format(LocalDateTime.ofInstant(Instant.ofEpochSecond((Long) e.get("epoch")), ZoneOffset.UTC))))
            .collect(Collectors.toList());
      }
      r.json(Json.map("his", his));
    } else throw new Status(404, "not found");
  }

  private static long epoch(String q) { return LocalDateTime.parse(q, QUERY).toEpochSecond(ZoneOffset.UTC); }
}
