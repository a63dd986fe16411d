package com.branetra.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * A cache for temporary storage of cookies.
 */
public interface CookieCache extends Iterable<Cookie> {

        /**
         * Add a list of cookies to the cache.
         *
         * @param cookies The new cookies to add to the cache.
         */
        void addAll(Collection<Cookie> cookies);

        /**
         * Clear the cookie cache.
         */
        void clear();

}
