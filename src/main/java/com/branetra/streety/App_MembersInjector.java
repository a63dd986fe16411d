/*
 * Fills the dependency fields of an App that already exists. It holds one Provider per field, and
 * injectMembers asks each Provider for a value and assigns it through the matching static inject
 * method, in a fixed order ending with the cookie jar. The static methods also let a caller set a
 * single field on its own. The fields are written directly, so App must keep them visible to this
 * package.
 */
package com.branetra.streety;

import com.google.android.gms.common.api.GoogleApiClient;
import com.branetra.dvr.DvrPersistentDataManager;
import com.branetra.persistentcookiejar.PersistentCookieJar;
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider;
import com.branetra.streety.api.contract.account.StreetWatchApiPrefs;
import com.branetra.streety.data.AnalyticsManager;
import com.branetra.streety.framework.analytics.FirebaseAnalyticsRiver;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of an App, which the system creates and Dagger cannot construct.
 */
public final class App_MembersInjector implements MembersInjector<App> {
  /**
   * No provider is asked for a value when this injector is built; each waits until injectMembers
   * runs.
   */
  private final Provider<StreetyBaseUrlProvider> streetyBaseUrlProvider;

  private final Provider<StreetWatchApiPrefs> prefsProvider;

  private final Provider<GoogleApiClient> googleApiClientProvider;

  private final Provider<FirebaseAnalyticsRiver> firebaseAnalyticsRiverProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<DvrPersistentDataManager> dvrDataProvider;

  private final Provider<PersistentCookieJar> persistentCookieJarProvider;

  public App_MembersInjector(
      Provider<StreetyBaseUrlProvider> streetyBaseUrlProvider,
      Provider<StreetWatchApiPrefs> prefsProvider,
      Provider<GoogleApiClient> googleApiClientProvider,
      Provider<FirebaseAnalyticsRiver> firebaseAnalyticsRiverProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DvrPersistentDataManager> dvrDataProvider,
      Provider<PersistentCookieJar> persistentCookieJarProvider) {
    this.streetyBaseUrlProvider = streetyBaseUrlProvider;
    this.prefsProvider = prefsProvider;
    this.googleApiClientProvider = googleApiClientProvider;
    this.firebaseAnalyticsRiverProvider = firebaseAnalyticsRiverProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.dvrDataProvider = dvrDataProvider;
    this.persistentCookieJarProvider = persistentCookieJarProvider;
  }

  /**
   * Static factory with the constructor's parameter order; since the seven providers all have
   * different types, swapping two of them would not compile.
   */
  public static MembersInjector<App> create(
      Provider<StreetyBaseUrlProvider> streetyBaseUrlProvider,
      Provider<StreetWatchApiPrefs> prefsProvider,
      Provider<GoogleApiClient> googleApiClientProvider,
      Provider<FirebaseAnalyticsRiver> firebaseAnalyticsRiverProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DvrPersistentDataManager> dvrDataProvider,
      Provider<PersistentCookieJar> persistentCookieJarProvider) {
    return new App_MembersInjector(
        streetyBaseUrlProvider,
        prefsProvider,
        googleApiClientProvider,
        firebaseAnalyticsRiverProvider,
        analyticsManagerProvider,
        dvrDataProvider,
        persistentCookieJarProvider);
  }

  /**
   * Calls get() on each provider once per call, so injecting the same App twice asks every
   * provider again; whether that returns the same object depends on the provider.
   */
  @Override
  public void injectMembers(App instance) {
    // Fields are set in declaration order; if one provider throws, the fields after it stay unset.
    injectStreetyBaseUrlProvider(instance, streetyBaseUrlProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectGoogleApiClient(instance, googleApiClientProvider.get());
    injectFirebaseAnalyticsRiver(instance, firebaseAnalyticsRiverProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectDvrData(instance, dvrDataProvider.get());
    injectPersistentCookieJar(instance, persistentCookieJarProvider.get());
  }

  /**
   * Each inject method assigns one field and nothing else, so it can be used alone, for example to
   * replace a single dependency.
   */
  public static void injectStreetyBaseUrlProvider(
      App instance, StreetyBaseUrlProvider streetyBaseUrlProvider) {
    instance.streetyBaseUrlProvider = streetyBaseUrlProvider;
  }

  public static void injectPrefs(App instance, StreetWatchApiPrefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectGoogleApiClient(App instance, GoogleApiClient googleApiClient) {
    instance.googleApiClient = googleApiClient;
  }

  public static void injectFirebaseAnalyticsRiver(
      App instance, FirebaseAnalyticsRiver firebaseAnalyticsRiver) {
    instance.firebaseAnalyticsRiver = firebaseAnalyticsRiver;
  }

  public static void injectAnalyticsManager(App instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectDvrData(App instance, DvrPersistentDataManager dvrData) {
    instance.dvrData = dvrData;
  }

  public static void injectPersistentCookieJar(
      App instance, PersistentCookieJar persistentCookieJar) {
    instance.persistentCookieJar = persistentCookieJar;
  }
}
