/*
 * Sets four package-visible fields of EditProfileImageActivity from Dagger providers.
 * injectMembers pulls one value from each Provider and hands it to the matching static inject
 * method, which assigns the field directly. The providers are captured once at construction and
 * kept for the injector's life, so every injectMembers call asks them again rather than reusing
 * earlier values. Because assignment is direct, the activity's fields must stay visible within
 * this package or these setters stop compiling.
 */
package com.branetra.streety.ui.profile.view.activity;

import android.support.v4.app.Fragment;

import com.branetra.streety.api.contract.account.AccountManager;
import com.branetra.streety.api.contract.account.UserInvalidationBus;
import com.branetra.streety.api.contract.account.data.User;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class EditProfileImageActivity_MembersInjector implements MembersInjector<EditProfileImageActivity> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<UserInvalidationBus> userInvalidatorProvider;

  /**
   * Supplies the observable stream of the current user; the stream object itself is stored and
   * nothing subscribes to it here.
   */
  private final Provider<Observable<User>> currentUserProvider;

  /**
   * Supplies the dispatcher the activity keeps for injecting its fragments.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public EditProfileImageActivity_MembersInjector(
      Provider<AccountManager> accountManagerProvider,
      Provider<UserInvalidationBus> userInvalidatorProvider,
      Provider<Observable<User>> currentUserProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.userInvalidatorProvider = userInvalidatorProvider;
    this.currentUserProvider = currentUserProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<EditProfileImageActivity> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<UserInvalidationBus> userInvalidatorProvider,
      Provider<Observable<User>> currentUserProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new EditProfileImageActivity_MembersInjector(
        accountManagerProvider,
        userInvalidatorProvider,
        currentUserProvider,
        fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(EditProfileImageActivity instance) {
    // Fields are set in this fixed order with one get() per provider, so a provider that throws
    // leaves the later fields unset.
    injectAccountManager(instance, accountManagerProvider.get());
    injectUserInvalidator(instance, userInvalidatorProvider.get());
    injectCurrentUser(instance, currentUserProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  /**
   * Static so that a single field can be set with a ready value, bypassing the providers entirely.
   */
  public static void injectAccountManager(EditProfileImageActivity instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectUserInvalidator(EditProfileImageActivity instance, UserInvalidationBus userInvalidator) {
    instance.userInvalidator = userInvalidator;
  }

  /**
   * The observable is stored as given, with no null check, unlike the module factories in this
   * package.
   */
  public static void injectCurrentUser(EditProfileImageActivity instance, Observable<User> currentUser) {
    instance.currentUser = currentUser;
  }

  public static void injectFragmentInjector(EditProfileImageActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
