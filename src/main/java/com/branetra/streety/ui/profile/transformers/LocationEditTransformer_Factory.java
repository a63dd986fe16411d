/*
 * Produces LocationEditTransformer instances from two providers, one yielding an Observable of
 * UserResidence values and one yielding the ResidenceManager. Both providers are only stored until
 * get() is called.
 */
package com.branetra.streety.ui.profile.transformers;

import com.branetra.streety.api.contract.account.ResidenceManager;
import com.branetra.streety.api.contract.account.data.UserResidence;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class LocationEditTransformer_Factory implements Factory<LocationEditTransformer> {
  /**
   * This provider returns the stream itself, so the transformer receives an Observable of
   * UserResidence rather than one resolved value.
   */
  private final Provider<Observable<UserResidence>> latestUserResidenceProvider;

  private final Provider<ResidenceManager> residenceManagerProvider;

  public LocationEditTransformer_Factory(
      Provider<Observable<UserResidence>> latestUserResidenceProvider,
      Provider<ResidenceManager> residenceManagerProvider) {
    this.latestUserResidenceProvider = latestUserResidenceProvider;
    this.residenceManagerProvider = residenceManagerProvider;
  }

  @Override
  public LocationEditTransformer get() {
    // Argument order matters: the residence stream goes first and the manager second, matching the
    // LocationEditTransformer constructor. Each call builds a new transformer.
    return new LocationEditTransformer(latestUserResidenceProvider.get(), residenceManagerProvider.get());
  }

  public static Factory<LocationEditTransformer> create(
      Provider<Observable<UserResidence>> latestUserResidenceProvider,
      Provider<ResidenceManager> residenceManagerProvider) {
    return new LocationEditTransformer_Factory(latestUserResidenceProvider, residenceManagerProvider);
  }
}
