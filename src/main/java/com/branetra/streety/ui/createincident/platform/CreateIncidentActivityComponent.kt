/*
 * Dagger wiring for the incident-creation screen, where the objects it provides are built from or
 * tied to the CreateIncidentActivity being injected. BindingModule puts this subcomponent's
 * builder into the activity-injector map under CreateIncidentActivity. ActivityModule then builds
 * the reducer from the activity's savedInstanceState and hooks it to the activity's save event.
 * Both that hook and the list delegate are added to activity.createSubscriptions, so the
 * activity's fields must be set before injection runs.
 */
package com.branetra.streety.ui.createincident.platform

import android.app.Activity

import com.jakewharton.rxrelay2.PublishRelay
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.ActivityScope
import com.branetra.streety.jobs.IncidentCreationJob
import com.branetra.streety.jobs.VideoCompressionJob

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

import io.reactivex.ObservableTransformer

@ActivityScope
@Subcomponent(modules = arrayOf(CreateIncidentActivityComponent.ActivityModule::class))
interface CreateIncidentActivityComponent: AndroidInjector<CreateIncidentActivity> {
    @Subcomponent.Builder
    abstract class Builder: AndroidInjector.Builder<CreateIncidentActivity>()

    /**
     * A parent component must include this module for the map entry, and so this subcomponent, to
     * exist.
     */
    @Module(subcomponents = arrayOf(CreateIncidentActivityComponent::class))
    abstract class BindingModule {
        @Binds
        @IntoMap
        @ActivityKey(CreateIncidentActivity::class)
        abstract fun createIncidentActivityComponentBuilder(impl: CreateIncidentActivityComponent.Builder):
                AndroidInjector.Factory<out Activity>
    }

    @Module(includes = arrayOf(CreateIncidentActivityComponent.ActivityModule.Bindings::class))
    class ActivityModule {
        /**
         * Returns the activity's own relay rather than a new one, so every consumer shares the
         * instance the activity holds.
         */
        @Provides
        fun selectedIncidentType(activity: CreateIncidentActivity): PublishRelay<IncidentType> =
                activity.selectedIncidentType

        /**
         * The method has no scope annotation, so each injection request builds a new reducer and
         * adds another save subscription.
         */
        @Provides
        fun reducer(fileCopyTransformer: ObservableTransformer<FileCopyTransformer.Request, FileCopyTransformer.Status>,
                    incidentCreationScheduler: IncidentCreationJob.Scheduler,
                    compressionScheduler: VideoCompressionJob.Scheduler,
                    activity: CreateIncidentActivity)
                : ReducerWithSideEffects<CreateIncidentActivity.Interaction, CreateIncidentActivity.UiModel,
                CreateIncidentActivity.SideEffect> =
            CreateIncidentReducer(activity.savedInstanceState, fileCopyTransformer, incidentCreationScheduler,
                    compressionScheduler).also { reducer ->
                // Persist reducer state whenever the activity saves its instance state
                RxNavi.observe(activity, Event.SAVE_INSTANCE_STATE)
                        .subscribe(reducer::saveInstance, ThrowingTimberError, UnexpectedComplete())
                        .addTo(activity.createSubscriptions)
            }

        @Provides
        fun incidentTypeAdapter(incidentTypeDelegate: IncidentTypeDelegate, activity: CreateIncidentActivity)
                : DelegateListAdapter {
            // The delegate is added to the same subscription set as the reducer's save hook.
            incidentTypeDelegate.addTo(activity.createSubscriptions)
            return DelegateListAdapter().apply {
                addDelegate(incidentTypeDelegate)
            }
        }

        @Module
        abstract class Bindings {
            /**
             * Lets dependencies that ask for RxNaviAppCompatActivity receive this activity.
             */
            @Binds
            abstract fun rxNaviActivity(impl: CreateIncidentActivity): RxNaviAppCompatActivity
        }
    }
}
