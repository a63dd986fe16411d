// Stand-in for the Streety backend (com.branetra.streety.api.backend.network.StreetWatchAPI): the endpoints the
// app's managers call, answered from what the app posted (kept in memory). Sign-in ends at /v1/authCallback.
package standin;

import java.io.IOException;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
public class BackendServer extends StandIn {
  public static final String COOKIE = "streetwatch_auth";
  private final Function<String, String> redeemCode; // one-time code from the sign-in server -> e-mail
  private final String dvrServiceId, dvrHardwareId, playbackPkcs12;
  /** When set (standin.backend.splat=true), splat systems and cameras are read from the security-account stand-in. */
  SkyServer sky;
  /** The DVR stand-in whose motion-event clips are the clips of the cameras it serves (set by StandInServers). */
  DvrServer dvr;

  private final Map<String, Map<String, Object>> users = new LinkedHashMap<>(), residences = new LinkedHashMap<>(),
      incidents = new LinkedHashMap<>(), intros = new LinkedHashMap<>(), cameras = new LinkedHashMap<>(),
      media = new LinkedHashMap<>(), devices = new LinkedHashMap<>();
  private final Map<String, String> sessions = new HashMap<>(), associations = new HashMap<>();
  private final Map<String, Set<String>> whitelist = new HashMap<>();

  /** playbackPkcs12: Base64 of the PKCS#12 (password "") handed out as playback access (see StandInTls). */
  public BackendServer(Function<String, String> redeemCode, String dvrServiceId, String dvrHardwareId, String playbackPkcs12) {
    this.playbackPkcs12 = playbackPkcs12;
    this.redeemCode = redeemCode;
    this.dvrServiceId = dvrServiceId;
    this.dvrHardwareId = dvrHardwareId;
  }

  private String authHeader(String state) {
    String cb = origin() + "/v1/authCallback" + (state == null ? "" : "?state=" + state);
    return "Bearer realm=\"device\",callback-url=\"" + cb + "\",ssid-scope-url=\"" + baseUrl() + "\""
        + (state == null ? "" : ",state=\"" + state + "\"");
  }

  @Override
  protected void handle(Req r) throws IOException {
    String uid = sessions.get(String.valueOf(r.cookie(COOKIE)));
    if (r.is("GET", "v1/authCallback")) { authCallback(r, uid); return; }
    if (r.is("POST", "v1/authenticate/*")) { tokenSignIn(r, uid); return; }
    if (uid == null || r.is("GET", "v1/authHandshake")) { // the handshake always answers with the sign-in details
      r.setHeader("WWW-Authenticate", authHeader(null));
      throw new Status(401, "authentication required");
    }
    Map<String, Object> user = users.get(uid);
    String[] s = r.seg;
    if (r.is("GET", "v1/user")) r.json(Json.map("user", userJson(user)));
    else if (r.is("PUT", "v1/user")) {
      Map<String, Object> b = r.jsonBody();
      for (String k : new String[]{"email", "fullName", "preferredName"}) if (b.get(k) != null) user.put(k, b.get(k));
      user.put("updatedTime", now());
      r.json(Json.map("user", userJson(user)));
    } else if (r.is("POST", "v1/user/avatar")) {
      Map<String, Object> part = r.parts().stream().filter(p -> disposition(p).contains("name=\"image\"")).findFirst()
          .orElseThrow(() -> new Status(400, "image part missing"));
      user.put("avatarUrl", String.valueOf(storeMedia(part).get("fullUrl")));
      user.put("updatedTime", now());
      r.json(Json.map("user", userJson(user)));
    } else if (r.is("GET", "v1/associate/*")) {
      if (!List.of("branetraPing", "google", "facebook", "accountKit").contains(s[2])) throw new Status(404, "no association with " + s[2] + " here");
      String state = UUID.randomUUID().toString();
      associations.put(state, uid);
      r.json(Json.map("WWW-Authenticate", authHeader(state)));
    } else if (r.is("GET", "v1/associateIdps")) // the providers offered for linking (v1/associate/* answers each)
      r.json(Json.map("associateIdentityProviders", Json.map("branetraPing", "Branetra", "google", "Google", "facebook", "Facebook",
          "accountKit", "Phone or email").entrySet().stream().map(e -> Json.map("type", e.getKey(), "name", e.getValue(),
          "authUri", origin() + "/v1/authHandshake", "associateUri", origin() + "/v1/associate/" + e.getKey(), "iconUri", ""))
          .collect(Collectors.toList())));
    else if (s.length == 3 && s[1].equals("authenticate")) throw new Status(501, s[2] + " sign-in needs a third party");
    else if (r.is("POST", "v1/residence")) {
      Map<String, Object> res = Json.map("id", newId("res"), "userId", uid, "creationTime", now(), "visible", true,
          "occupancyConfirmed", true, "moved", false, "neighborhoodRadius", 1609L, "panelId", 0L, "sentInvites", false);
      updateResidence(res, r.jsonBody());
      residences.put((String) res.get("id"), res);
      r.json(Json.map("residence", residenceJson(res)));
    } else if (r.is("POST", "v1/referral/accept")) {
      String id = String.valueOf(r.query.get("id"));
      Map<String, Object> referrer = users.values().stream()
          .filter(u -> id.equals(u.get("referralCode")) || id.equals(u.get("id"))).findFirst()
          .orElseThrow(() -> new Status(404, "unknown referral"));
      user.put("referredBy", referrer.get("id"));
      r.empty(204);
    } else if (r.is("GET", "v1/fabric/prepareClip")) throw new Status(501, "clip storage needs a third party");
    else if (r.is("GET", "v1/splat/systems")) {
      if (sky == null) throw new Status(404, "no security systems here");
      // the systems of the linked Branetra account, else of the user's own e-mail
      r.json(Json.map("systems", sky.splatSystems(((List<Map<String, Object>>) user.get("identities")).stream()
          .filter(i -> "branetraPing".equals(i.get("type"))).map(i -> (String) i.get("email")).findFirst()
          .orElse((String) user.get("email")))));
    } else if (r.is("GET", "v1/splat/cameras")) {
      if (sky == null) throw new Status(404, "no security systems here");
      r.json(sky.splatCameras(Long.parseLong(r.query.get("panel_id"))));
    } else if (r.is("POST", "v1/mobileDevice")) {
      Map<String, Object> b = r.jsonBody();
      if (b.get("deviceUuid") == null) throw new Status(400, "deviceUuid missing");
      b.put("userId", uid);
      devices.put((String) b.get("deviceUuid"), b);
      r.json(Json.map("mobileDevice", b));
    } else if (r.is("DELETE", "v1/mobileDevice/*")) {
      Map<String, Object> d = devices.get(s[2]);
      if (d == null || !uid.equals(d.get("userId"))) throw new Status(404, "device not registered");
      devices.remove(s[2]);
      r.json(new HashMap<>());
    } else if (s.length >= 3 && s[1].equals("media") && media.containsKey(s[2])) {
      Map<String, Object> m = media.get(s[2]);
      if (s.length == 4) r.send(200, "image/jpeg", placeholderJpeg());
      else r.send(200, (String) m.get("contentType"), (byte[]) m.get("data"));
    } else if (s.length >= 3 && s[1].equals("residence")) residence(r, uid, s);
    else throw new Status(404, "not found");
  }

  private void authCallback(Req r, String uid) throws IOException {
    String email = redeemCode.apply(r.query.get("code"));
    if (email == null) throw new Status(401, "invalid or used code");
    String state = r.query.get("state");
    if (state != null) { // association of a sign-in identity with the signed-in user
      String owner = associations.remove(state);
      if (owner == null || !owner.equals(uid)) throw new Status(403, "unknown association");
      ((List<Object>) users.get(uid).get("identities")).add(Json.map("type", "branetraPing", "email", email));
      r.json(Json.map("user", userJson(users.get(uid))));
      return;
    }
    Map<String, Object> user = users.values().stream().filter(u -> email.equalsIgnoreCase((String) u.get("email")))
        .findFirst().orElse(null);
    if (user == null) {
      user = Json.map("id", newId("user"), "email", email, "creationTime", now(), "updatedTime", now(),
          "referralCode", UUID.randomUUID().toString().substring(0, 8).toUpperCase(),
          "identities", new ArrayList<>(List.of(Json.map("type", "branetraPing", "email", email))));
      users.put((String) user.get("id"), user);
    }
    String token = UUID.randomUUID().toString();
    sessions.put(token, (String) user.get("id"));
    r.setHeader("Set-Cookie", COOKIE + "=" + token + "; Path=/; HttpOnly");
    r.json(Json.map("user", userJson(user)));
  }

  /**
   * Sign-in stand-in for v1/authenticate/google, facebook and accountKit: nothing is checked against a third party. The
   * identity is read from the token the app sends (Google: the e-mail claim of the id token's payload; Facebook and
   * Account Kit: the token itself); the user with that identity (for Google, also the user with that e-mail) is signed
   * in with the same session cookie as /v1/authCallback, made on first use. With state (from v1/associate/*) the
   * identity is linked to the signed-in user instead.
   */
  private void tokenSignIn(Req r, String uid) throws IOException {
    String type = r.seg[2];
    String key = Map.of("google", "googleIdToken", "facebook", "facebookAccessToken", "accountKit", "akAccessToken").get(type);
    if (key == null) throw new Status(404, "no sign-in with " + type);
    Object token = r.jsonBody().get(key);
    if (!(token instanceof String)) throw new Status(400, key + " missing");
    String id = type.equals("google") ? idTokenEmail((String) token) : (String) token;
    Map<String, Object> identity = Json.map("type", type, "email", id);
    String state = r.query.get("state");
    if (state != null) {
      String owner = associations.remove(state);
      if (owner == null || !owner.equals(uid)) throw new Status(403, "unknown association");
      ((List<Object>) users.get(uid).get("identities")).add(identity);
      r.json(Json.map("user", userJson(users.get(uid))));
      return;
    }
    Map<String, Object> user = users.values().stream().filter(u -> ((List<Object>) u.get("identities")).contains(identity)
        || type.equals("google") && id.equalsIgnoreCase((String) u.get("email"))).findFirst().orElse(null);
    if (user == null) {
      user = Json.map("id", newId("user"), "email", type.equals("google") ? id : null, "creationTime", now(),
          "updatedTime", now(), "referralCode", UUID.randomUUID().toString().substring(0, 8).toUpperCase(),
          "identities", new ArrayList<>(List.of(identity)));
      users.put((String) user.get("id"), user);
    }
    String session = UUID.randomUUID().toString();
    sessions.put(session, (String) user.get("id"));
    r.setHeader("Set-Cookie", COOKIE + "=" + session + "; Path=/; HttpOnly");
    r.json(Json.map("user", userJson(user)));
  }

  /** The e-mail claim of a JWT's payload (its signature is not checked). */
  private static String idTokenEmail(String jwt) {
    String[] parts = jwt.split("\\.");
    Object email = null;
    try {
      if (parts.length > 1) email = Json.obj(new String(Base64.getUrlDecoder().decode(parts[1]), java.nio.charset.StandardCharsets.UTF_8)).get("email");
    } catch (IllegalArgumentException e) {
      throw new Status(401, "id token unreadable: " + e.getMessage());
    }
    if (!(email instanceof String)) throw new Status(401, "id token carries no e-mail claim");
    return (String) email;
  }

  // ---- residence-scoped endpoints -------------------------------------------------------------------------

  private void residence(Req r, String uid, String[] s) throws IOException {
    Map<String, Object> res = residences.get(s[2]);
    if (res == null) throw new Status(404, "no residence " + s[2]);
    if (!uid.equals(res.get("userId"))) throw new Status(403, "not your residence");
    String rid = s[2];
    if (r.is("GET", "v1/residence/*")) r.json(Json.map("residence", residenceJson(res)));
    else if (r.is("PUT", "v1/residence/*")) {
      updateResidence(res, r.jsonBody());
      r.json(Json.map("residence", residenceJson(res)));
    } else if (r.is("GET", "v1/residence/*/neighborhood")) {
      r.json(Json.map("neighbors", neighborhood(res).stream().map(n -> neighbor(n, rid)).collect(Collectors.toList())));
    } else if (r.is("GET", "v1/residence/*/neighbor/*")) {
      r.json(Json.map("neighbor", neighbor(residenceOr404(s[4]), rid)));
    } else if (r.is("GET", "v1/residence/*/introductions/*")) {
      String key = s[4].equals("sent") ? "from" : s[4].equals("received") ? "to" : null;
      if (key == null) throw new Status(404, "not found");
      r.json(Json.map("introductions", intros.values().stream().filter(i -> rid.equals(i.get(key)))
          .map(i -> introJson(i, rid)).collect(Collectors.toList())));
    } else if (r.is("POST", "v1/residence/*/introduction")) {
      Map<String, Object> b = r.jsonBody();
      List<Object> out = new ArrayList<>();
      for (Object to : (List<Object>) b.getOrDefault("neighborResidenceIds", List.of())) {
        residenceOr404(String.valueOf(to));
        Map<String, Object> i = Json.map("id", newId("intro"), "from", rid, "to", to, "message",
            String.valueOf(b.getOrDefault("message", "")), "creationTime", now());
        intros.put((String) i.get("id"), i);
        out.add(introJson(i, rid));
      }
      r.json(Json.map("introductions", out));
    } else if (r.is("PUT", "v1/residence/*/introduction/*")) {
      Map<String, Object> i = intros.get(s[4]);
      if (i == null || !rid.equals(i.get("to"))) throw new Status(404, "no such introduction received");
      Object st = r.jsonBody().get("responseStatus");
      if (!"welcomed".equals(st) && !"ignored".equals(st)) throw new Status(400, "responseStatus must be welcomed or ignored");
      i.put("response", Json.map("responseStatus", st, "creationTime", now()));
      r.json(Json.map("introduction", introJson(i, rid)));
    } else if (r.is("GET", "v1/residence/*/incidents")) {
      List<Map<String, Object>> l = incidents.values().stream().filter(i -> visible(i, rid))
          .sorted(Comparator.comparing(i -> -(Long) i.get("creationTime"))).map(i -> incidentJson(i, rid))
          .collect(Collectors.toList());
      r.json(Json.map("incidents", l));
    } else if (r.is("POST", "v1/residence/*/incident")) {
      List<Object> attachments = new ArrayList<>();
      Map<String, Object> b = bodyAndMedia(r, attachments);
      List<String> targets = new ArrayList<>();
      for (Object t : (List<Object>) b.getOrDefault("targetResidenceIds", List.of())) targets.add(residenceOr404(String.valueOf(t)).get("id").toString());
      Map<String, Object> inc = Json.map("id", newId("incident"), "residenceId", rid, "creationTime", now(),
          "type", b.getOrDefault("type", "other"), "body", String.valueOf(b.getOrDefault("body", "")),
          "videoTimeRange", b.get("videoTimeRange"), "targets", targets, "mediaAttachments", attachments,
          "followers", new LinkedHashSet<>(List.of(uid)), "messages", new ArrayList<>(), "videoResponses", new ArrayList<>());
      incidents.put((String) inc.get("id"), inc);
      r.json(Json.map("incident", incidentJson(inc, rid)));
    } else if (s.length >= 5 && s[3].equals("incident")) incident(r, uid, rid, s);
    else if (r.is("GET", "v1/residence/*/playbackAccess/*")) {
      if (!s[4].equals(dvrServiceId)) throw new Status(404, "no playback access to " + s[4]);
      r.json(Json.map("playbackAccess", Json.map("pkcs12B64", playbackPkcs12, "hardwareId", dvrHardwareId,
          "issuedAt", now(), "expiresAt", now() + 86400)));
    } else if (r.is("GET", "v1/residence/*/cameras") || r.is("GET", "v1/residence/*/cameras/*")) {
      syncCameras(res);
      String which = s.length == 5 ? s[4] : "all";
      r.json(Json.map("sharedCameras", Json.map(
          "ownedCameras", which.equals("guest") ? List.of() : camerasOf(rid, true),
          "guestCameras", which.equals("owned") ? List.of() : camerasOf(rid, false))));
    } else if (r.is("POST", "v1/residence/*/camera")) {
      Map<String, Object> b = r.jsonBody();
      if (b.get("cameraName") == null) throw new Status(400, "cameraName missing");
      Map<String, Object> cam = Json.map("id", UUID.randomUUID().toString(), "owner", rid, "platformCameraId",
          b.getOrDefault("platformCameraId", 0L), "monkeyId", b.get("monkeyId"), "cameraName", b.get("cameraName"),
          "dvrEnabled", b.get("monkeyId") != null, "guests", new LinkedHashMap<String, String>());
      cameras.put((String) cam.get("id"), cam);
      applyGuests(cam, b);
      r.json(Json.map("sharedCameras", Json.map("ownedCameras", camerasOf(rid, true), "guestCameras", camerasOf(rid, false))));
    } else if (s.length >= 5 && s[3].equals("camera")) camera(r, rid, s);
    else if (r.is("GET", "v1/residence/*/arloCameras") || r.is("GET", "v1/residence/*/arloCameras/*")) {
      r.json(Json.map("arloCameras", Json.map("ownedCameras", List.of(), "guestCameras", List.of())));
    } else if (s.length >= 6 && s[3].equals("videoShare")) {
      Map<String, Object> share = findShare(s[4], rid), range = (Map<String, Object>) share.get("timeRange");
      Map<String, Object> cam = cameras.getOrDefault(share.get("swCameraUuid"), Map.of());
      long from = ((Number) range.get("startTime")).longValue(), to = ((Number) range.get("endTime")).longValue();
      if (r.is("GET", "v1/residence/*/videoShare/*/clips")) r.json(Json.map("cameraClips", clipsOf(cam, rid, from, to)));
      else if (r.is("GET", "v1/residence/*/videoShare/*/arloClips")) r.json(Json.map("arloClips", List.of()));
      else if (r.is("GET", "v1/residence/*/videoShare/*/clip/*") || r.is("GET", "v1/residence/*/videoShare/*/clip/*/thumbnail"))
        clip(r, cam, rid, s[6], from, to);
      else throw new Status(404, "no clip " + s[s.length - 1] + " in share " + share.get("videoShareId"));
    } else if (s.length >= 4 && s[3].equals("whitelisted_cameras")) {
      Set<String> wl = whitelist.computeIfAbsent(rid, k -> new LinkedHashSet<>());
      if (r.is("GET", "v1/residence/*/whitelisted_cameras")) { r.json(Json.map("swCameraUUIDs", new ArrayList<>(wl))); return; }
      if (r.is("DELETE", "v1/residence/*/whitelisted_cameras/*")) {
        if (!wl.remove(s[4])) throw new Status(404, "camera not whitelisted");
      } else {
        List<Object> ids = (List<Object>) r.jsonBody().getOrDefault("swCameraUUIDs", List.of());
        for (Object id : ids) if (id == null || !cameras.containsKey(id) || !rid.equals(cameras.get(id).get("owner"))) throw new Status(400, "not your camera: " + id);
        if (r.method.equals("PUT")) wl.clear();
        else if (!r.method.equals("POST")) throw new Status(405, "method not allowed");
        for (Object id : ids) wl.add((String) id);
      }
      r.json(Json.map("swCameraUUIDs", new ArrayList<>(wl)));
    } else throw new Status(404, "not found");
  }

  private void camera(Req r, String rid, String[] s) throws IOException {
    Map<String, Object> cam = cameras.get(s[4]);
    if (cam == null) throw new Status(404, "no camera " + s[4]);
    boolean owner = rid.equals(cam.get("owner"));
    if (!owner && !((Map<String, String>) cam.get("guests")).containsKey(rid)) throw new Status(403, "camera not shared with you");
    if (r.is("GET", "v1/residence/*/camera/*/thumbnail")) r.send(200, "image/jpeg", placeholderJpeg());
    else if (r.is("GET", "v1/residence/*/camera/*/clips")) r.json(Json.map("cameraClips", clipsOf(cam, rid, Long.MIN_VALUE, Long.MAX_VALUE)));
    else if (r.is("GET", "v1/residence/*/camera/*/clip/*") || r.is("GET", "v1/residence/*/camera/*/clip/*/thumbnail"))
      clip(r, cam, rid, s[6], Long.MIN_VALUE, Long.MAX_VALUE);
    else if (r.is("DELETE", "v1/residence/*/camera/*")) {
      if (owner) cameras.remove(s[4]); else ((Map<String, String>) cam.get("guests")).remove(rid);
      r.json(new HashMap<>());
    } else if (r.is("PUT", "v1/residence/*/camera/*")) {
      if (!owner) throw new Status(403, "only the owner can change a camera");
      Map<String, Object> b = r.jsonBody();
      if (b.get("cameraName") != null) cam.put("cameraName", b.get("cameraName"));
      applyGuests(cam, b);
      r.empty(204);
    } else throw new Status(404, "not found");
  }

  /** A camera's clips that overlap [from, to] (epoch seconds): the DVR stand-in's motion-event clips of that camera. */
  private List<Object> clipsOf(Map<String, Object> cam, String viewer, long from, long to) {
    List<Object> out = new ArrayList<>();
    if (dvr == null || !dvr.hardwareId.equals(cam.get("monkeyId"))) return out;
    for (Map<String, Object> c : dvr.eventClips(((Number) cam.get("platformCameraId")).longValue(), from, to))
      out.add(Json.map("clipId", c.get("id"), "swCameraUuid", cam.get("id"), "ownerNeighbor", neighbor(residences.get(cam.get("owner")), viewer),
          "platformCameraId", cam.get("platformCameraId"), "startTime", c.get("start"), "clipLength", c.get("length"),
          "clipFileName", c.get("name"), "clipEventType", c.get("type")));
    return out;
  }

  /** One of the camera's clips in [from, to]: its bytes from the DVR stand-in, or (.../thumbnail) its thumbnail. */
  private void clip(Req r, Map<String, Object> cam, String viewer, String clipId, long from, long to) throws IOException {
    if (clipsOf(cam, viewer, from, to).stream().noneMatch(c -> clipId.equals(((Map<String, Object>) c).get("clipId"))))
      throw new Status(404, "no clip " + clipId);
    if (r.seg.length == 8) r.send(200, "image/jpeg", placeholderJpeg());
    else r.send(200, "video/mp4", dvr.eventClip(((Number) cam.get("platformCameraId")).longValue(), clipId));
  }

  private void incident(Req r, String uid, String rid, String[] s) throws IOException {
    Map<String, Object> inc = incidents.get(s[4]);
    if (inc == null || !visible(inc, rid)) throw new Status(404, "no incident " + s[4]);
    boolean reporter = rid.equals(inc.get("residenceId"));
    String act = s.length > 5 ? s[5] : "";
    if (r.is("GET", "v1/residence/*/incident/*")) { r.json(Json.map("incident", incidentJson(inc, rid))); return; }
    if (r.is("PUT", "v1/residence/*/incident/*")) {
      if (!reporter) throw new Status(403, "only the reporter can edit");
      inc.put("body", String.valueOf(r.jsonBody().getOrDefault("body", "")));
    } else if (r.is("POST", "v1/residence/*/incident/*/resolve")) {
      if (!reporter) throw new Status(403, "only the reporter can resolve");
      inc.put("resolutionTime", now());
      inc.put("resolutionMessage", r.jsonBody().get("resolutionMessage"));
    } else if (r.is("POST", "v1/residence/*/incident/*/unresolve")) {
      if (!reporter) throw new Status(403, "only the reporter can unresolve");
      inc.remove("resolutionTime");
      inc.remove("resolutionMessage");
    } else if (r.is("POST", "v1/residence/*/incident/*/follow")) ((Set<String>) inc.get("followers")).add(uid);
    else if (r.is("POST", "v1/residence/*/incident/*/unfollow")) ((Set<String>) inc.get("followers")).remove(uid);
    else if (r.is("POST", "v1/residence/*/incident/*/infoResponse")) {
      List<Object> attachments = new ArrayList<>();
      Map<String, Object> b = bodyAndMedia(r, attachments);
      Map<String, Object> msg = Json.map("id", newId("message"), "residenceId", rid,
          "message", String.valueOf(b.getOrDefault("message", "")), "creationTime", now(),
          "ignored", Boolean.TRUE.equals(b.get("ignored")), "mediaAttachments", attachments);
      ((List<Object>) inc.get("messages")).add(msg);
      Map<String, Object> created = responses(inc, rid); // the response this request created, with its neighbour
      created.put("messageResponses", List.of(msg));
      created.put("videoResponses", List.of());
      r.json(Json.map("infoResponses", created));
      return;
    } else if (act.equals("videoResponse")) { videoResponse(r, rid, inc, s); return; }
    else throw new Status(404, "not found");
    r.json(Json.map("incident", incidentJson(inc, rid)));
  }

  private void videoResponse(Req r, String rid, Map<String, Object> inc, String[] s) throws IOException {
    List<Map<String, Object>> vrs = (List<Map<String, Object>>) inc.get("videoResponses");
    if (rid.equals(inc.get("residenceId"))) throw new Status(403, "the reporter does not answer its own request");
    if (r.is("POST", "v1/residence/*/incident/*/videoResponse")) {
      // One video response per residence and incident; posting again replaces its shares.
      Map<String, Object> vr = vrs.stream().filter(v -> rid.equals(v.get("residenceId"))).findFirst().orElse(null);
      if (vr == null) {
        vr = Json.map("videoResponseId", newId("videoResponse"), "residenceId", rid, "creationTime", now());
        vrs.add(vr);
      }
      vr.put("videoShares", newShares(r, rid));
      List<Object> simple = new ArrayList<>();
      for (Map<String, Object> sh : (List<Map<String, Object>>) vr.get("videoShares"))
        simple.add(Json.map("id", sh.get("videoShareId"), "swCameraUUID", sh.get("swCameraUuid"), "timeRange", sh.get("timeRange")));
      r.json(Json.map("residenceId", rid, "creationTime", vr.get("creationTime"), "videoShares", simple,
          "videoResponseId", vr.get("videoResponseId")));
      return;
    }
    Map<String, Object> vr = vrs.stream().filter(v -> v.get("videoResponseId").equals(s[6]) && rid.equals(v.get("residenceId")))
        .findFirst().orElseThrow(() -> new Status(404, "no video response " + s[6]));
    List<Map<String, Object>> shares = (List<Map<String, Object>>) vr.get("videoShares");
    if (r.is("POST", "v1/residence/*/incident/*/videoResponse/*/videoShare")) {
      List<Map<String, Object>> added = newShares(r, rid);
      shares.addAll(added);
      r.json(Json.map("videoShareIds", added.stream().map(a -> a.get("videoShareId")).collect(Collectors.toList())));
    } else if (r.is("DELETE", "v1/residence/*/incident/*/videoResponse/*")) {
      vrs.remove(vr);
      r.json(new HashMap<>());
    } else if (r.is("DELETE", "v1/residence/*/incident/*/videoResponse/*/videoShare/*")) {
      if (!shares.removeIf(sh -> s[8].equals(sh.get("videoShareId")))) throw new Status(404, "no video share " + s[8]);
      r.json(new HashMap<>());
    } else throw new Status(404, "not found");
  }

  private List<Map<String, Object>> newShares(Req r, String rid) throws IOException {
    List<Map<String, Object>> out = new ArrayList<>();
    for (Map<String, Object> v : (List<Map<String, Object>>) r.jsonBody().getOrDefault("videoShares", List.of())) {
      Map<String, Object> cam = cameras.get(String.valueOf(v.get("swCameraUuid")));
      if (cam == null || !rid.equals(cam.get("owner"))) throw new Status(400, "not your camera: " + v.get("swCameraUuid"));
      if (v.get("timeRange") == null) throw new Status(400, "timeRange missing");
      out.add(Json.map("videoShareId", newId("videoShare"), "swCameraUuid", cam.get("id"), "timeRange", v.get("timeRange"),
          "playbackAccessToken", UUID.randomUUID().toString()));
    }
    return out;
  }

  private Map<String, Object> findShare(String shareId, String rid) {
    for (Map<String, Object> inc : incidents.values()) {
      if (!rid.equals(inc.get("residenceId"))) continue; // shared with the residence that asked for the video
      for (Map<String, Object> vr : (List<Map<String, Object>>) inc.get("videoResponses"))
        for (Map<String, Object> sh : (List<Map<String, Object>>) vr.get("videoShares"))
          if (shareId.equals(sh.get("videoShareId"))) return sh;
    }
    throw new Status(404, "no video share " + shareId);
  }

  // ---- state helpers -------------------------------------------------------------------------------------

  private Map<String, Object> residenceOr404(String id) {
    Map<String, Object> res = residences.get(id);
    if (res == null) throw new Status(404, "no residence " + id);
    return res;
  }

  private void updateResidence(Map<String, Object> res, Map<String, Object> b) {
    for (String k : new String[]{"occupancyConfirmed", "moved", "neighborhoodRadius", "panelId", "sentInvites"})
      if (b.get(k) != null) res.put(k, b.get(k));
    Map<String, Object> loc = (Map<String, Object>) b.get("location");
    if (loc != null) {
      if (!(loc.get("latitude") instanceof Number) || !(loc.get("longitude") instanceof Number)) throw new Status(400, "location needs latitude and longitude");
      res.put("location", Json.map("id", "loc-" + res.get("id"), "address", loc.getOrDefault("address", ""),
          "latitude", ((Number) loc.get("latitude")).doubleValue(), "longitude", ((Number) loc.get("longitude")).doubleValue()));
    }
    if (res.get("location") == null) throw new Status(400, "location missing");
    res.put("updatedTime", now());
  }

  private Map<String, Object> storeMedia(Map<String, Object> part) {
    Map<String, String> h = (Map<String, String>) part.get("headers");
    String d = h.getOrDefault("content-disposition", "");
    int f = d.indexOf("filename=\"");
    String name = f < 0 ? "file" : d.substring(f + 10, d.indexOf('"', f + 10));
    byte[] data = (byte[]) part.get("data");
    String id = newId("media");
    media.put(id, Json.map("contentType", h.getOrDefault("content-type", "application/octet-stream"), "data", data));
    return Json.map("id", id, "fullUrl", origin() + "/v1/media/" + id, "thumbnailUrl", origin() + "/v1/media/" + id + "/thumbnail",
        "contentType", h.getOrDefault("content-type", "application/octet-stream"), "filename", name,
        "fullContentLength", (long) data.length, "thumbnailContentLength", (long) placeholderJpeg().length);
  }

  /** The JSON body, alone or as the unnamed part of a multipart body whose file parts are stored as media. */
  private Map<String, Object> bodyAndMedia(Req r, List<Object> attachments) throws IOException {
    if (!String.valueOf(r.header("Content-Type")).startsWith("multipart/")) return r.jsonBody();
    Map<String, Object> b = new LinkedHashMap<>();
    for (Map<String, Object> p : r.parts()) {
      if (disposition(p).contains("filename=")) attachments.add(storeMedia(p));
      else b = Json.obj(new String((byte[]) p.get("data"), "UTF-8"));
    }
    return b;
  }

  private static String disposition(Map<String, Object> part) {
    return ((Map<String, String>) part.get("headers")).getOrDefault("content-disposition", "");
  }

  private boolean visible(Map<String, Object> inc, String rid) {
    return rid.equals(inc.get("residenceId")) || ((List<String>) inc.get("targets")).contains(rid);
  }

  private List<Map<String, Object>> neighborhood(Map<String, Object> res) {
    Map<String, Object> a = (Map<String, Object>) res.get("location");
    double radius = ((Number) res.get("neighborhoodRadius")).doubleValue();
    return residences.values().stream().filter(o -> !o.get("userId").equals(res.get("userId")) && Boolean.TRUE.equals(o.get("visible")))
        .filter(o -> distance(a, (Map<String, Object>) o.get("location")) <= radius).collect(Collectors.toList());
  }

  private static double distance(Map<String, Object> a, Map<String, Object> b) {
    double la1 = Math.toRadians((Double) a.get("latitude")), la2 = Math.toRadians((Double) b.get("latitude"));
    double dla = la2 - la1, dlo = Math.toRadians((Double) b.get("longitude") - (Double) a.get("longitude"));
    double h = Math.pow(Math.sin(dla / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dlo / 2), 2);
    return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
  }

  private boolean introduced(String from, String to) {
    return intros.values().stream().anyMatch(i -> from.equals(i.get("from")) && (to == null || to.equals(i.get("to"))));
  }

  private boolean introducedTo(String to) { return intros.values().stream().anyMatch(i -> to.equals(i.get("to"))); }

  private void syncCameras(Map<String, Object> res) {
    long panel = ((Number) res.get("panelId")).longValue();
    if (sky == null || panel == 0) return;
    for (Map<String, Object> c : sky.splatCameras(panel)) {
      boolean known = cameras.values().stream().anyMatch(k -> res.get("id").equals(k.get("owner"))
          && ((Number) k.get("platformCameraId")).longValue() == ((Number) c.get("did")).longValue());
      if (!known) {
        String id = UUID.randomUUID().toString();
        cameras.put(id, Json.map("id", id, "owner", res.get("id"), "platformCameraId", c.get("did"), "monkeyId", dvrHardwareId,
            "cameraName", c.get("dn"), "dvrEnabled", c.get("dvre"), "guests", new LinkedHashMap<String, String>()));
      }
    }
  }

  private void applyGuests(Map<String, Object> cam, Map<String, Object> b) {
    Map<String, String> guests = (Map<String, String>) cam.get("guests");
    for (Map<String, Object> g : (List<Map<String, Object>>) b.getOrDefault("addCameraResidences", List.of()))
      guests.putIfAbsent(residenceOr404(String.valueOf(g.get("residenceId"))).get("id").toString(), UUID.randomUUID().toString());
    for (Map<String, Object> g : (List<Map<String, Object>>) b.getOrDefault("removeCameraResidences", List.of()))
      guests.remove(String.valueOf(g.get("residenceId")));
  }

  private List<Object> camerasOf(String rid, boolean owned) {
    List<Object> out = new ArrayList<>();
    for (Map<String, Object> c : cameras.values()) {
      Map<String, String> guests = (Map<String, String>) c.get("guests");
      boolean own = rid.equals(c.get("owner"));
      if (owned ? !own : !guests.containsKey(rid)) continue;
      List<Object> shared = new ArrayList<>();
      guests.forEach((g, token) -> { if (own || g.equals(rid)) shared.add(Json.map("accessToken", token, "neighbor", neighbor(residences.get(g), rid))); });
      out.add(Json.map("ownerNeighbor", neighbor(residences.get(c.get("owner")), rid), "platformCameraId", c.get("platformCameraId"),
          "swCameraUuid", c.get("id"), "monkeyId", c.get("monkeyId"), "cameraName", c.get("cameraName"),
          "sharedCameraResidence", shared, "dvrEnabled", c.get("dvrEnabled"),
          "whitelisted", whitelist.getOrDefault(c.get("owner"), Set.of()).contains(c.get("id"))));
    }
    return out;
  }

  // ---- JSON views ----------------------------------------------------------------------------------------

  private Map<String, Object> userJson(Map<String, Object> u) {
    List<Object> rs = residences.values().stream().filter(r -> u.get("id").equals(r.get("userId")))
        .map(this::residenceJson).collect(Collectors.toList());
    return Json.map("id", u.get("id"), "creationTime", u.get("creationTime"), "updatedTime", u.get("updatedTime"),
        "email", u.get("email"), "fullName", u.get("fullName"), "preferredName", u.get("preferredName"),
        "avatarUrl", u.get("avatarUrl"), "residences", rs, "identities", u.get("identities"), "referralCode", u.get("referralCode"));
  }

  private Map<String, Object> residenceJson(Map<String, Object> r) {
    Map<String, Object> m = new LinkedHashMap<>(r);
    m.remove("userId");
    m.put("sentInteraction", introduced((String) r.get("id"), null));
    m.put("receivedInteraction", introducedTo((String) r.get("id")));
    return m;
  }

  /** A residence as seen from the viewer's residence. */
  private Map<String, Object> neighbor(Map<String, Object> res, String viewer) {
    Map<String, Object> u = users.get(res.get("userId"));
    String id = (String) res.get("id");
    return Json.map("location", res.get("location"), "avatarUrl", u.get("avatarUrl"), "moved", res.get("moved"),
        "preferredName", u.get("preferredName") != null ? u.get("preferredName") : u.get("fullName"),
        "receivedInteraction", introduced(id, viewer), "residenceId", id, "sentInteraction", introduced(viewer, id),
        "userId", u.get("id"), "branetraConnected", ((Number) res.get("panelId")).longValue() != 0,
        "whitelistedCameraAvailable", !whitelist.getOrDefault(id, Set.of()).isEmpty());
  }

  private Map<String, Object> introJson(Map<String, Object> i, String viewer) {
    return Json.map("id", i.get("id"), "senderNeighbor", neighbor(residences.get(i.get("from")), viewer),
        "receiverNeighbor", neighbor(residences.get(i.get("to")), viewer), "message", i.get("message"),
        "creationTime", i.get("creationTime"), "response", i.get("response"));
  }

  private Map<String, Object> incidentJson(Map<String, Object> inc, String viewer) {
    String uid = (String) residences.get(viewer).get("userId");
    return Json.map("id", inc.get("id"), "creationTime", inc.get("creationTime"), "resolutionTime", inc.get("resolutionTime"),
        "reportingNeighbor", neighbor(residences.get(inc.get("residenceId")), viewer), "infoResponses", responses(inc, viewer),
        "mediaAttachments", inc.get("mediaAttachments"), "type", inc.get("type"), "body", inc.get("body"),
        "videoTimeRange", inc.get("videoTimeRange"), "resolutionMessage", inc.get("resolutionMessage"),
        "targetNeighbors", ((List<String>) inc.get("targets")).stream().map(t -> neighbor(residences.get(t), viewer)).collect(Collectors.toList()),
        "following", ((Set<String>) inc.get("followers")).contains(uid));
  }

  private Map<String, Object> responses(Map<String, Object> inc, String viewer) {
    Set<String> involved = new LinkedHashSet<>();
    involved.add((String) inc.get("residenceId"));
    involved.addAll((List<String>) inc.get("targets"));
    List<Map<String, Object>> msgs = (List<Map<String, Object>>) inc.get("messages");
    List<Map<String, Object>> vrs = (List<Map<String, Object>>) inc.get("videoResponses");
    msgs.forEach(m -> involved.add((String) m.get("residenceId")));
    vrs.forEach(v -> involved.add((String) v.get("residenceId")));
    Map<String, Object> neighbors = new LinkedHashMap<>(), states = new LinkedHashMap<>();
    for (String rid : involved) neighbors.put(rid, neighbor(residences.get(rid), viewer));
    for (String t : (List<String>) inc.get("targets")) {
      boolean ignored = msgs.stream().anyMatch(m -> t.equals(m.get("residenceId")) && Boolean.TRUE.equals(m.get("ignored")));
      boolean answered = msgs.stream().anyMatch(m -> t.equals(m.get("residenceId")) && !Boolean.TRUE.equals(m.get("ignored")))
          || vrs.stream().anyMatch(v -> t.equals(v.get("residenceId")));
      states.put((String) residences.get(t).get("userId"), answered ? "responded" : ignored ? "ignored" : "noResponse");
    }
    List<Object> videos = new ArrayList<>();
    for (Map<String, Object> v : vrs) {
      List<Object> shares = new ArrayList<>();
      for (Map<String, Object> sh : (List<Map<String, Object>>) v.get("videoShares")) {
        Map<String, Object> cam = cameras.getOrDefault(sh.get("swCameraUuid"), Map.of());
        shares.add(Json.map("videoShareId", sh.get("videoShareId"), "cameraName", cam.getOrDefault("cameraName", "Removed camera"),
            "monkeyId", cam.get("monkeyId"), "platformCameraId", cam.getOrDefault("platformCameraId", 0L),
            "playbackAccessToken", sh.get("playbackAccessToken"), "swCameraUuid", sh.get("swCameraUuid"),
            "timeRange", sh.get("timeRange"), "platform", "branetra"));
      }
      videos.add(Json.map("residenceId", v.get("residenceId"), "creationTime", v.get("creationTime"), "videoShares", shares,
          "videoResponseId", v.get("videoResponseId")));
    }
    return Json.map("neighbors", neighbors, "playbackResponses", List.of(), "messageResponses", msgs,
        "videoResponses", videos, "responseStates", states);
  }
}
