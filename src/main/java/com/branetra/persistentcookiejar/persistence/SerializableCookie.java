/*
 * Turns an OkHttp cookie into a hex string and back through Java serialization. encode keeps the
 * cookie in this object and serializes it, which runs the private writeObject hook to write the
 * cookie's fields, then hex-encodes the bytes. decode hex-decodes the string and deserializes it,
 * and the readObject hook rebuilds the cookie with a Cookie.Builder. Either direction logs a
 * failure and gives null.
 */
package com.branetra.persistentcookiejar.persistence;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Writes a cookie's fields to a hex string and reads them back, so a cookie can be kept as a
 * SharedPreferences string.
 */
public class SerializableCookie implements Serializable {
        private static final String TAG = SerializableCookie.class.getSimpleName();

        private static final long serialVersionUID = -8594045714036645534L;

        /**
         * Transient, so default serialization skips it; writeObject and readObject carry its
         * fields by hand instead.
         */
        private transient Cookie cookie;

        /**
         * Returns null if serialization throws; the stream is closed either way.
         */
        public String encode(Cookie cookie) {
                this.cookie = cookie;

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream = null;

                try {
                        objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                        // Serializing this object runs the private writeObject hook below, which
                        // writes the fields of the cookie set above.
                        objectOutputStream.writeObject(this);
                } catch (IOException e) {
                        Log.d(TAG, "IOException in encodeCookie", e);
                        return null;
                } finally {
                        if (objectOutputStream != null) {
                                try {
                                        // Closing a ByteArrayOutputStream has no effect, it can be used later (and is used in the return statement)
                                        objectOutputStream.close();
                                } catch (IOException e) {
                                        Log.d(TAG, "Stream not closed in encodeCookie", e);
                                }
                        }
                }

                return byteArrayToHexString(byteArrayOutputStream.toByteArray());
        }

        /**
         * Using some super basic byte array &lt;-&gt; hex conversions so we don't have to rely on any
         * large Base64 libraries. Can be overridden if you like!
         *
         * @param bytes byte array to be converted
         * @return string containing hex values
         */
        private static String byteArrayToHexString(byte[] bytes) {
                StringBuilder sb = new StringBuilder(bytes.length * 2);
                for (byte element : bytes) {
                        // Masking makes the byte unsigned: byte -1 becomes 255 and is written as
                        // "ff", where toHexString(-1) alone would give "ffffffff".
                        int v = element & 0xff;
                        // Pads values below 16 to two digits, so byte 10 gives "0a", not "a", and
                        // every byte takes exactly two characters, as the decoder expects.
                        if (v < 16) {
                                sb.append('0');
                        }
                        sb.append(Integer.toHexString(v));
                }
                return sb.toString();
        }

        /**
         * Expects a string made by encode; returns null, after logging, when the bytes cannot be
         * deserialized or name an unknown class.
         */
        public Cookie decode(String encodedCookie) {

                byte[] bytes = hexStringToByteArray(encodedCookie);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                        bytes);

                Cookie cookie = null;
                ObjectInputStream objectInputStream = null;
                try {
                        objectInputStream = new ObjectInputStream(byteArrayInputStream);
                        // Deserializing builds a new SerializableCookie whose readObject hook
                        // fills its cookie field, and that field is what is returned, not this
                        // instance's.
                        cookie = ((SerializableCookie) objectInputStream.readObject()).cookie;
                } catch (IOException e) {
                        Log.d(TAG, "IOException in decodeCookie", e);
                } catch (ClassNotFoundException e) {
                        Log.d(TAG, "ClassNotFoundException in decodeCookie", e);
                } finally {
                        if (objectInputStream != null) {
                                try {
                                        objectInputStream.close();
                                } catch (IOException e) {
                                        Log.d(TAG, "Stream not closed in decodeCookie", e);
                                }
                        }
                }
                return cookie;
        }

        /**
         * Converts hex values from strings to byte array
         *
         * @param hexString string of hex-encoded values
         * @return decoded byte array
         */
        private static byte[] hexStringToByteArray(String hexString) {
                int len = hexString.length();
                // Each pair of hex digits gives one byte, for example "0aff" gives {10, -1}.
                byte[] data = new byte[len / 2];
                for (int i = 0; i < len; i += 2) {
                        // High digit shifted left by four plus low digit: "ff" gives 15 * 16 + 15
                        // = 255, which the byte cast stores as -1.
                        data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character
                                .digit(hexString.charAt(i + 1), 16));
                }
                return data;
        }

        /**
         * Written in place of the expiry for a non-persistent cookie, so readObject can tell the
         * two kinds apart.
         */
        private static long NON_VALID_EXPIRES_AT = -1L;

        private void writeObject(ObjectOutputStream out) throws IOException {
                out.writeObject(cookie.name());
                out.writeObject(cookie.value());
                out.writeLong(cookie.persistent() ? cookie.expiresAt() : NON_VALID_EXPIRES_AT);
                out.writeObject(cookie.domain());
                out.writeObject(cookie.path());
                out.writeBoolean(cookie.secure());
                out.writeBoolean(cookie.httpOnly());
                out.writeBoolean(cookie.hostOnly());
        }

        /**
         * Reads the fields in exactly the order writeObject wrote them; a change to either method
         * must be made in the other as well.
         */
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
                Cookie.Builder builder = new Cookie.Builder();

                builder.name((String) in.readObject());

                builder.value((String) in.readObject());

                long expiresAt = in.readLong();
                // Skipping expiresAt leaves the builder's default, so a session cookie comes back
                // non-persistent; setting it makes the rebuilt cookie persistent.
                if (expiresAt != NON_VALID_EXPIRES_AT) {
                        builder.expiresAt(expiresAt);
                }

                // Kept in a local because the host-only step below needs the same domain again.
                final String domain = (String) in.readObject();
                builder.domain(domain);

                builder.path((String) in.readObject());

                if (in.readBoolean())
                        builder.secure();

                if (in.readBoolean())
                        builder.httpOnly();

                // hostOnlyDomain sets the domain again and marks the cookie host-only, replacing
                // the plain domain call above.
                if (in.readBoolean())
                        builder.hostOnlyDomain(domain);

                cookie = builder.build();
        }

}
