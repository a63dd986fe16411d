/*
 * Gives an IntroductionInviteFragment its StreetySharer. The constructor or create() keeps a
 * provider, and injectMembers asks it for a value and assigns it through injectStreetySharer,
 * which can also be called directly with an existing sharer.
 */
package com.branetra.streety.ui.introduction.platform;

import com.branetra.streety.util.StreetySharer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroductionInviteFragment_MembersInjector implements MembersInjector<IntroductionInviteFragment> {
  private final Provider<StreetySharer> streetySharerProvider;

  public IntroductionInviteFragment_MembersInjector(Provider<StreetySharer> streetySharerProvider) {  
    this.streetySharerProvider = streetySharerProvider;
  }

  public static MembersInjector<IntroductionInviteFragment> create(Provider<StreetySharer> streetySharerProvider) {  
      return new IntroductionInviteFragment_MembersInjector(streetySharerProvider);
  }

  @Override
  public void injectMembers(IntroductionInviteFragment instance) {
    // Calling this again overwrites the field with a new get() result.
    injectStreetySharer(instance, streetySharerProvider.get());
  }

  public static void injectStreetySharer(IntroductionInviteFragment instance, StreetySharer streetySharer) {
    instance.streetySharer = streetySharer;
  }
}
