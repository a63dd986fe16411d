/*
 * Dagger wiring for VideoCompressionJob: a subcomponent that injects the service, and a module
 * that registers the subcomponent's builder in the service injector map and binds SchedulerImpl as
 * the Scheduler.
 */
package com.branetra.streety.jobs

import android.app.Service
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.android.AndroidInjector
import dagger.android.ServiceKey
import dagger.multibindings.IntoMap

@Subcomponent
interface VideoCompressionJobComponent: AndroidInjector<VideoCompressionJob> {
    @Subcomponent.Builder
    abstract class Builder: AndroidInjector.Builder<VideoCompressionJob>()

    @Module(subcomponents = [VideoCompressionJobComponent::class])
    abstract class BindingModule {
        /**
         * Keying by the service class lets dagger.android find this builder when it injects a
         * VideoCompressionJob.
         */
        @Binds
        @IntoMap
        @ServiceKey(VideoCompressionJob::class)
        internal abstract fun videoCompressionJobComponentBuilder(impl: Builder): AndroidInjector.Factory<out Service>

        @Binds
        abstract fun defaultImpl(scheduler: VideoCompressionJob.SchedulerImpl): VideoCompressionJob.Scheduler

    }
}
