package com.branetra.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * A CookiePersistor handles the persistent cookie storage.
 */
public interface CookiePersistor {

        /**
         * Returns every stored cookie that can be read, expired ones included; PersistentCookieJar
         * drops those when it next loads for a request.
         */
        List<Cookie> loadAll();

        /**
         * Persist all cookies, existing cookies will be overwritten.
         *
         * @param cookies cookies persist
         */
        void saveAll(Collection<Cookie> cookies);

        /**
         * Removes indicated cookies from persistence.
         *
         * @param cookies cookies to remove from persistence
         */
        void removeAll(Collection<Cookie> cookies);

        /**
         * Clear all cookies from persistence.
         */
        void clear();

}
