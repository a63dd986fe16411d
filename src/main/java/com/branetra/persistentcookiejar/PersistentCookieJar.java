package com.branetra.persistentcookiejar;

import com.branetra.persistentcookiejar.cache.CookieCache;
import com.branetra.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * A cookie jar that keeps its cookies in memory and writes the persistent ones (those with an
 * expiry) through the persistor, so they survive a restart. Expired cookies are dropped from both
 * when a request is loaded.
 */
public class PersistentCookieJar implements ClearableCookieJar {

        private CookieCache cache;
        private CookiePersistor persistor;

        /**
         * Seeds the cache with every stored cookie, expired ones included; those are dropped on
         * the first loadForRequest.
         */
        public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
                this.cache = cache;
                this.persistor = persistor;

                this.cache.addAll(persistor.loadAll());
        }

        /**
         * The url is not used: each cookie's own domain and path decide where it is sent later.
         */
        @Override
        synchronized public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                addAllCookies(cookies);
        }

        /**
         * Adds the cookies to the jar as if a response had set them.
         */
        synchronized public void addAllCookies(List<Cookie> cookies) {
                // The cache takes every cookie, session ones too; only cookies with an expiry
                // reach the persistor, so session cookies are lost on restart.
                cache.addAll(cookies);
                persistor.saveAll(filterPersistentCookies(cookies));
        }

        private static List<Cookie> filterPersistentCookies(List<Cookie> cookies) {
                List<Cookie> persistentCookies = new ArrayList<>();

                for (Cookie cookie : cookies) {
                        if (cookie.persistent()) {
                                persistentCookies.add(cookie);
                        }
                }
                return persistentCookies;
        }

        @Override
        synchronized public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookiesToRemove = new ArrayList<>();
                List<Cookie> validCookies = new ArrayList<>();

                // Removal goes through the iterator so the cache can be changed while it is
                // walked.
                for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
                        Cookie currentCookie = it.next();

                        if (isCookieExpired(currentCookie)) {
                                cookiesToRemove.add(currentCookie);
                                it.remove();

                        } else if (currentCookie.matches(url)) {
                                validCookies.add(currentCookie);
                        }
                }

                // Runs once after the walk, with an empty list when nothing expired.
                persistor.removeAll(cookiesToRemove);

                return validCookies;
        }

        private static boolean isCookieExpired(Cookie cookie) {
                // A cookie counts as expired only once its expiry lies strictly before now.
                return cookie.expiresAt() < System.currentTimeMillis();
        }

        /**
         * Drops the session cookies: the cache is reloaded from what was persisted.
         */
        synchronized public void clearSession() {
                // Cleared first, so session cookies, which were never persisted, do not survive.
                cache.clear();
                cache.addAll(persistor.loadAll());
        }

        @Override
        synchronized public void clear() {
                cache.clear();
                persistor.clear();
        }
}
