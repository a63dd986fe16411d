/*
 * Defines the Dagger subcomponent for a signed-in user, scoped to both UserScope and ApiScope. It
 * installs UserModule together with the binding modules of the account, profile, splash and
 * residence-creation screens and their transformers. It also inherits the Android injectors and
 * shared accessors of StreetWatchAndroidInjectorComponent. Residence-level graphs are opened from
 * here, so they can draw on user bindings such as Observable<User>.
 */
package com.branetra.streety.injection

import com.branetra.api.injection.UserScope
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.api.injection.ApiScope
import com.branetra.streety.authentication.AssociateWithBranetraTransformer
import com.branetra.streety.authentication.GetUserTransformer
import com.branetra.streety.authentication.SessionManager
import com.branetra.streety.ui.profile.transformers.AssociateHeadersTransformer
import com.branetra.streety.ui.profile.transformers.IdpAssociateTransformer
import com.branetra.streety.ui.profile.transformers.IdpLoadingTransformer
import com.branetra.streety.ui.profile.transformers.NameEditTransformer
import com.branetra.streety.ui.profile.view.activity.AccountSettingsActivityBindingModule
import com.branetra.streety.ui.profile.view.activity.EditProfileImageActivityComponent
import com.branetra.streety.ui.residencecreation.GeoCodeAddressTransformer
import com.branetra.streety.ui.residencecreation.ReferralCodeUploadTransformer
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivityComponent
import com.branetra.streety.ui.residencecreation.ResidenceCreationTransformer
import com.branetra.streety.ui.residencecreation.SplatCamCountTransformer
import com.branetra.streety.ui.residencecreation.UserImageUploadTransformer
import com.branetra.streety.ui.residencecreation.UserNameUpdateTransformer
import com.branetra.streety.ui.splash.RootActivityComponent

import dagger.Subcomponent

import io.reactivex.Observable

@UserScope
@ApiScope
@Subcomponent(modules = [
    UserModule::class,
    ResidenceCreationActivityComponent.BindingModule::class,
    EditProfileImageActivityComponent.BindingModule::class,
    RootActivityComponent.BindingModule::class,
    UserNameUpdateTransformer.BindingModule::class,
    UserImageUploadTransformer.BindingModule::class,
    ResidenceCreationTransformer.BindingModule::class,
    GeoCodeAddressTransformer.BindingModule::class,
    SplatCamCountTransformer.BindingModule::class,
    NameEditTransformer.BindingModule::class,
    ReferralCodeUploadTransformer.BindingModule::class,
    AssociateWithBranetraTransformer.BindingModule::class,
    IdpLoadingTransformer.BindingModule::class,
    AssociateHeadersTransformer.BindingModule::class,
    IdpAssociateTransformer.BindingModule::class,
    AccountSettingsActivityBindingModule::class,
    GetUserTransformer.BindingModule::class
])
interface UserComponent: StreetWatchAndroidInjectorComponent {
    fun sessionManager(): SessionManager
    fun residenceComponent(residenceModule: ResidenceModule, dvrModule: DvrModule): ResidenceComponent
    /**
     * Exposes the stream from UserModule, which replays the latest User and carries updates posted
     * through UserInvalidationBus.
     */
    fun userObservable(): Observable<User>
}
