// Stand-in for the single-sign-on service walked by com.branetra.auth.Auth / auth.sso.PingWebService:
// the openid well-known document, the basic-auth adapter step, the credential step and one-time codes.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class SignInServer extends StandIn {
  private final Map<String, String> users;
  private final Map<String, String> pendingCallbacks = new HashMap<>(); // transaction -> callback-url
  private final Map<String, String> codes = new HashMap<>();            // one-time code -> e-mail

  public SignInServer(Map<String, String> users) { this.users = users; }

  /** The URL to set as Auth.authorizationEndpoint. */
  public String wellKnownUrl() { return origin() + "/.well-known/openid-configuration"; }

  /** Redeems a one-time code (once); returns the e-mail it was issued for, or null. */
  public synchronized String redeem(String code) { return code == null ? null : codes.remove(code); }

  @Override
  protected void handle(Req r) throws IOException {
    if (r.is("GET", ".well-known/openid-configuration")) {
      // The discovery document holds only issuer and authorization_endpoint, unlike a real OpenID
      // provider's, which also lists its token endpoint and supported response types.
      r.json(Json.map("issuer", origin(), "authorization_endpoint", origin() + "/as/authorization"));
    } else if (r.is("GET", "as/authorization")) {
      // Basic-auth adapter step: remember where to go back to and send the client to the login URL.
      String callback = r.query.get("callback-url");
      if (callback == null || callback.isEmpty()) throw new Status(400, "callback-url missing");
      if (!"BasicAuth".equalsIgnoreCase(String.valueOf(r.header("X-Branetra-Adapter")))) throw new Status(400, "unsupported adapter");
      String tx = UUID.randomUUID().toString();
      pendingCallbacks.put(tx, callback);
      r.redirect(origin() + "/as/login?tx=" + tx);
    } else if (r.is("GET", "as/login")) {
      String callback = pendingCallbacks.get(String.valueOf(r.query.get("tx")));
      if (callback == null) throw new Status(400, "unknown or used transaction");
      String auth = r.header("Authorization");
      String email = null;
      if (auth != null && auth.startsWith("Basic ")) {
        String cred = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        int c = cred.indexOf(':');
        String e = c < 0 ? "" : cred.substring(0, c).trim().toLowerCase();
        if (c > 0 && cred.substring(c + 1).equals(users.get(e))) email = e;
      }
      if (email == null) {
        r.setHeader("WWW-Authenticate", "Basic realm=\"standin\"");
        throw new Status(401, "bad credentials");
      }
      pendingCallbacks.remove(r.query.get("tx"));
      String code = UUID.randomUUID().toString().replace("-", "");
      codes.put(code, email);
      r.redirect(callback + (callback.contains("?") ? "&" : "?") + "code=" + code);
    } else throw new Status(404, "not found");
  }
}
