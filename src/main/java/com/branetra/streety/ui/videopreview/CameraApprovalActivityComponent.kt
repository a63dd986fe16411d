/*
 * Sets up dependency injection for CameraApprovalActivity as a Dagger Android subcomponent.
 * BindingModule puts this component's builder into the activity-keyed injector map, so injecting a
 * CameraApprovalActivity is routed here. ActivityModule then supplies the incident read from the
 * activity and binds the activity and CameraApprovalReducer to their framework interfaces. It also
 * builds the list adapter from the header and preview delegates.
 */
package com.branetra.streety.ui.videopreview

import android.app.Activity
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.ActivityScope
import com.branetra.streety.ui.videopreview.adapter.VideoApprovalPreviewDelegate
import com.branetra.streety.ui.videopreview.adapter.VideoRequesterHeaderDelegate
import dagger.Binds
import dagger.Provides
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

@ActivityScope
@Subcomponent(modules = arrayOf(CameraApprovalActivityComponent.ActivityModule::class))
interface CameraApprovalActivityComponent: AndroidInjector<CameraApprovalActivity> {
    @Subcomponent.Builder
    abstract class Builder: AndroidInjector.Builder<CameraApprovalActivity>()

    @dagger.Module(subcomponents = arrayOf(CameraApprovalActivityComponent::class))
    abstract class BindingModule {
        /**
         * Keyed by the activity class, so the Android injector finds this builder when a
         * CameraApprovalActivity asks to be injected.
         */
        @Binds
        @IntoMap
        @ActivityKey(CameraApprovalActivity::class)
        abstract fun cameraApprovalActivityComponentBuilder(
                impl: CameraApprovalActivityComponent.Builder
        ): AndroidInjector.Factory<out Activity>
    }

    @dagger.Module(includes = arrayOf(ActivityModule.Bindings::class))
    class ActivityModule {

        @dagger.Module
        abstract class Bindings {

            @Binds
            abstract fun rxNaviActivity(impl: CameraApprovalActivity): RxNaviAppCompatActivity

            @Binds
            abstract fun reducer(impl: CameraApprovalReducer): Reducer<CameraApprovalActivity.Interaction, CameraApprovalActivity.UiModel>
        }

        /**
         * Not scoped, so each request reads activity.incident again at injection time.
         */
        @Provides
        fun incident(activity: CameraApprovalActivity): Incident = activity.incident

        /**
         * Unscoped like incident(), so each injection point that asks for an adapter gets a new
         * one, and each time the preview delegate is added to createSubscriptions.
         */
        @Provides
        fun adapter(
                previewDelegate: VideoApprovalPreviewDelegate,
                headerDelegate: VideoRequesterHeaderDelegate,
                activity: CameraApprovalActivity
        ) = DelegateListAdapter().apply {
            // The preview delegate holds subscriptions; tie them to the activity's lifecycle.
            previewDelegate.addTo(activity.createSubscriptions)
            addDelegate(headerDelegate)
            addDelegate(previewDelegate)
        }
    }
}
