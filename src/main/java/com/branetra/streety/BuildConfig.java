/**
 * Build configuration of the production release build.
 */
package com.branetra.streety;

public final class BuildConfig {
  public static final String FLAVOR = "production";
}
