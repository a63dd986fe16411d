/*
 * Builds ArloWhitelistDelegate objects for Dagger through its Factory interface. The constructor
 * only stores four providers and resolves nothing; each get() call asks every provider for a value
 * and passes the four results to the delegate's constructor. Because nothing is cached here,
 * whether two delegates share a dependency depends only on how each provider is bound. create() is
 * the static entry point that wraps the same providers in a new factory.
 */
package com.branetra.streety.ui.profile.view.adapter;

import com.branetra.streety.authentication.ArloCameraStatusTransformer;
import com.branetra.streety.data.ArloCamerasStatus;
import com.branetra.streety.data.ArloStatusInvalidationBus;
import com.branetra.streety.ui.profile.setupwhitelist.StreetyWhitelistAddRemoveTransformer;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;

import javax.inject.Provider;

public final class ArloWhitelistDelegate_Factory implements Factory<ArloWhitelistDelegate> {
  /**
   * Supplies the transformer that turns whitelist add/remove requests into status values; the same
   * type is handed to the camera whitelist factory in this package.
   */
  private final Provider<ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status>> whitelistTransformerProvider;

  private final Provider<ObservableTransformer<ArloCameraStatusTransformer.Request, ArloCamerasStatus>>
      arloCamerasTransformerProvider;

  private final Provider<ArloStatusInvalidationBus> arloStatusInvalidationBusProvider;

  /**
   * The residence id is read when get() runs, not when the factory is built, so each delegate gets
   * whatever id the provider returns at that moment.
   */
  private final Provider<String> currentResidenceIdProvider;

  public ArloWhitelistDelegate_Factory(
      Provider<ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status>> whitelistTransformerProvider,
      Provider<ObservableTransformer<ArloCameraStatusTransformer.Request, ArloCamerasStatus>>
          arloCamerasTransformerProvider,
      Provider<ArloStatusInvalidationBus> arloStatusInvalidationBusProvider,
      Provider<String> currentResidenceIdProvider) {
    this.whitelistTransformerProvider = whitelistTransformerProvider;
    this.arloCamerasTransformerProvider = arloCamerasTransformerProvider;
    this.arloStatusInvalidationBusProvider = arloStatusInvalidationBusProvider;
    this.currentResidenceIdProvider = currentResidenceIdProvider;
  }

  @Override
  public ArloWhitelistDelegate get() {
    // Java evaluates these arguments left to right, so the providers are called in this order; if
    // any provider throws, the exception leaves get() and no delegate is built.
    return new ArloWhitelistDelegate(
        whitelistTransformerProvider.get(),
        arloCamerasTransformerProvider.get(),
        arloStatusInvalidationBusProvider.get(),
        currentResidenceIdProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the stateless factories here, because this one has
   * to carry its providers.
   */
  public static Factory<ArloWhitelistDelegate> create(
      Provider<ObservableTransformer<StreetyWhitelistAddRemoveTransformer.Request, StreetyWhitelistAddRemoveTransformer.Status>> whitelistTransformerProvider,
      Provider<ObservableTransformer<ArloCameraStatusTransformer.Request, ArloCamerasStatus>>
          arloCamerasTransformerProvider,
      Provider<ArloStatusInvalidationBus> arloStatusInvalidationBusProvider,
      Provider<String> currentResidenceIdProvider) {
    return new ArloWhitelistDelegate_Factory(
        whitelistTransformerProvider,
        arloCamerasTransformerProvider,
        arloStatusInvalidationBusProvider,
        currentResidenceIdProvider);
  }
}
