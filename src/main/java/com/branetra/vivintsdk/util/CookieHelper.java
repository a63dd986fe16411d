/*
 * Builds the OkHttp session cookie that carries a session token for the host of a given URL; a
 * null or empty token is rejected before any cookie is built.
 */
package com.branetra.vivintsdk.util;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.branetra.vivintsdk.Strings;

import okhttp3.Cookie;

public class CookieHelper {

	public static final String BRANETRA_COOKIE_NAME = "s";

	public static Cookie sessionTokenToCookie(@NonNull String sessionToken, String url) {
		if (Strings.isNullOrEmpty(sessionToken)) {
			throw new IllegalArgumentException("session token cannot be null or empty");
		}
		Cookie.Builder sessionCookieBuilder = new Cookie.Builder();
		// The cookie's domain is the URL's host; a URL without a host gives a null host here,
		// which the OkHttp builder rejects.
		sessionCookieBuilder = sessionCookieBuilder.domain(Uri.parse(url).getHost());
		// Marks the cookie secure, so it is only sent over HTTPS.
		sessionCookieBuilder = sessionCookieBuilder.secure();
		sessionCookieBuilder = sessionCookieBuilder.value(sessionToken);
		// Path "/" makes the cookie apply to every path on that host.
		sessionCookieBuilder = sessionCookieBuilder.path("/");
		sessionCookieBuilder = sessionCookieBuilder.name(BRANETRA_COOKIE_NAME);
		Cookie sessionCookie = sessionCookieBuilder.build();
		return sessionCookie;
	}

}
