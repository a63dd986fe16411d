/*
 * Wires the shared cameras screen into Dagger's Android injection. A fragment-scoped subcomponent
 * injects SharedCamerasFragment, a binding module registers that subcomponent's builder, and a
 * provider module builds the screen's reducer and list adapter. The reducer gets its camera
 * loading and update transformers, the current residence stream, the push subject and analytics
 * from the enclosing graph. The adapter provider reads the fragment instance, which the builder
 * supplies when the fragment is injected.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import android.support.v4.app.Fragment

import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.FragmentScope
import com.branetra.streety.ui.sharedcameras.ArloGuestCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.ArloOwnedCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.BranetraGuestCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.list.SharedCameraAddCamerasItemDelegate
import com.branetra.streety.ui.sharedcameras.list.SharedCameraArloItemDelegate
import com.branetra.streety.ui.sharedcameras.list.SharedCameraReconnectBranetraItemDelegate
import com.branetra.streety.ui.sharedcameras.list.SharedCameraSkeletonItemDelegate
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItemDelegate
import com.branetra.streety.ui.userlist.SharedCameraUpdateTransformer

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject

/**
 * Bindings scoped with FragmentScope live once per subcomponent instance. Both providers below are
 * unscoped, so each injection point gets a fresh reducer and adapter.
 */
@FragmentScope
@Subcomponent(
        modules = [
            SharedCamerasFragmentComponent.FragmentModule::class
        ]
)
/**
 * As an AndroidInjector, the component's inject call fills the fragment's injected members. The
 * builder binds the fragment instance being injected, which is how adapter() can ask for
 * SharedCamerasFragment.
 */
interface SharedCamerasFragmentComponent : AndroidInjector<SharedCamerasFragment> {

    /**
     * The inherited builder's seed instance is the fragment. Dagger generates the implementation
     * from this abstract class.
     */
    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<SharedCamerasFragment>()

    /**
     * This module must be installed in a parent component. Its subcomponents attribute is what
     * makes SharedCamerasFragmentComponent a child of that parent's graph.
     */
    @Module(subcomponents = [SharedCamerasFragmentComponent::class])
    abstract class BindingModule {
        /**
         * Puts the Builder into the multibound map of fragment injector factories under the
         * SharedCamerasFragment class key. Fragment injection looks up this map entry to build the
         * subcomponent for this fragment class.
         */
        @Binds
        @IntoMap
        @FragmentKey(SharedCamerasFragment::class)
        abstract fun sharedCamerasFragmentComponentBuilder(impl: Builder): AndroidInjector.Factory<out Fragment>
    }

    @Module
    class FragmentModule {
        /**
         * Builds the reducer from four loading transformers, one per owned or guest and Branetra or
         * Arlo camera source. It also takes the current residence stream, the camera update
         * transformer, the push event subject and analytics. The four loading transformers differ
         * only by their Status type, so those generic types are what pick each binding.
         */
        @Provides
        fun reducer(currentResidenceObservable: Observable<UserResidence>,
                    branetraOwnedCamerasLoadingTransformer: ObservableTransformer<Boolean, BranetraOwnedCameraLoadingTransformer.Status>,
                    branetraGuestCamerasLoadingTransformer: ObservableTransformer<Boolean, BranetraGuestCameraLoadingTransformer.Status>,
                    arloOwnedCamerasLoadingTransformer: ObservableTransformer<Boolean, ArloOwnedCameraLoadingTransformer.Status>,
                    arloGuestCamerasLoadingTransformer: ObservableTransformer<Boolean, ArloGuestCameraLoadingTransformer.Status>,
                    cameraUpdateTransformer: ObservableTransformer<SharedCameraUpdateTransformer.Request, SharedCameraUpdateTransformer.Status>,
                    pushSubject: Subject<PushEvent>,
                    analyticsManager: AnalyticsManager):
                ReducerWithSideEffects<SharedCamerasFragment.Interaction, SharedCamerasFragment.UiModel, SharedCamerasFragment.SideEffect> {
            return SharedCamerasReducer(currentResidenceObservable,
                    branetraOwnedCamerasLoadingTransformer,
                    branetraGuestCamerasLoadingTransformer,
                    arloOwnedCamerasLoadingTransformer,
                    arloGuestCamerasLoadingTransformer,
                    cameraUpdateTransformer,
                    pushSubject,
                    analyticsManager)
        }

        /**
         * Before building the adapter, four of the delegates are cast to Disposable and added to
         * fragment.viewCreatedSubscriptions, so their subscriptions are disposed whenever that
         * container is. A delegate that does not implement Disposable makes its cast throw
         * ClassCastException during injection.
         */
        @Provides
        fun adapter(branetraItemDelegate: SharedCameraBranetraItemDelegate,
                    arloItemDelegate: SharedCameraArloItemDelegate,
                    skeletonDelegate: SharedCameraSkeletonItemDelegate,
                    addCamerasDelegate: SharedCameraAddCamerasItemDelegate,
                    reconnectBranetraDelegate: SharedCameraReconnectBranetraItemDelegate,
                    fragment: SharedCamerasFragment): DelegateListAdapter {

            // The skeleton delegate holds no subscriptions, so it is not tied to the view lifecycle
            (branetraItemDelegate as Disposable).addTo(fragment.viewCreatedSubscriptions)
            (arloItemDelegate as Disposable).addTo(fragment.viewCreatedSubscriptions)
            (addCamerasDelegate as Disposable).addTo(fragment.viewCreatedSubscriptions)
            (reconnectBranetraDelegate as Disposable).addTo(fragment.viewCreatedSubscriptions)

            // All five delegates, skeleton included, are registered on one new adapter. The
            // adapter itself does not dispose them, since that is left to the fragment's
            // subscriptions above.
            return DelegateListAdapter().apply {
                addDelegate(branetraItemDelegate)
                addDelegate(arloItemDelegate)
                addDelegate(skeletonDelegate)
                addDelegate(addCamerasDelegate)
                addDelegate(reconnectBranetraDelegate)
            }
        }
    }

}
