/*
 * Supplies an Observable of CameraWhitelist by passing the CameraWhitelistManager from its
 * provider to the module's whitelistObs method on each get(), and rejects a null result with an
 * exception.
 */
package com.branetra.streety.ui.profile.view.activity;

import com.branetra.streety.api.contract.profilewip.CameraWhitelistManager;
import com.branetra.streety.api.contract.profilewip.data.CameraWhitelist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class ProfileFragmentComponent_FragmentModule_WhitelistObsFactory implements Factory<Observable<CameraWhitelist>> {
  private final ProfileFragmentComponent.FragmentModule module;

  /**
   * Resolved only inside get(), so the manager is fetched again each time the observable is
   * requested.
   */
  private final Provider<CameraWhitelistManager> camWhitelistManProvider;

  public ProfileFragmentComponent_FragmentModule_WhitelistObsFactory(
      ProfileFragmentComponent.FragmentModule module,
      Provider<CameraWhitelistManager> camWhitelistManProvider) {
    this.module = module;
    this.camWhitelistManProvider = camWhitelistManProvider;
  }

  @Override
  public Observable<CameraWhitelist> get() {
    // The factory adds nothing beyond the null check; the stream returned is exactly what the
    // module built.
    return Preconditions.checkNotNull(
        module.whitelistObs(camWhitelistManProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<CameraWhitelist>> create(
      ProfileFragmentComponent.FragmentModule module,
      Provider<CameraWhitelistManager> camWhitelistManProvider) {
    return new ProfileFragmentComponent_FragmentModule_WhitelistObsFactory(
        module, camWhitelistManProvider);
  }
}
