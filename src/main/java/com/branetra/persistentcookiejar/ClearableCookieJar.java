package com.branetra.persistentcookiejar;

import okhttp3.CookieJar;

/**
 * A cookie jar that can be cleared manually.
 */
public interface ClearableCookieJar extends CookieJar {

        /**
         * Clear the contents of the cookie jar or cache.
         */
        void clear();

}
