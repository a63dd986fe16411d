/*
 * Presents the sign-in choices (Google, Facebook, Account Kit email and the app's own login) and
 * turns each provider's result into a session through accountManager. Button clicks start a
 * provider activity. Its result comes back through onActivityResult, which picks a handler by
 * request code; Facebook results go through the callback manager registered in onAttach. Each
 * handler exchanges the returned token or code on the io scheduler, observes on the main thread,
 * and records analytics. It then calls handleSuccess, which tells signInListener, or
 * handleFailure, which hides the progress dialog opened when the result arrived.
 */
package com.branetra.streety.ui.login.platform

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.customtabs.CustomTabsIntent
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.AlertDialog
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.LoginEvent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.accountkit.AccountKit
import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.ui.AccountKitActivity
import com.facebook.accountkit.ui.AccountKitConfiguration
import com.facebook.accountkit.ui.LoginType
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.GoogleApiClient
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.authentication.EmailPhoneIdentityProvider
import com.branetra.streety.authentication.SessionManager
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.PeopleProperty
import com.branetra.streety.data.StreetyEvent
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.ui.splash.SignInListener

import dagger.android.support.AndroidSupportInjection

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

import retrofit2.HttpException

import timber.log.Timber

/**
 * Hosts the sign-in option list; dependencies are field-injected, so none may be used before
 * onAttach has run.
 */
class SignInOptionsFragment : RxNaviSupportFragment() {
    companion object {
        /**
         * Each request code must differ from the other so onActivityResult can route Google and
         * Account Kit results to their own handlers.
         */
        const val REQUEST_CODE_GOOGLE_SIGN_IN = 100
        const val REQUEST_CODE_ACCOUNT_KIT_SIGN_IN = 200

        fun signInFragment(): SignInOptionsFragment {
            return SignInOptionsFragment()
        }
    }

    @Inject lateinit var accountManager: AccountManager
    @Inject lateinit var emailPhoneIdentityProvider: EmailPhoneIdentityProvider
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var analytics: AnalyticsManager
    @Inject lateinit var signInListener: SignInListener
    @Inject lateinit var googleApiClient: GoogleApiClient
    @Inject lateinit var progressDialogHost: ProgressDialog.Host

    /**
     * Created in onAttach; onActivityResult reads it unconditionally, so it relies on attach
     * having happened first.
     */
    private lateinit var facebookCallbackManager: CallbackManager

    override fun onAttach(context: Context?) {
        // Injection runs before super.onAttach, so every @Inject field is set before any lifecycle
        // code or callback can touch it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)

        facebookCallbackManager = CallbackManager.Factory.create()
        // Registers with the LoginManager singleton; the callback fires only once
        // facebookCallbackManager receives the activity result forwarded in onActivityResult.
        LoginManager.getInstance().registerCallback(facebookCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                Timber.i("facebook login success")
                handleFacebookSignInResult(loginResult)
            }
            override fun onCancel() {

            }
            // On error the user sees a toast and handleFailure hides any progress dialog shown
            // when the result arrived.
            override fun onError(facebookException: FacebookException) {
                Timber.e(facebookException, "uh oh. facebook login exception")
                Toast.makeText(activity, "facebook login error", Toast.LENGTH_SHORT).show()
                handleFailure()
            }
        })
    }

    /**
     * Listeners are attached on every resume; view!! holds only while the fragment's view exists,
     * which is the case between onViewCreated and onDestroyView.
     */
    override fun onResume() {
        super.onResume()
        // This replaces any click listener set earlier on the label, and it opens the policy page
        // in a Custom Tab.
        view!!.findViewById<TextView>(R.id.terms_and_privacy_label).setOnClickListener {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(context, Uri.parse("https://app.example/privacy-policy.html"))
        }
        view!!.findViewById<Button>(R.id.facebook_sign_in_button)
                .setOnClickListener { LoginManager.getInstance().logInWithReadPermissions(this@SignInOptionsFragment, listOf("email", "public_profile", "user_friends")) }
        view!!.findViewById<Button>(R.id.email_login_button).setOnClickListener {
            // When the email/phone provider already holds a token, only a toast is shown and no
            // Account Kit flow starts.
            if (emailPhoneIdentityProvider.getCurrentAccessToken() != null) {
                Toast.makeText(context, "have current phone/email idp token", Toast.LENGTH_LONG).show()

            } else {
                signInEmail()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sign_in_option_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called each time the view is created, before any option is picked.
        sessionManager.identityLogout()
        view.findViewById<Button>(R.id.google_sign_in_button).setOnClickListener({ signInGoogle() })
        view.findViewById<Button>(R.id.branetra_login_button).setOnClickListener({ signInListener.branetraLoginRequested() })
        // The label text is built with the two legal parts coloured; see
        // getSpannableTermsAndConditionsString.
        view.findViewById<TextView>(R.id.terms_and_privacy_label).apply {
            text = getSpannableTermsAndConditionsString()
        }
    }

    private fun signInEmail() {
        val intent = Intent(context, AccountKitActivity::class.java)
        // ResponseType.CODE makes Account Kit return an authorization code, which
        // handleAccountKitSignInResult reads and hands to accountManager.
        val configurationBuilder = AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.EMAIL, AccountKitActivity.ResponseType.CODE)
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        startActivityForResult(intent, REQUEST_CODE_ACCOUNT_KIT_SIGN_IN);
    }

    private fun signInGoogle() {
        // The intent is built from the injected GoogleApiClient; its result returns under
        // REQUEST_CODE_GOOGLE_SIGN_IN.
        val intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient)
        startActivityForResult(intent, REQUEST_CODE_GOOGLE_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Nothing runs when the fragment has no context, so results arriving after detach are
        // dropped.
        context?.let { context ->
            val someActivityWasStarted = resultCode != Activity.RESULT_CANCELED
            if (someActivityWasStarted) progressDialogHost.showProgressDialog()

            // Every result is forwarded regardless of request code, so Facebook login results
            // reach the callback registered in onAttach.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data)

            if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
                // data may be null here; the returned result is nullable and
                // handleGoogleSignInResult treats null as failure.
                val signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                handleGoogleSignInResult(context, signInResult)
            } else if (requestCode == REQUEST_CODE_ACCOUNT_KIT_SIGN_IN) {
                // Reads the Account Kit result from the key it uses; a null intent yields null,
                // which the handler ignores.
                val loginResult = data?.getParcelableExtra<AccountKitLoginResult>("account_kit_log_in_result");
                handleAccountKitSignInResult(context, loginResult);
            }
        }
    }

    /**
     * Three outcomes: success with an ID token is exchanged with the server, success without a
     * token is only logged, and any other result clears identities and shows a generic error.
     */
    private fun handleGoogleSignInResult(context: Context, signInResult: GoogleSignInResult?) {
        Timber.d("google login result: ${signInResult?.isSuccess}")

        if (signInResult != null && signInResult.isSuccess) {
            val signInAccount = signInResult.signInAccount
            val token = signInAccount?.idToken

            if (token != null) {
                // The ID token is exchanged on the io scheduler; results are observed on the main
                // thread because both branches touch dialogs and the listener.
                accountManager.authenticateWithGoogle(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            analytics.login(it.id)
                            analytics.trackEvent(StreetyEvent.Login(mapOf(
                                    StreetyEvent.Login.LoginProperty.METHOD to "Google")))
                            // Records the first-login people property with the current time in
                            // UTC.
                            analytics.setPeopleProperty(PeopleProperty.FIRST_LOGIN, LocalDateTime.now(ZoneId.of("UTC")), true)
                            Answers.getInstance().logLogin(LoginEvent().putSuccess(true).putMethod("google"));
                            handleSuccess()
                        }, {
                            // On server failure the login is logged as unsuccessful, and identity
                            // logout runs fire-and-forget; its empty handlers keep an error from
                            // being rethrown.
                            Answers.getInstance().logLogin(LoginEvent().putSuccess(false).putMethod("google"));
                            sessionManager.identityLogout()
                                    .subscribeOn(Schedulers.io())
                                    .doOnError { Timber.e(it, "failed to log out of social identities") }
                                    .subscribe({}, {})

                            // An HTTP 403 maps to the duplicate social email message; any other
                            // error, including non-HTTP ones, maps to the generic message.
                            val errorMessage = when {
                                it is HttpException && it.code() == 403 -> R.string.duplicate_social_email_error_message
                                else -> R.string.unknown_sign_in_error
                            }

                            // The dialog uses the context captured in onActivityResult, not the
                            // fragment's current one.
                            AlertDialog.Builder(context).apply {
                                setTitle(getString(R.string.sign_in_error_dialog_title))
                                setMessage(getString(errorMessage))
                                setPositiveButton(R.string.ok) { dialogInterface, _ ->  dialogInterface.dismiss() }
                            }.create().show()

                            handleFailure()
                            Timber.e(it, "failed to auth with street watch with google for no good reason")
                        })
                        .addTo(viewCreatedSubscriptions)
            } else {
                // With a successful result but no ID token, only a log line is written here.
                Timber.e("failed to get google details: ${signInResult.status}")
            }
        } else {
            // A failed Google result clears identities, shows an error and calls
            // handleFailure, so a progress dialog shown in onActivityResult is hidden.
            sessionManager.identityLogout()
                    .subscribeOn(Schedulers.io())
                    .doOnError { Timber.e(it, "failed to log out of social identities") }
                    .subscribe({}, {})

            AlertDialog.Builder(context).apply {
                setTitle(getString(R.string.sign_in_error_dialog_title))
                setMessage(getString(R.string.unknown_sign_in_error))
                setPositiveButton(R.string.ok) { dialogInterface, _ ->  dialogInterface.dismiss() }
            }.create().show()

            handleFailure()

            Timber.e("failed to login to google: ${signInResult?.status}")
        }
    }

    private fun handleFacebookSignInResult(signInResult: LoginResult) {
        // Sends the Facebook access token string to the server; only onSuccess of the Facebook
        // callback leads here.
        accountManager.authenticateWithFacebook(signInResult.accessToken.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    analytics.login(it.id)
                    analytics.setPeopleProperty(PeopleProperty.FIRST_LOGIN, LocalDateTime.now(ZoneId.of("UTC")), true)
                    analytics.trackEvent(StreetyEvent.Login(mapOf(
                            StreetyEvent.Login.LoginProperty.METHOD to "Facebook")))
                    Answers.getInstance().logLogin(LoginEvent().putSuccess(true).putMethod("facebook"));
                    handleSuccess()
                }, {
                    Answers.getInstance().logLogin(LoginEvent().putSuccess(false).putMethod("facebook"));
                    // On server failure the Facebook SDK session is logged out, so the next
                    // attempt starts a fresh Facebook login; no dialog is shown, only the progress
                    // dialog is hidden.
                    LoginManager.getInstance().logOut()
                    handleFailure()
                    Timber.e(it, "failed to auth with street watch using facebook for no good reason")
                }).addTo(viewCreatedSubscriptions)
    }

    /**
     * A null result does nothing; a cancelled result only logs; a code is exchanged with the
     * server; a missing code shows the Account Kit failure dialog.
     */
    private fun handleAccountKitSignInResult(context: Context, signInResult: AccountKitLoginResult?) {
        if (signInResult != null) {
            val authorizationCode = signInResult.authorizationCode
            if (signInResult.wasCancelled()) {
                Timber.i("User backed out")
            } else if (authorizationCode != null) {
                accountManager.authenticateWithAccountKit(authorizationCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            analytics.login(it.id)
                            analytics.setPeopleProperty(PeopleProperty.FIRST_LOGIN, LocalDateTime.now(ZoneId.of("UTC")), true)
                            analytics.trackEvent(StreetyEvent.Login(mapOf(
                                    StreetyEvent.Login.LoginProperty.METHOD to "Email")))
                            Answers.getInstance().logLogin(LoginEvent().putSuccess(true).putMethod("accountKit"));
                            handleSuccess()
                        }, {
                            Answers.getInstance().logLogin(LoginEvent().putSuccess(false).putMethod("accountKit"));
                            // Clears the Account Kit session so a retry begins a new email
                            // verification.
                            AccountKit.logOut()

                            AlertDialog.Builder(context).apply {
                                setTitle(getString(R.string.sign_in_error_dialog_title))
                                setMessage(getString(R.string.account_kit_failure))
                                setPositiveButton(R.string.ok) { dialogInterface, _ ->  dialogInterface.dismiss() }
                            }.create().show()

                            handleFailure()
                            Timber.e(it, "failed to auth with account kit")
                        }).addTo(viewCreatedSubscriptions)
            } else {
                AlertDialog.Builder(context).apply {
                    setTitle(getString(R.string.sign_in_error_dialog_title))
                    setMessage(getString(R.string.account_kit_failure))
                    setPositiveButton(R.string.ok) { dialogInterface, _ ->  dialogInterface.dismiss() }
                }.create().show()

                handleFailure()
                Timber.e("No auth code returned")
            }
        }
    }

    /**
     * Hands control to the injected listener, which decides what follows a successful login.
     */
    private fun handleSuccess() = signInListener.loginSuccess()

    /**
     * Every failure path that calls this hides the progress dialog opened in onActivityResult.
     */
    private fun handleFailure() = progressDialogHost.hideProgressDialog()

    /**
     * Joins four strings with single spaces and a trailing period, then colours the terms part and
     * the privacy policy part.
     */
    private fun getSpannableTermsAndConditionsString(): SpannableStringBuilder {
        val byAsigningUp = getString(R.string.by_signing_up_you_agree)
        val terms = getString(R.string.terms_and_conditions_of_use)
        val and = getString(R.string.and)
        val privacyPolicy = getString(R.string.privacy_policy)
        // Example: a prefix of 10 chars, terms 5, "and" 3 and privacy 7 give a length of
        // 10+1+5+1+3+1+7+1 = 29.
        val finalString = listOf(
                byAsigningUp,
                terms,
                and,
                privacyPolicy
        ).joinToString(separator = " ", postfix = ".")
        // Offsets are counted back from the end, where the terms and privacy policy parts sit
        val termsAndPrivacyRanges = Pair(
                finalString.length - (terms.length + 1 + and.length + 1 + privacyPolicy.length + 1),
                finalString.length - (1 + and.length + 1 + privacyPolicy.length + 1))

        // The first span runs from 29-18 = 11 to 29-13 = 16 (the terms only); this one runs from
        // 29-8 = 21 to 28, leaving the final period uncoloured.
        val privacyPolicyRange = Pair(
                finalString.length - (privacyPolicy.length + 1),
                finalString.length - 1)

        return SpannableStringBuilder(finalString).apply {
            // Each span needs its own ForegroundColorSpan instance; flag 0 is passed with no
            // inclusive or exclusive bits set.
            setSpan(legalColorSpan(), termsAndPrivacyRanges.first, termsAndPrivacyRanges.second, 0)
            setSpan(legalColorSpan(), privacyPolicyRange.first, privacyPolicyRange.second, 0)
        }
    }

    private fun legalColorSpan(): ForegroundColorSpan {
        // The colour is resolved with a null theme through ResourcesCompat, which works across API
        // levels.
        return ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.greyish_brown, null))
    }
}
