// Stand-in support: the certificates of the stand-in DVR, made at start (the real DVR's are issued by the DVR
// vendor's CA): a CA of its own, the DVR's server certificate (CN = the DVR's hardware id) and one client
// certificate, handed out as the PKCS#12 (password "") of the backend's playback-access answer. Built with
// Bouncy Castle's certificate builder (the JDK has no public one).
package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.*;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;
import java.util.concurrent.atomic.AtomicLong;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class StandInTls {
  private static final char[] NO_PASSWORD = new char[0];
  private final AtomicLong serials = new AtomicLong(System.currentTimeMillis());
  private final KeyPair caKeys, serverKeys, clientKeys;
  public final X509Certificate ca, server, client;
  /** Base64 of a PKCS#12 store (password "") with the client key and its chain (client, CA). */
  public final String clientPkcs12B64;

  public StandInTls(String hardwareId) {
    try {
      KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
      g.initialize(2048);
      caKeys = g.generateKeyPair();
      serverKeys = g.generateKeyPair();
      clientKeys = g.generateKeyPair();
      X500Name caName = new X500Name("CN=standin-dvr-ca, O=Stand-in");
      ca = issue(caName, caKeys.getPublic(), caName, true, null);
      server = issue(new X500Name("CN=" + hardwareId + ", O=Stand-in"), serverKeys.getPublic(), caName, false, KeyPurposeId.id_kp_serverAuth);
      client = issue(new X500Name("CN=standin-playback-client, O=Stand-in"), clientKeys.getPublic(), caName, false, KeyPurposeId.id_kp_clientAuth);
      KeyStore p12 = KeyStore.getInstance("PKCS12", "SUN");
      p12.load(null, null);
      p12.setKeyEntry("client", clientKeys.getPrivate(), NO_PASSWORD, new X509Certificate[]{client, ca});
      ByteArrayOutputStream o = new ByteArrayOutputStream();
      p12.store(o, NO_PASSWORD);
      clientPkcs12B64 = Base64.getEncoder().encodeToString(o.toByteArray());
    } catch (Exception e) { throw new IllegalStateException(e); }
  }

  private X509Certificate issue(X500Name subject, PublicKey key, X500Name issuer, boolean isCa, KeyPurposeId purpose) throws Exception {
    long now = System.currentTimeMillis();
    JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(issuer, BigInteger.valueOf(serials.incrementAndGet()),
        new Date(now - 86_400_000L), new Date(now + 30 * 86_400_000L), subject, key);
    b.addExtension(Extension.basicConstraints, true, new BasicConstraints(isCa));
    b.addExtension(Extension.keyUsage, true, new KeyUsage(isCa ? KeyUsage.keyCertSign | KeyUsage.cRLSign
        : KeyUsage.digitalSignature | KeyUsage.keyEncipherment));
    if (purpose != null) b.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(purpose));
    return new JcaX509CertificateConverter().getCertificate(
        b.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
  }

  /**
   * TLS for the DVR listener: the server certificate (with the CA), client certificates required and checked against
   * the CA, TLSv1 to TLSv1.3 as far as the TLS provider supports them (the app's DVR client asks for TLSv1). The
   * provider is the first one that has "TLS": under Robolectric that is Conscrypt, as for the app's own client.
   */
  public HttpsConfigurator serverConfigurator() {
    try {
      KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
      keys.load(null, null);
      keys.setKeyEntry("dvr", serverKeys.getPrivate(), NO_PASSWORD, new X509Certificate[]{server, ca});
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(keys, NO_PASSWORD);
      KeyStore trust = KeyStore.getInstance("PKCS12", "SUN");
      trust.load(null, null);
      trust.setCertificateEntry("ca", ca);
      TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      tmf.init(trust);
      X509TrustManager pkix = (X509TrustManager) tmf.getTrustManagers()[0];
      X509TrustManager clients = new X509TrustManager() { // the plain interface: checked on the chain alone
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException { pkix.checkClientTrusted(chain, authType); }
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException { pkix.checkServerTrusted(chain, authType); }
        public X509Certificate[] getAcceptedIssuers() { return pkix.getAcceptedIssuers(); }
      };
      SSLContext c = SSLContext.getInstance("TLS");
      c.init(kmf.getKeyManagers(), new TrustManager[]{clients}, new SecureRandom());
      List<String> supported = Arrays.asList(c.getSupportedSSLParameters().getProtocols());
      String[] protocols = Stream.of("TLSv1.3", "TLSv1.2", "TLSv1.1", "TLSv1").filter(supported::contains).toArray(String[]::new);
      return new HttpsConfigurator(c) {
        @Override
        public void configure(HttpsParameters p) {
          SSLParameters sp = c.getDefaultSSLParameters();
          sp.setProtocols(protocols);
          sp.setNeedClientAuth(true);
          p.setSSLParameters(sp);
        }
      };
    } catch (Exception e) { throw new IllegalStateException(e); }
  }
}
