/*
 * Supplies a DelegateListAdapter for the shared cameras screen by calling FragmentModule.adapter
 * with five item delegates and the SharedCamerasFragment. Every get call pulls one value from each
 * of the six Providers and invokes module.adapter once, so no adapter is cached here. A null
 * result from the module is turned into a NullPointerException with a fixed message at creation
 * time, not later where the adapter is used. create and the constructor take the same seven
 * arguments in the same order.
 */
package com.branetra.streety.ui.sharedcameras.fragment;

import com.branetra.streety.framework.ui.recycler.DelegateListAdapter;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraAddCamerasItemDelegate;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraArloItemDelegate;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraReconnectBranetraItemDelegate;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraSkeletonItemDelegate;
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItemDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedCamerasFragmentComponent_FragmentModule_AdapterFactory
    implements Factory<DelegateListAdapter> {
  /**
   * The module is held as an instance rather than through a Provider, because adapter is an
   * instance method called on it.
   */
  private final SharedCamerasFragmentComponent.FragmentModule module;

  private final Provider<SharedCameraBranetraItemDelegate> branetraItemDelegateProvider;

  private final Provider<SharedCameraArloItemDelegate> arloItemDelegateProvider;

  private final Provider<SharedCameraSkeletonItemDelegate> skeletonDelegateProvider;

  private final Provider<SharedCameraAddCamerasItemDelegate> addCamerasDelegateProvider;

  private final Provider<SharedCameraReconnectBranetraItemDelegate> reconnectBranetraDelegateProvider;

  /**
   * The fragment is passed to module.adapter together with the delegates; what the module does
   * with it is decided inside adapter.
   */
  private final Provider<SharedCamerasFragment> fragmentProvider;

  public SharedCamerasFragmentComponent_FragmentModule_AdapterFactory(
      SharedCamerasFragmentComponent.FragmentModule module,
      Provider<SharedCameraBranetraItemDelegate> branetraItemDelegateProvider,
      Provider<SharedCameraArloItemDelegate> arloItemDelegateProvider,
      Provider<SharedCameraSkeletonItemDelegate> skeletonDelegateProvider,
      Provider<SharedCameraAddCamerasItemDelegate> addCamerasDelegateProvider,
      Provider<SharedCameraReconnectBranetraItemDelegate> reconnectBranetraDelegateProvider,
      Provider<SharedCamerasFragment> fragmentProvider) {
    this.module = module;
    this.branetraItemDelegateProvider = branetraItemDelegateProvider;
    this.arloItemDelegateProvider = arloItemDelegateProvider;
    this.skeletonDelegateProvider = skeletonDelegateProvider;
    this.addCamerasDelegateProvider = addCamerasDelegateProvider;
    this.reconnectBranetraDelegateProvider = reconnectBranetraDelegateProvider;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public DelegateListAdapter get() {
    // Java evaluates these arguments left to right, so the Branetra item delegate is requested
    // first and the fragment last. Their order must match the parameters of module.adapter. A null
    // result makes checkNotNull throw with the message below.
    return Preconditions.checkNotNull(
        module.adapter(
            branetraItemDelegateProvider.get(),
            arloItemDelegateProvider.get(),
            skeletonDelegateProvider.get(),
            addCamerasDelegateProvider.get(),
            reconnectBranetraDelegateProvider.get(),
            fragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static method builds the same factory as the constructor, with the arguments in the same
   * order.
   */
  public static Factory<DelegateListAdapter> create(
      SharedCamerasFragmentComponent.FragmentModule module,
      Provider<SharedCameraBranetraItemDelegate> branetraItemDelegateProvider,
      Provider<SharedCameraArloItemDelegate> arloItemDelegateProvider,
      Provider<SharedCameraSkeletonItemDelegate> skeletonDelegateProvider,
      Provider<SharedCameraAddCamerasItemDelegate> addCamerasDelegateProvider,
      Provider<SharedCameraReconnectBranetraItemDelegate> reconnectBranetraDelegateProvider,
      Provider<SharedCamerasFragment> fragmentProvider) {
    return new SharedCamerasFragmentComponent_FragmentModule_AdapterFactory(
        module,
        branetraItemDelegateProvider,
        arloItemDelegateProvider,
        skeletonDelegateProvider,
        addCamerasDelegateProvider,
        reconnectBranetraDelegateProvider,
        fragmentProvider);
  }
}
