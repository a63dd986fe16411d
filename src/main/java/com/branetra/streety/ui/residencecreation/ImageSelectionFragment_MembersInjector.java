/*
 * Sets the listener field of an ImageSelectionFragment after construction. injectMembers resolves
 * the held provider once per call and delegates to the static injectListener. That setter writes
 * the field directly, so the field must be reachable from this package, and a null value is stored
 * as is.
 */
package com.branetra.streety.ui.residencecreation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageSelectionFragment_MembersInjector
    implements MembersInjector<ImageSelectionFragment> {
  private final Provider<ImageSelectionFragment.Listener> listenerProvider;

  public ImageSelectionFragment_MembersInjector(
      Provider<ImageSelectionFragment.Listener> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  public static MembersInjector<ImageSelectionFragment> create(
      Provider<ImageSelectionFragment.Listener> listenerProvider) {
    return new ImageSelectionFragment_MembersInjector(listenerProvider);
  }

  @Override
  public void injectMembers(ImageSelectionFragment instance) {
    injectListener(instance, listenerProvider.get());
  }

  public static void injectListener(
      ImageSelectionFragment instance, ImageSelectionFragment.Listener listener) {
    instance.listener = listener;
  }
}
