/*
 * Shows the account settings screen, which lists the user's linked identity providers and starts
 * the flow that links a new one. Pull-to-refresh, Facebook callbacks and activity results are each
 * turned into an Interaction and passed to the injected reducer. The reducer sends back UiModel
 * updates, which fill the recycler, and SideEffect values, which launch the sign-in flow for a
 * provider type. Each flow started for a result uses its own request code, and a matching
 * ACTIVITY_RESULT stream reads the returned data into a success or failure Interaction. Every
 * subscription is added to createSubscriptions, and none of it is set up unless injection succeeds
 * first.
 */
package com.branetra.streety.ui.profile.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import com.facebook.CallbackManager
import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.ui.AccountKitActivity
import com.facebook.accountkit.ui.AccountKitConfiguration
import com.facebook.accountkit.ui.LoginType
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.GoogleApiClient
import com.jakewharton.rxbinding2.internal.VoidToUnit
import com.jakewharton.rxbinding2.support.v4.widget.RxSwipeRefreshLayout
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.IdentityProvider
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.authentication.FacebookAuthObservable
import com.branetra.streety.authentication.events
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.ActivityArgument
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.login.platform.ConfigureBranetraActivity
import com.branetra.streety.ui.splash.RootActivity
import kotlinx.android.synthetic.main.account_settings_recycler_view.*
import javax.inject.Inject

class AccountSettingsActivity : RxNaviAppCompatActivity() {

    /**
     * Read from the intent extra that intent() writes, so it is false unless the caller passes
     * true.
     */
    val filterCameraProviders: Boolean by ActivityArgument(FILTER_PROVIDER_ARG)

    /**
     * Attached to accounts_recycler; only Idle model updates replace its items.
     */
    @Inject
    lateinit var recAdapter: DelegateListAdapter

    /**
     * Used only to build the Google sign-in intent in signInGoogle().
     */
    @Inject
    lateinit var googleApiClient: GoogleApiClient

    /**
     * Created in onCreate only after injection succeeds, so any use before that point, or after an
     * early return, would throw.
     */
    private lateinit var facebookCallbackManager: CallbackManager

    /**
     * The single sink for every Interaction on this screen, and the source of both the model
     * stream and the side-effect stream.
     */
    @Inject
    lateinit var reducer: ReducerWithSideEffects<Interaction, UiModel, SideEffect>

    override fun onCreate(savedInstanceState: Bundle?) {
        // The returned flag says whether dependencies were injected; the @Inject fields are used
        // below only when it is true.
        val injected = VolatileInjection.inject(this)
        // Saved state is dropped when injection failed, because the activity is about to be
        // replaced by RootActivity and should not restore views or fragments.
        val stateToLoad = if (injected) {
            savedInstanceState
        } else {
            null
        }

        super.onCreate(stateToLoad)

        // The early return stops the rest of onCreate from touching lateinit fields that were
        // never set.
        if (!injected) {
            startAndFinish(RootActivity.intent(this))
            return
        }

        facebookCallbackManager = CallbackManager.Factory.create()
        // Facebook login results arrive through this callback manager; every activity result is forwarded to it below.
        facebookCallbackManager.events().map {
            // Only a Success with a non-null result yields a token; a null result, a cancel and an
            // error all become FacebookAuthFailed, so the reducer sees either a token or a
            // failure.
            when (it) {
                is FacebookAuthObservable.AuthState.Success -> {
                    if (it.result != null) {
                        Interaction.FacebookAuthSuccess(it.result.accessToken.token)
                    } else {
                        Interaction.FacebookAuthFailed
                    }
                }
                is FacebookAuthObservable.AuthState.Cancel -> Interaction.FacebookAuthFailed
                is FacebookAuthObservable.AuthState.Error -> Interaction.FacebookAuthFailed
            }
        }.subscribe(reducer::invoke, ThrowingTimberError, UnexpectedComplete())
            .addTo(createSubscriptions)
        setContentView(R.layout.account_settings_recycler_view)

        toolbar.apply {
            title = getString(R.string.account_settings)
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { finish() }
        }

        accounts_recycler.layoutManager = LinearLayoutManager(this)
        accounts_recycler.adapter = recAdapter

        // The spread operator passes the colour array resource as the varargs list the method
        // expects.
        swipe_refresh_layout.setColorSchemeColors(*resources.getIntArray(R.array.pull_refresh_colors))
        // Each pull gesture becomes one RequestReloadUser interaction.
        RxSwipeRefreshLayout.refreshes(swipe_refresh_layout)
                .map(VoidToUnit)
                .map { Interaction.RequestReloadUser }
                .subscribe(reducer::invoke, ThrowingTimberError, UnexpectedComplete())
                .addTo(createSubscriptions)

        // Every update, including Loading, clears the refresh spinner; only Idle carries items to
        // show.
        reducer.modelUpdates().subscribe({ uiModel ->
            swipe_refresh_layout.isRefreshing = false
            when (uiModel) {
                is UiModel.Idle -> recAdapter.updateItems(uiModel.listItems)
                is UiModel.Loading -> { /* no-op */ }
            }
        }, ThrowingTimberError, UnexpectedComplete())
                .addTo(createSubscriptions)

        reducer.sideEffects().subscribe({
            when (it) {
                is SideEffect.InitiateAssociation -> {
                    // The provider's type string picks the flow, and a type that matches no branch
                    // starts nothing. Google, Account Kit, Arlo and branetraPing return through
                    // request codes 100, 200, 300 and 400; Facebook returns through LoginManager
                    // and the callback manager.
                    when (it.identityProvider.type) {
                        "google" -> signInGoogle()

                        "accountKit" -> signInAccountKit()

                        "arlo" -> {
                            startActivityForResult(ArloAuthActivity.intent(this, it.identityProvider.authUri), REQUEST_CODE_ARLO_SIGN_IN)
                        }
                        "facebook" -> {
                            // Asks for read permissions only; a successful login arrives as
                            // AuthState.Success on the callback manager stream.
                            LoginManager.getInstance()
                                    .logInWithReadPermissions(this, listOf("email", "public_profile", "user_friends"))
                        }
                        "branetraPing" -> {
                            startActivityForResult(ConfigureBranetraActivity.intent(this), REQUEST_CODE_BRANETRA)
                        }
                    }
                }
            }
        }, ThrowingTimberError, UnexpectedComplete())
                .addTo(createSubscriptions)

        RxNavi.observe(this, Event.ACTIVITY_RESULT)
                .filter { it.requestCode() == REQUEST_CODE_GOOGLE_SIGN_IN }
                .map {
                    // The ID token is sent, not a server auth code; a missing result or account
                    // gives GoogleAuthFailed.
                    val result = Auth.GoogleSignInApi.getSignInResultFromIntent(it.data())
                    val authCode = result?.signInAccount?.idToken
                    if (authCode != null) {
                        Interaction.GoogleAuthSuccess(authCode)
                    } else {
                        Interaction.GoogleAuthFailed
                    }
                }.subscribe(reducer::invoke, ThrowingTimberError, UnexpectedComplete())
                .addTo(createSubscriptions)

        RxNavi.observe(this, Event.ACTIVITY_RESULT)
                .filter { it.requestCode() == REQUEST_CODE_ACCOUNT_KIT_SIGN_IN }
                .map {
                    // Checks run in order. A missing result fails first, then a cancelled login
                    // fails even if it carries a code, and only after that does a present code
                    // count as success.
                    val loginResult = it.data()?.getParcelableExtra<AccountKitLoginResult>("account_kit_log_in_result")
                    val authCode = loginResult?.authorizationCode
                    when {
                        loginResult == null -> Interaction.AccountKitAuthFailed
                        loginResult.wasCancelled() -> Interaction.AccountKitAuthFailed
                        authCode != null -> Interaction.AccountKitAuthSuccess(authCode)
                        else -> Interaction.AccountKitAuthFailed
                    }
                }.subscribe(reducer::invoke, ThrowingTimberError, UnexpectedComplete())
                .addTo(createSubscriptions)

        RxNavi.observe(this, Event.ACTIVITY_RESULT)
                .filter { it.requestCode() == REQUEST_CODE_ARLO_SIGN_IN }
                .map {
                    val data = it.data()
                    if (data != null) {
                        // With data present, the result code decides between success and failure;
                        // with no data the result counts as ArloAuthFailed, whatever its code.
                        val query = data.getStringExtra("AUTH_RESULT_QUERY-----")

                        when (it.resultCode()) {
                            Activity.RESULT_OK -> Interaction.ArloAuthSuccess(query!!)
                            Activity.RESULT_CANCELED -> Interaction.ArloAuthFailed
                            else -> {
                                throw UnsupportedOperationException("We are only handling RESULT_OK, and RESULT_CANCELLED")
                            }
                        }
                    } else {
                        Interaction.ArloAuthFailed
                    }
                }.subscribe(reducer::invoke, ThrowingTimberError, UnexpectedComplete())
                .addTo(createSubscriptions)

        // ConfigureBranetraActivity links the account itself; on its return the user and the list are reloaded.
        RxNavi.observe(this, Event.ACTIVITY_RESULT)
                .filter { it.requestCode() == REQUEST_CODE_BRANETRA }
                .map { Interaction.RequestReloadUser }
                .subscribe(reducer::invoke, ThrowingTimberError, UnexpectedComplete())
                .addTo(createSubscriptions)

        // This stream has no filter, so the Facebook callback manager gets every activity result,
        // including those already handled above.
        RxNavi.observe(this, Event.ACTIVITY_RESULT).subscribe({
            facebookCallbackManager.onActivityResult(it.requestCode(), it.resultCode(), it.data())
        }, ThrowingTimberError, UnexpectedComplete())
                .addTo(createSubscriptions)
    }

    /**
     * Email login with the CODE response type, so the result carries an authorization code, which
     * the REQUEST_CODE_ACCOUNT_KIT_SIGN_IN stream reads.
     */
    private fun signInAccountKit() {
        val intent = Intent(this, AccountKitActivity::class.java)
        val builder = AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.EMAIL, AccountKitActivity.ResponseType.CODE)
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, builder.build())
        startActivityForResult(intent, REQUEST_CODE_ACCOUNT_KIT_SIGN_IN)
    }

    /**
     * The sign-in intent comes from the injected client, and the result is read by the
     * REQUEST_CODE_GOOGLE_SIGN_IN stream.
     */
    private fun signInGoogle() {
        val signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient)
        startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE_SIGN_IN)
    }

    /**
     * What the reducer asks the screen to render: either a loading state or the list items to
     * show.
     */
    sealed class UiModel {
        object Loading : UiModel()

        data class Idle(val listItems: List<Any>) : UiModel()
    }

    /**
     * One-off actions the screen must carry out; so far the only one is starting a provider
     * sign-in.
     */
    sealed class SideEffect {
        data class InitiateAssociation(val identityProvider: IdentityProvider) : SideEffect()
    }

    /**
     * Every event passed to the reducer. Each provider has a success value holding the string the
     * reducer needs and a failure object with no data.
     */
    sealed class Interaction {
        object RequestReloadUser : Interaction()

        data class AssociateProvider(val identityProvider: IdentityProvider, val authCallback: (Boolean) -> Unit)
            : Interaction()

        data class GoogleAuthSuccess(val idToken: String) : Interaction()
        object GoogleAuthFailed : Interaction()

        data class AccountKitAuthSuccess(val authCode: String) : Interaction()
        object AccountKitAuthFailed : Interaction()

        data class FacebookAuthSuccess(val accessToken: String) : Interaction()
        object FacebookAuthFailed : Interaction()

        data class ArloAuthSuccess(val queryParams: String) : Interaction()
        object ArloAuthFailed : Interaction()
    }

    companion object {
        const val STATE_TO_LOAD = "bundled_state"
        private const val FILTER_PROVIDER_ARG = "FILTER_PROVIDER_ARG"

        /**
         * Each ACTIVITY_RESULT stream filters on one of these codes, so the codes must stay
         * distinct. Two flows sharing a code would each read the other's results.
         */
        const val REQUEST_CODE_GOOGLE_SIGN_IN = 100
        const val REQUEST_CODE_ACCOUNT_KIT_SIGN_IN = 200
        const val REQUEST_CODE_ARLO_SIGN_IN = 300
        const val REQUEST_CODE_BRANETRA = 400

        /**
         * For example, intent(context) stores false under FILTER_PROVIDER_ARG, and intent(context,
         * true) stores true.
         */
        fun intent(context: Context, filterCameraProviders: Boolean = false): Intent = Intent(context, AccountSettingsActivity::class.java)
                .apply { putExtra(FILTER_PROVIDER_ARG, filterCameraProviders) }
    }
}
