/*
 * Builds the profile screen's DelegateListAdapter by collecting one instance of each of fourteen
 * row delegates plus the fragment and its host activity, then passing them to
 * ProfileFragmentComponent.FragmentModule.adapter. The module does the actual assembly, and this
 * class only holds the module and sixteen providers and resolves them on each get().
 * ProfileFragment_MembersInjector takes a Provider of the same adapter type, so the fragment is
 * both an input here and the holder of the result. A null from the module becomes an exception
 * rather than being handed on.
 */
package com.branetra.streety.ui.profile.view.activity;

import com.branetra.streety.framework.RxNaviAppCompatActivity;
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.profile.view.adapter.ArloWhitelistDelegate;
import com.branetra.streety.ui.profile.view.adapter.CameraWhitelistDelegate;
import com.branetra.streety.ui.profile.view.adapter.PrivacyFaqDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileAccountSettingsDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileAddNeighborsDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileAddressDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileButtonDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileEmailDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileFooterDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileLoadingDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileLocationDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileLogoutButtonDelegate;
import com.branetra.streety.ui.profile.view.adapter.ProfileTextItemDelegate;
import com.branetra.streety.ui.shared.FloatingPaddingDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileFragmentComponent_FragmentModule_AdapterFactory implements Factory<DelegateListAdapter> {
  /**
   * Module instance whose adapter method is invoked on every get(); the factory adds no logic of
   * its own around it.
   */
  private final ProfileFragmentComponent.FragmentModule module;

  private final Provider<ProfileAddNeighborsDelegate> addNeighborsDelegateProvider;

  private final Provider<ProfileAddressDelegate> addressDelegateProvider;

  private final Provider<ProfileButtonDelegate> buttonDelegateProvider;

  private final Provider<ProfileEmailDelegate> emailDelegateProvider;

  private final Provider<ProfileLogoutButtonDelegate> logoutDelegateProvider;

  /**
   * The only delegate here that comes from the shared UI package rather than the profile adapter
   * package.
   */
  private final Provider<FloatingPaddingDelegate> paddingDelegateProvider;

  private final Provider<CameraWhitelistDelegate> whitelistDelegateProvider;

  private final Provider<PrivacyFaqDelegate> privacyFaqDelegateProvider;

  private final Provider<ProfileLocationDelegate> profileLocationDelegateProvider;

  private final Provider<ProfileFooterDelegate> profileFooterDelegateProvider;

  private final Provider<ProfileTextItemDelegate> profileTextItemDelegateProvider;

  private final Provider<ProfileLoadingDelegate> profileLoadingDelegateProvider;

  private final Provider<ArloWhitelistDelegate> arloWhitelistDelegateProvider;

  private final Provider<ProfileAccountSettingsDelegate> profileAccountSettingsDelegateProvider;

  /**
   * Fragment and activity are passed after all fourteen delegates, matching the trailing
   * parameters of the module's adapter method.
   */
  private final Provider<ProfileFragment> fragmentProvider;

  /**
   * Typed as the base RxNaviAppCompatActivity rather than a concrete profile activity, so whatever
   * is bound to that type is what the module receives.
   */
  private final Provider<RxNaviAppCompatActivity> activityProvider;

  /**
   * Stores the module and providers without calling any of them; dependencies are resolved only
   * when get() runs.
   */
  public ProfileFragmentComponent_FragmentModule_AdapterFactory(
      ProfileFragmentComponent.FragmentModule module,
      Provider<ProfileAddNeighborsDelegate> addNeighborsDelegateProvider,
      Provider<ProfileAddressDelegate> addressDelegateProvider,
      Provider<ProfileButtonDelegate> buttonDelegateProvider,
      Provider<ProfileEmailDelegate> emailDelegateProvider,
      Provider<ProfileLogoutButtonDelegate> logoutDelegateProvider,
      Provider<FloatingPaddingDelegate> paddingDelegateProvider,
      Provider<CameraWhitelistDelegate> whitelistDelegateProvider,
      Provider<PrivacyFaqDelegate> privacyFaqDelegateProvider,
      Provider<ProfileLocationDelegate> profileLocationDelegateProvider,
      Provider<ProfileFooterDelegate> profileFooterDelegateProvider,
      Provider<ProfileTextItemDelegate> profileTextItemDelegateProvider,
      Provider<ProfileLoadingDelegate> profileLoadingDelegateProvider,
      Provider<ArloWhitelistDelegate> arloWhitelistDelegateProvider,
      Provider<ProfileAccountSettingsDelegate> profileAccountSettingsDelegateProvider,
      Provider<ProfileFragment> fragmentProvider,
      Provider<RxNaviAppCompatActivity> activityProvider) {
    this.module = module;
    this.addNeighborsDelegateProvider = addNeighborsDelegateProvider;
    this.addressDelegateProvider = addressDelegateProvider;
    this.buttonDelegateProvider = buttonDelegateProvider;
    this.emailDelegateProvider = emailDelegateProvider;
    this.logoutDelegateProvider = logoutDelegateProvider;
    this.paddingDelegateProvider = paddingDelegateProvider;
    this.whitelistDelegateProvider = whitelistDelegateProvider;
    this.privacyFaqDelegateProvider = privacyFaqDelegateProvider;
    this.profileLocationDelegateProvider = profileLocationDelegateProvider;
    this.profileFooterDelegateProvider = profileFooterDelegateProvider;
    this.profileTextItemDelegateProvider = profileTextItemDelegateProvider;
    this.profileLoadingDelegateProvider = profileLoadingDelegateProvider;
    this.arloWhitelistDelegateProvider = arloWhitelistDelegateProvider;
    this.profileAccountSettingsDelegateProvider = profileAccountSettingsDelegateProvider;
    this.fragmentProvider = fragmentProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public DelegateListAdapter get() {
    // Providers are read in argument order and passed by position, so this sequence must match the
    // module's adapter parameters. Since all sixteen argument types differ, a swapped pair would
    // not type-check. Every call runs the module's adapter method again. If it returns null,
    // Preconditions.checkNotNull throws a NullPointerException carrying the message below instead
    // of returning null to the injector.
    return Preconditions.checkNotNull(
        module.adapter(
            addNeighborsDelegateProvider.get(),
            addressDelegateProvider.get(),
            buttonDelegateProvider.get(),
            emailDelegateProvider.get(),
            logoutDelegateProvider.get(),
            paddingDelegateProvider.get(),
            whitelistDelegateProvider.get(),
            privacyFaqDelegateProvider.get(),
            profileLocationDelegateProvider.get(),
            profileFooterDelegateProvider.get(),
            profileTextItemDelegateProvider.get(),
            profileLoadingDelegateProvider.get(),
            arloWhitelistDelegateProvider.get(),
            profileAccountSettingsDelegateProvider.get(),
            fragmentProvider.get(),
            activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry that only calls the constructor with the same arguments in the same order.
   */
  public static Factory<DelegateListAdapter> create(
      ProfileFragmentComponent.FragmentModule module,
      Provider<ProfileAddNeighborsDelegate> addNeighborsDelegateProvider,
      Provider<ProfileAddressDelegate> addressDelegateProvider,
      Provider<ProfileButtonDelegate> buttonDelegateProvider,
      Provider<ProfileEmailDelegate> emailDelegateProvider,
      Provider<ProfileLogoutButtonDelegate> logoutDelegateProvider,
      Provider<FloatingPaddingDelegate> paddingDelegateProvider,
      Provider<CameraWhitelistDelegate> whitelistDelegateProvider,
      Provider<PrivacyFaqDelegate> privacyFaqDelegateProvider,
      Provider<ProfileLocationDelegate> profileLocationDelegateProvider,
      Provider<ProfileFooterDelegate> profileFooterDelegateProvider,
      Provider<ProfileTextItemDelegate> profileTextItemDelegateProvider,
      Provider<ProfileLoadingDelegate> profileLoadingDelegateProvider,
      Provider<ArloWhitelistDelegate> arloWhitelistDelegateProvider,
      Provider<ProfileAccountSettingsDelegate> profileAccountSettingsDelegateProvider,
      Provider<ProfileFragment> fragmentProvider,
      Provider<RxNaviAppCompatActivity> activityProvider) {
    return new ProfileFragmentComponent_FragmentModule_AdapterFactory(
        module,
        addNeighborsDelegateProvider,
        addressDelegateProvider,
        buttonDelegateProvider,
        emailDelegateProvider,
        logoutDelegateProvider,
        paddingDelegateProvider,
        whitelistDelegateProvider,
        privacyFaqDelegateProvider,
        profileLocationDelegateProvider,
        profileFooterDelegateProvider,
        profileTextItemDelegateProvider,
        profileLoadingDelegateProvider,
        arloWhitelistDelegateProvider,
        profileAccountSettingsDelegateProvider,
        fragmentProvider,
        activityProvider);
  }
}
