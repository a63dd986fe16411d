// Starts all stand-in servers together (backend, sign-in, security account, DVR/accounts/directory) and exposes
// their base URLs. Settings are system properties; run main() to start them and print the URLs.
package standin;

import java.io.IOException;
import java.util.TreeMap;
import java.util.Map;

public class StandInServers implements AutoCloseable {
  public final SignInServer signIn;
  public final BackendServer backend;
  public final DvrServer dvr;
  public final SkyServer sky;

  /** Starts everything with the settings from system properties (listed at main). */
  public static StandInServers start() throws IOException { return new StandInServers(); }

  private StandInServers() throws IOException {
    Map<String, String> users = StandIn.users();
    String hwid = System.getProperty("standin.dvr.hardwareId", "standin-dvr-1");
    String serviceId = System.getProperty("standin.dvr.serviceId", "standin-dvr-service-1");
    long panelId = Long.parseLong(System.getProperty("standin.sky.panelId", "1001"));
    signIn = new SignInServer(users);
    signIn.start(StandIn.intProp("standin.signin.port", 0));
    StandInTls tls = new StandInTls(hwid);
    dvr = new DvrServer(hwid, serviceId, panelId);
    dvr.tls = tls;
    dvr.start(StandIn.intProp("standin.dvr.port", 0));
    dvr.startHttps(StandIn.intProp("standin.dvr.httpsPort", 0), tls.serverConfigurator());
    sky = new SkyServer(users, dvr);
    sky.start(StandIn.intProp("standin.sky.port", 0));
    backend = new BackendServer(signIn::redeem, serviceId, hwid, tls.clientPkcs12B64);
    if (Boolean.getBoolean("standin.backend.splat")) backend.sky = sky;
    backend.dvr = dvr;
    backend.start(StandIn.intProp("standin.backend.port", 0));
  }

  /** From now on the backend answers /v1/splat/* from the security-account stand-in (as standin.backend.splat=true). */
  public void splat() { backend.sky = sky; }

  /** Backend base URL (with trailing slash): the value for the StreetyBaseUrl preference. */
  public String backendUrl() { return backend.baseUrl(); }

  /** The value for Auth.authorizationEndpoint (the openid well-known document). */
  public String authorizationEndpoint() { return signIn.wellKnownUrl(); }

  /** Base URL for BranetraSky(client, baseUrl, false) / DefaultDvrServiceIdProvider's platform URL. */
  public String skyUrl() { return sky.apiUrl(); }

  /** Base URL for SpaceMonkeyDirectory.baseUrl and SpaceMonkeyAccounts.baseUrl; the DVR itself is found through the directory. */
  public String dvrUrl() { return dvr.baseUrl(); }

  public Map<String, String> urls() {
    return new TreeMap<>(Map.of("backend", backendUrl(), "signIn", authorizationEndpoint(), "sky", skyUrl(), "dvr", dvrUrl()));
  }

  @Override
  public void close() { backend.stop(); sky.stop(); dvr.stop(); signIn.stop(); }

  /**
   * Settings (system properties): standin.backend.port, standin.signin.port, standin.sky.port, standin.dvr.port,
   * standin.dvr.httpsPort (the DVR's own HTTPS listener) (0 = any free port, the default); standin.users=email:password,... (default demo@example.com:demo1234);
   * standin.dvr.hardwareId, standin.dvr.serviceId, standin.sky.panelId; standin.backend.splat=true to have the
   * backend answer /v1/splat/* from the security-account stand-in (otherwise 404, read by the app as "no systems").
   */
  public static void main(String[] args) throws Exception {
    StandInServers s = start();
    s.urls().forEach((k, v) -> System.out.println(k + ": " + v));
    System.out.println("users: " + String.join(", ", StandIn.users().keySet()));
    Runtime.getRuntime().addShutdownHook(new Thread(s::close));
    Thread.currentThread().join();
  }
}
