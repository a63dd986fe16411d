/*
 * Supplies the account settings screen's graph: a reducer built from the user stream, the
 * invalidation bus and four transformers, and a list adapter for linked-account rows. Bindings is
 * included so that the activity also serves as RxNaviAppCompatActivity, which adapter asks for.
 * Neither provider is scoped, so each injection builds a new instance.
 */
package com.branetra.streety.ui.profile.view.activity

import com.branetra.streety.R
import com.branetra.streety.api.contract.account.UserInvalidationBus
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.authentication.GetUserTransformer
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.profile.transformers.AssociateHeadersTransformer
import com.branetra.streety.ui.profile.transformers.IdpAssociateTransformer
import com.branetra.streety.ui.profile.transformers.IdpLoadingTransformer
import com.branetra.streety.ui.profile.view.adapter.AssociatedAccountDelegate
import com.branetra.streety.ui.profile.view.adapter.ProfileHeaderDelegate
import com.branetra.streety.ui.profile.view.data.ProfileHeaderItem
import dagger.Binds
import dagger.Module
import dagger.Provides
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

@Module(includes = [
    AccountSettingsActivityModule.Bindings::class
])
class AccountSettingsActivityModule {
    @Module
    abstract class Bindings {
        /**
         * Hands the same AccountSettingsActivity instance to anything that asks for the
         * RxNaviAppCompatActivity type.
         */
        @Binds abstract fun rxNaviAppCompatActivity(impl: AccountSettingsActivity): RxNaviAppCompatActivity
    }

    /**
     * The reducer reads the activity's filterCameraProviders argument, so it is built per activity.
     */
    @Provides
    fun reducer(
        activity: AccountSettingsActivity,
        userObservable: Observable<User>,
        userInvalidationBus: UserInvalidationBus,
        getUserTransformer: ObservableTransformer<Unit, GetUserTransformer.Status>,
        idpAssociateTransformer: ObservableTransformer<IdpAssociateTransformer.Request, IdpAssociateTransformer.Status>,
        idpLoadingTransformer: ObservableTransformer<Unit, IdpLoadingTransformer.Status>,
        associateHeadersTransformer: ObservableTransformer<AssociateHeadersTransformer.Request, AssociateHeadersTransformer.Status>
    ): ReducerWithSideEffects<AccountSettingsActivity.Interaction, AccountSettingsActivity.UiModel, AccountSettingsActivity.SideEffect> =
        AccountSettingsReducer(
            activity.filterCameraProviders,
            userObservable,
            userInvalidationBus,
            getUserTransformer,
            idpAssociateTransformer,
            idpLoadingTransformer,
            associateHeadersTransformer
        )

    /**
     * Rows are rendered by two delegates: a header bound to ProfileHeaderItem.LinkedAccounts with
     * its own layout, then the injected AssociatedAccountDelegate.
     */
    @Provides
    fun adapter(
        accountDelegate: AssociatedAccountDelegate,
        activity: RxNaviAppCompatActivity
    ): DelegateListAdapter = DelegateListAdapter().apply {
        // The header delegate also gets the activity, which is the RxNaviAppCompatActivity bound
        // above.
        addDelegate(ProfileHeaderDelegate(
            ProfileHeaderItem.LinkedAccounts::class, R.layout.profile_header_linked_accounts, activity))
        addDelegate(accountDelegate)
    }
}
