package com.branetra.persistentcookiejar.cache;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Cookie;

/**
 * A cookie cache backed by a set of {@link IdentifiableCookie}s: a new cookie replaces any cached
 * cookie with the same name, domain, path, secure and hostOnly values.
 */
public class SetCookieCache implements CookieCache {

        /**
         * A HashSet: iteration order is not defined and access is not synchronized, so callers use
         * it from one thread at a time, as PersistentCookieJar does.
         */
        private Set<IdentifiableCookie> cookies;

        public SetCookieCache() {
                cookies = new HashSet<>();
        }

        @Override
        public void addAll(Collection<Cookie> newCookies) {
                for (IdentifiableCookie cookie : IdentifiableCookie.decorateAll(newCookies)) {
                        // Removed first, because add() keeps the old element when an equal one is
                        // already present, and the new cookie carries the newer value and expiry.
                        this.cookies.remove(cookie);
                        this.cookies.add(cookie);
                }
        }

        @Override
        public void clear() {
                cookies.clear();
        }

        @Override
        public Iterator<Cookie> iterator() {
                return new SetCookieCacheIterator();
        }

        /**
         * Unwraps each IdentifiableCookie; remove() deletes from the backing set, which
         * loadForRequest relies on to drop expired cookies.
         */
        private class SetCookieCacheIterator implements Iterator<Cookie> {

                private Iterator<IdentifiableCookie> iterator;

                public SetCookieCacheIterator() {
                        iterator = cookies.iterator();
                }

                @Override
                public boolean hasNext() {
                        return iterator.hasNext();
                }

                @Override
                public Cookie next() {
                        return iterator.next().getCookie();
                }

                @Override
                public void remove() {
                        iterator.remove();
                }
        }
}
