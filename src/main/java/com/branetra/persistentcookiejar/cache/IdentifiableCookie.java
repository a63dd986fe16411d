/*
 * Wraps okhttp Cookie objects so that equality and hashing use only the name, domain, path, secure
 * flag and host-only flag. Two cookies that differ only in value or expiry therefore compare
 * equal.
 */
package com.branetra.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Decorates a cookie to add the capability to compare if two cookies are equal.
 */
class IdentifiableCookie {
		private Cookie cookie;

		static List<IdentifiableCookie> decorateAll(Collection<Cookie> cookies) {
				// The list is presized to the input and filled in iteration order, so an empty
				// collection yields an empty list.
				List<IdentifiableCookie> identifiableCookies = new ArrayList<>(cookies.size());

				for (Cookie cookie : cookies) {
						identifiableCookies.add(new IdentifiableCookie(cookie));
				}

				return identifiableCookies;
		}

		IdentifiableCookie(Cookie cookie) {
				this.cookie = cookie;
		}

		Cookie getCookie() {
				return cookie;
		}

		@Override
		public boolean equals(Object other) {
				if (!(other instanceof IdentifiableCookie)) {
						return false;
				}

				IdentifiableCookie otherIdentifiableCookie = (IdentifiableCookie)other;

				return otherIdentifiableCookie.cookie.name().equals(this.cookie.name()) &&
					otherIdentifiableCookie.cookie.domain().equals(this.cookie.domain()) &&
					otherIdentifiableCookie.cookie.path().equals(this.cookie.path()) &&
					otherIdentifiableCookie.cookie.secure() == this.cookie.secure() &&
					otherIdentifiableCookie.cookie.hostOnly() == this.cookie.hostOnly();
		}

		@Override
		public int hashCode() {
				int hash = 17;

				hash = 31 * hash + cookie.name().hashCode();
				hash = 31 * hash + cookie.domain().hashCode();
				hash = 31 * hash + cookie.path().hashCode();
				// Booleans map to 0 for true and 1 for false; hashCode uses exactly the fields
				// that equals compares, so equal wrappers always hash alike.
				hash = 31 * hash + ((cookie.secure()) ? 0 : 1);
				hash = 31 * hash + ((cookie.hostOnly()) ? 0 : 1);

				return hash;
		}
}
