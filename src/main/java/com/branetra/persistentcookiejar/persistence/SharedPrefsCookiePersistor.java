/*
 * Stores each cookie as the hex string from SerializableCookie under a key from createCookieKey.
 * Saving a cookie whose key is already present overwrites it, and removal uses the same key. Every
 * write is committed, so it is on storage before the method returns.
 */
package com.branetra.persistentcookiejar.persistence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Keeps cookies in a SharedPreferences file, one entry per cookie, keyed by the cookie's
 * identity (scheme, domain, path and name), so a newer cookie with the same identity replaces the
 * stored one.
 */
public class SharedPrefsCookiePersistor implements CookiePersistor {

        private final SharedPreferences sharedPreferences;

        public SharedPrefsCookiePersistor(Context context) {
                // Uses the app-private preferences file named "CookiePersistence".
                this(context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE));
        }

        public SharedPrefsCookiePersistor(SharedPreferences sharedPreferences) {
                this.sharedPreferences = sharedPreferences;
        }

        @Override
        public List<Cookie> loadAll() {
                // Sized from the entry count; entries that fail to decode leave the list shorter.
                List<Cookie> cookies = new ArrayList<>(sharedPreferences.getAll().size());

                for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
                        // Every value in this file is expected to be a string written by saveAll.
                        String serializedCookie = (String) entry.getValue();
                        Cookie cookie = new SerializableCookie().decode(serializedCookie);
                        // An entry that can no longer be read is skipped rather than failing the
                        // whole load.
                        if (cookie != null) {
                                cookies.add(cookie);
                        }
                }
                return cookies;
        }

        @Override
        public void saveAll(Collection<Cookie> cookies) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                for (Cookie cookie : cookies) {
                        editor.putString(createCookieKey(cookie), new SerializableCookie().encode(cookie));
                }
                editor.commit();
        }

        @Override
        public void removeAll(Collection<Cookie> cookies) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                for (Cookie cookie : cookies) {
                        editor.remove(createCookieKey(cookie));
                }
                editor.commit();
        }

        private static String createCookieKey(Cookie cookie) {
                return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
        }

        /**
         * commit instead of apply makes the clear finish before returning, which the lint check
         * would otherwise flag.
         */
        @SuppressLint("ApplySharedPref")
        @Override
        public void clear() {
                sharedPreferences.edit().clear().commit();
        }
}
