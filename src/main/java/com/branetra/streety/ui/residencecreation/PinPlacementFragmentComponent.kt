/*
 * Sets up Dagger injection for PinPlacementFragment. A subcomponent's builder is registered in the
 * fragment-injector map by BindingModule, so AndroidSupportInjection can look it up by fragment
 * class. FragmentModule supplies four things: the fused location client, a one-shot high-accuracy
 * location request, a main-thread Handler and an RxPermissions instance tied to the host activity.
 */
package com.branetra.streety.ui.residencecreation

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.tbruyelle.rxpermissions2.RxPermissions
import com.branetra.streety.framework.RxNaviAppCompatActivity
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.support.FragmentKey
import dagger.multibindings.IntoMap

@Subcomponent(modules = [(PinPlacementFragmentComponent.FragmentModule::class)])
interface PinPlacementFragmentComponent : AndroidInjector<PinPlacementFragment> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<PinPlacementFragment>()

    @Module(subcomponents = [PinPlacementFragmentComponent::class])
    abstract class BindingModule {
        @Binds @IntoMap @FragmentKey(PinPlacementFragment::class)
        abstract fun pinPlacementFragmentComponentBuilder(impl: Builder): AndroidInjector.Factory<out Fragment>
    }

    @Module
    class FragmentModule {
        @Provides
        fun locationProvider(context: Context): FusedLocationProviderClient
                = LocationServices.getFusedLocationProviderClient(context)


        /**
         * This provider is unscoped, so each injection gets a new request. setNumUpdates(1) makes
         * updates stop after the first location fix.
         */
        @Provides
        fun locationRequest() : LocationRequest
                = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1)

        /**
         * The Handler is bound to the main looper, so posted callbacks run on the UI thread
         * whichever thread creates it.
         */
        @Provides
        fun handler() : Handler = Handler(Looper.getMainLooper())

        @Provides
        fun rxPermissions(activity: RxNaviAppCompatActivity) : RxPermissions {
            return RxPermissions(activity)
                    .apply {
                        setLogging(true)
                    }
        }


    }

}
