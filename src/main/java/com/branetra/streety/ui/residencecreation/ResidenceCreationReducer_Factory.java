/*
 * Builds ResidenceCreationReducer instances from ten injected providers. These are a user stream,
 * seven ObservableTransformers and two plain values. Each transformer turns one kind of input into
 * a Status stream: a Unit trigger, a BranetraSystem, a ReferralCode, a name String, an image File,
 * a residence request or an address String. The two plain values are an AnalyticsManager and a
 * ReferralCode. The constructor only stores the providers, and nothing is resolved until get()
 * runs. Each get() call asks every provider again and builds a new reducer from whatever they
 * return. Whether those objects are shared or new depends on the providers' own scoping.
 */
package com.branetra.streety.ui.residencecreation;

import com.branetra.streety.api.contract.account.data.ReferralCode;
import com.branetra.streety.api.contract.account.data.User;
import com.branetra.streety.api.contract.branetra.BranetraSystem;
import com.branetra.streety.data.AnalyticsManager;
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemLoadTransformer;

import dagger.internal.Factory;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.io.File;

import javax.inject.Provider;

import kotlin.Unit;

public final class ResidenceCreationReducer_Factory implements Factory<ResidenceCreationReducer> {
  /**
   * Its Observable<User> is passed as the reducer's first constructor argument.
   */
  private final Provider<Observable<User>> userObservableProvider;

  /**
   * The Unit input carries no data and only acts as a trigger; the output is a stream of
   * BranetraSystemLoadTransformer.Status values.
   */
  private final Provider<ObservableTransformer<Unit, BranetraSystemLoadTransformer.Status>>
      systemLoaderProvider;

  private final Provider<ObservableTransformer<BranetraSystem, SplatCamCountTransformer.Status>>
      countTransformerProvider;

  private final Provider<ObservableTransformer<ReferralCode, ReferralCodeUploadTransformer.Status>>
      referralCodeTransformerProvider;

  private final Provider<ObservableTransformer<String, UserNameUpdateTransformer.Status>>
      userNameUpdateTransformerProvider;

  private final Provider<ObservableTransformer<File, UserImageUploadTransformer.Status>>
      imageUploadTransformerProvider;

  /**
   * This is the one transformer here whose input is a nested request type rather than a plain
   * value.
   */
  private final Provider<ObservableTransformer<
      ResidenceCreationTransformer.Request,
      ResidenceCreationTransformer.Status>> residenceCreationTransformerProvider;

  /**
   * Like the name-update transformer this takes a String, but its Status output type differs, so
   * the two providers cannot be swapped without a type error.
   */
  private final Provider<ObservableTransformer<String, GeoCodeAddressTransformer.Status>>
      geoCodeAddressTransformerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * This supplies a ReferralCode value itself, not a transformer, and it is resolved at the same
   * moment as the others inside get().
   */
  private final Provider<ReferralCode> firebaseRefCodeProvider;

  /**
   * Stores each provider without calling it, so creating the factory does no dependency work and a
   * failing provider only fails later, inside get().
   */
  public ResidenceCreationReducer_Factory(
      Provider<Observable<User>> userObservableProvider,
      Provider<ObservableTransformer<Unit, BranetraSystemLoadTransformer.Status>>
          systemLoaderProvider,
      Provider<ObservableTransformer<BranetraSystem, SplatCamCountTransformer.Status>>
          countTransformerProvider,
      Provider<ObservableTransformer<ReferralCode, ReferralCodeUploadTransformer.Status>>
          referralCodeTransformerProvider,
      Provider<ObservableTransformer<String, UserNameUpdateTransformer.Status>>
          userNameUpdateTransformerProvider,
      Provider<ObservableTransformer<File, UserImageUploadTransformer.Status>>
          imageUploadTransformerProvider,
      Provider<ObservableTransformer<
              ResidenceCreationTransformer.Request,
              ResidenceCreationTransformer.Status>>
          residenceCreationTransformerProvider,
      Provider<ObservableTransformer<String, GeoCodeAddressTransformer.Status>>
          geoCodeAddressTransformerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ReferralCode> firebaseRefCodeProvider) {
    this.userObservableProvider = userObservableProvider;
    this.systemLoaderProvider = systemLoaderProvider;
    this.countTransformerProvider = countTransformerProvider;
    this.referralCodeTransformerProvider = referralCodeTransformerProvider;
    this.userNameUpdateTransformerProvider = userNameUpdateTransformerProvider;
    this.imageUploadTransformerProvider = imageUploadTransformerProvider;
    this.residenceCreationTransformerProvider = residenceCreationTransformerProvider;
    this.geoCodeAddressTransformerProvider = geoCodeAddressTransformerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.firebaseRefCodeProvider = firebaseRefCodeProvider;
  }

  @Override
  public ResidenceCreationReducer get() {
    // Argument order must match ResidenceCreationReducer's constructor. Each provider's get() runs
    // once per reducer, in the listed order, so a provider that throws stops construction before
    // any reducer exists.
    return new ResidenceCreationReducer(
        userObservableProvider.get(),
        systemLoaderProvider.get(),
        countTransformerProvider.get(),
        referralCodeTransformerProvider.get(),
        userNameUpdateTransformerProvider.get(),
        imageUploadTransformerProvider.get(),
        residenceCreationTransformerProvider.get(),
        geoCodeAddressTransformerProvider.get(),
        analyticsManagerProvider.get(),
        firebaseRefCodeProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same arguments, but typed as the Factory
   * interface so callers depend only on get().
   */
  public static Factory<ResidenceCreationReducer> create(
      Provider<Observable<User>> userObservableProvider,
      Provider<ObservableTransformer<Unit, BranetraSystemLoadTransformer.Status>>
          systemLoaderProvider,
      Provider<ObservableTransformer<BranetraSystem, SplatCamCountTransformer.Status>>
          countTransformerProvider,
      Provider<ObservableTransformer<ReferralCode, ReferralCodeUploadTransformer.Status>>
          referralCodeTransformerProvider,
      Provider<ObservableTransformer<String, UserNameUpdateTransformer.Status>>
          userNameUpdateTransformerProvider,
      Provider<ObservableTransformer<File, UserImageUploadTransformer.Status>>
          imageUploadTransformerProvider,
      Provider<ObservableTransformer<
              ResidenceCreationTransformer.Request,
              ResidenceCreationTransformer.Status>>
          residenceCreationTransformerProvider,
      Provider<ObservableTransformer<String, GeoCodeAddressTransformer.Status>>
          geoCodeAddressTransformerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ReferralCode> firebaseRefCodeProvider) {
    return new ResidenceCreationReducer_Factory(
      userObservableProvider,
      systemLoaderProvider,
      countTransformerProvider,
      referralCodeTransformerProvider,
      userNameUpdateTransformerProvider,
      imageUploadTransformerProvider,
      residenceCreationTransformerProvider,
      geoCodeAddressTransformerProvider,
      analyticsManagerProvider,
      firebaseRefCodeProvider);
  }
}
