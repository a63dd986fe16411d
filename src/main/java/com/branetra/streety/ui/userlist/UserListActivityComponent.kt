/*
 * Wires the user list screen into Dagger's Android injection. The binding module maps
 * UserListActivity to this subcomponent's builder, and the activity module supplies the reducer
 * and the list adapter. The reducer is chosen from the activity's resource while injection runs,
 * so that resource must already be readable at that point. The adapter's row delegate feeds each
 * click back into that same reducer as a ResidenceClick interaction.
 */
package com.branetra.streety.ui.userlist

import android.app.Activity

import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.sharedcameras.data.SharedCamera
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.ActivityScope

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import dagger.android.ActivityKey
import dagger.android.AndroidInjector
import dagger.multibindings.IntoMap

@ActivityScope
@Subcomponent(modules = [UserListActivityComponent.ActivityModule::class])
interface UserListActivityComponent : AndroidInjector<UserListActivity> {

    @Subcomponent.Builder
    abstract class Builder : AndroidInjector.Builder<UserListActivity>()

    /**
     * A parent component includes this module so that the builder is registered under the
     * activity's key, where Android injection looks up the factory.
     */
    @Module(subcomponents = [UserListActivityComponent::class])
    abstract class BindingModule {
        @Binds
        @IntoMap
        @ActivityKey(UserListActivity::class)
        abstract fun incidentUserListActivityComponentBuilder(impl: Builder): AndroidInjector.Factory<out Activity>
    }

    @Module
    class ActivityModule {
        // The reducer depends on which kind of resource the user list was opened for.
        @Provides
        @ActivityScope
        fun reducer(
            activity: UserListActivity,
            cameraUpdateTransformer: SharedCameraUpdateTransformer
        ): ReducerWithSideEffects<UserListActivity.Interaction, UserListActivity.UiModel, UserListActivity.SideEffect> {
            // Copying the property into a local lets the is-checks below smart-cast it to the
            // concrete resource type.
            val resource = activity.resource
            // A resource that is neither a SharedCamera nor an Incident throws NotImplementedError
            // during injection.
            return when (resource) {
                is SharedCamera -> SharedCameraUserListReducer(cameraUpdateTransformer, resource)
                is Incident -> IncidentUserListReducer(resource)
                else -> throw NotImplementedError()
            }
        }

        /**
         * Not scoped, so each request builds a new adapter, but all of them share the one
         * activity-scoped reducer.
         */
        @Provides
        @UserListAdapter
        fun adapter(
            reducer: ReducerWithSideEffects<UserListActivity.Interaction, UserListActivity.UiModel, UserListActivity.SideEffect>
        ): DelegateListAdapter = DelegateListAdapter().apply {
            addDelegate (
                UserListDelegate {
                    // The tapped row's UserResidence becomes the ResidenceClick payload.
                    reducer.invoke(UserListActivity.Interaction.ResidenceClick(it))
                }

            )
        }
    }
}
