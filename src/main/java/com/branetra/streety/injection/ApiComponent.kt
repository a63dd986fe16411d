/*
 * Dagger subcomponent under ApiScope that joins ApiModule with several binding modules, so each
 * ApiScope binding is created once per built subcomponent. It is obtained from the parent
 * component's builder. ApiModule must be passed in before build(). It also exposes the
 * cameras-info transformer directly and extends the app's Android injector component interface.
 */
package com.branetra.streety.injection

import com.branetra.streety.api.injection.ApiScope
import com.branetra.streety.authentication.ArloCameraStatusTransformer
import com.branetra.streety.authentication.CamerasInfoTransformer
import com.branetra.streety.authentication.StreetyCamerasStatusTransformer
import com.branetra.streety.authentication.StreetyDvrStatusTransformer
import com.branetra.streety.ui.splash.RootActivityComponent

import dagger.Subcomponent

@ApiScope
@Subcomponent(
        modules = arrayOf(
                ApiModule::class,
                RootActivityComponent.BindingModule::class,
                CamerasInfoTransformer.BindingModule::class,
                StreetyCamerasStatusTransformer.BindingModule::class,
                ArloCameraStatusTransformer.BindingModule::class,
                StreetyDvrStatusTransformer.BindingModule::class
        )
)
interface ApiComponent : StreetWatchAndroidInjectorComponent {

    @Subcomponent.Builder
    interface Builder {
        /**
         * Required because ApiModule takes a cookie jar in its constructor, so Dagger cannot
         * create the module itself.
         */
        fun apiModule(apiModule: ApiModule): Builder
        fun build(): ApiComponent
    }

    fun camerasInfoTransformer() : CamerasInfoTransformer

}
