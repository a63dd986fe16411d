/*
 * Forwards Glide's setup calls. Options and the manifest parsing choice go to one app module
 * instance created in the constructor. Component registration runs the OkHttp module first, then
 * the app module.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.branetra.streety.framework.glide.StreetwatchGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Found by Glide through reflection: runs the app's {@link StreetwatchGlideModule} and the OkHttp
 * library module, and makes Glide hand out {@link com.branetra.streety.framework.glide.GlideRequests}.
 *
 * <p>Generated code, do not modify.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final StreetwatchGlideModule appGlideModule;

  /**
   * Logs the discovered modules only when the Glide tag is loggable at DEBUG.
   */
  GeneratedAppGlideModuleImpl() {
    appGlideModule = new StreetwatchGlideModule();
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.branetra.streety.framework.glide.StreetwatchGlideModule");
      Log.d("Glide", "Discovered LibraryGlideModule from annotation: com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule");
    }
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    // A new OkHttp module is built per call; the app module registers second, so its changes land
    // after the OkHttp ones.
    new OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // Empty, so no library module is excluded.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // A fresh factory per call; it builds each request manager as GlideRequests.
    return new GeneratedRequestManagerFactory();
  }
}
