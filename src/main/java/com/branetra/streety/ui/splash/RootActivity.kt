/*
 * Entry screen that sends an authenticated user to the main screen and anyone else to the sign-in
 * fragments. Restoring a saved session and finishing a fresh login both run through
 * selectResidence, which reads the user once, picks a residence, records analytics properties and
 * asks SessionManager to select it. Success opens MainActivity in a cleared task, a missing
 * residence opens residence creation, and any other error falls back to sign-in options. Alongside
 * this, onCreate reads a Firebase referral dynamic link and stores the referrer id in prefs.
 * Session subscriptions are added to createSubscriptions.
 */
package com.branetra.streety.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.widget.Toast
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.LoginEvent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.StreetWatchApiPrefs
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.authentication.SessionManager
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.PeopleProperty
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.injection.ResidenceComponent
import com.branetra.streety.ui.login.platform.SignInFragment
import com.branetra.streety.ui.login.platform.SignInOptionsFragment
import com.branetra.streety.ui.main.platform.MainActivity
import com.branetra.streety.ui.qa.QAHostSwitchActivity
import com.branetra.streety.ui.residencecreation.ResidenceCreationActivity
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber
import android.content.Context
import com.branetra.streety.api.contract.account.data.Residence
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.data.SuperProperty
import com.branetra.streety.injection.UserComponent
import io.reactivex.Single

class RootActivity : RxNaviAppCompatActivity(),
        HasSupportFragmentInjector, SignInListener, GoogleApiClient.OnConnectionFailedListener, ProgressDialog.Host {

    @Inject lateinit var analyticsManager: AnalyticsManager
    @Inject lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>
    @Inject lateinit var prefs: StreetWatchApiPrefs
    @Inject lateinit var sessionManager: SessionManager

    /**
     * Non-cancellable "logging in" dialog, created in showAppLoading and hidden in hideAppLoading;
     * it is separate from progressDialog.
     */
    private var modalDialog : ProgressDialog? = null
    /**
     * Only read in this class, so showProgressDialog and hideProgressDialog do nothing while it is
     * null.
     */
    var progressDialog: ProgressDialog? = null

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so the injected fields exist before any
        // fragments restored by super ask supportFragmentInjector for injection.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_root)

        // Pick up a referral dynamic link, if any, but give up after a short timeout
        Completable.create { emitter ->
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                    .addOnSuccessListener(this, { data ->
                        if (data != null) {
                            val deepLink = data.link

                            // Only a link whose path is exactly "/referral" counts; a null link
                            // makes the comparison false.
                            if (deepLink?.path == "/referral") {
                                val userId = deepLink.getQueryParameter("userId")

                                // userId is null when the link has no userId query parameter, and
                                // that null is stored as well.
                                prefs.referralUserId = userId

                                Timber.d("Got dynamic link from user: $userId.")
                                analyticsManager.setPeopleProperty(PeopleProperty.REFERRER_ID, userId)
                            }
                        }

                        // The source completes whether or not a link was found, so ordinary
                        // launches finish before the 5 second timeout.
                        emitter.onComplete()
                    })
                    .addOnFailureListener(this, { exception ->
                        Timber.e(exception, "failed to get dynamic link")
                        emitter.onComplete()
                    })
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(5, TimeUnit.SECONDS)
                .subscribe({
                    // Runs whenever the lookup finishes within 5 seconds, link or not; a slower
                    // lookup reaches TimberError as a timeout error.
                    Timber.i("We got a ref code in time.")
                }, TimberError)

        // init runs at once without waiting for the referral lookup, so the two proceed together.
        init()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent delivered to the running activity repeats the whole session check.
        init(intent)
    }

    /**
     * Authenticated users get any login fragment removed, the loading dialog shown and the session
     * restored; everyone else gets the sign-in options.
     */
    private fun init(newIntent: Intent? = null) {
        Timber.d("init")
        if (sessionManager.authenticated()) {
            hideLogin()
            showAppLoading()

            sessionManager.restoreSession()
                    .selectResidence(sessionManager, analyticsManager)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sessionRestorationSuccess, sessionRestorationError)
                    .addTo(createSubscriptions)
        } else {
            initializeLogin()
        }
    }

    private fun showAppLoading() {
        // Hiding first keeps a repeated init from leaving an earlier dialog on screen once
        // modalDialog points to the new one.
        hideAppLoading()
        modalDialog = ProgressDialog.newInstance(R.string.logging_in, isCancellable = false)
        modalDialog?.showDialog(supportFragmentManager)
    }

    private fun hideAppLoading() {
        modalDialog?.hideDialog()
    }

    private fun setupProfile() =
            startAndFinish(this, ResidenceCreationActivity.intent(this))

    /**
     * The ResidenceComponent is not used here; success only leads to navigation.
     */
    private val sessionRestorationSuccess: (ResidenceComponent) -> Unit = {
        loadMainActivity()
    }

    private fun loadMainActivity() {
        val intent = MainActivity
                .intent(this)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startAndFinish(this, intent)
    }

    /**
     * Error routing: a ResidenceMissingException leads to residence creation, while an HTTP 401
     * shows a toast and then the sign-in options. Any other HttpException or other error goes
     * straight to the sign-in options. The loading dialog is hidden first in every case.
     */
    private val sessionRestorationError: (Throwable) -> Unit = { throwable ->
        hideAppLoading()

        Timber.e(throwable,"error encountered while restoring session cause: ${throwable.cause} message: ${throwable.message} toString: $throwable")
        when (throwable) {
            is ResidenceMissingException -> setupProfile()
            is HttpException -> {
                if (throwable.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    Toast.makeText(this, "need to reconnect branetra", Toast.LENGTH_LONG).show()
                    initializeLogin()
                } else {
                    // unknown exception
                    initializeLogin()
                }
            }
            else -> {
                // unknown exception
                initializeLogin()
            }
        }
    }

    private fun hideLogin() {
        // The "login" tag matches the one showLogin uses; the options fragment, tagged
        // "sign_in_options", is not removed here.
        val loginFragment = supportFragmentManager.findFragmentByTag("login")

        if (loginFragment != null) {
            supportFragmentManager
                    .beginTransaction()
                    .remove(loginFragment)
                    .commitAllowingStateLoss()
        }
    }

    private fun initializeLogin() = showLoginOptions()

    private fun showLoginOptions() {
        hideAppLoading()
        // The options fragment replaces whatever is in root_content and is not added to the back
        // stack.
        supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out)
                .replace(R.id.root_content, SignInOptionsFragment.signInFragment(), "sign_in_options")
                .commitAllowingStateLoss()
    }

    private fun showLogin() {
        hideAppLoading()
        // The back stack entry lets Back return to the options fragment, and the last two
        // animations play on that pop.
        supportFragmentManager
                .beginTransaction()
                .addToBackStack("branetra_login")
                .setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right)
                .replace(R.id.root_content, SignInFragment.signInFragment(), "login")
                .commitAllowingStateLoss()
    }

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> = fragmentInjector

    /**
     * Runs the same residence selection as a session restore, but starts from initSession instead
     * of restoreSession.
     */
    override fun loginSuccess() {
        Answers.getInstance().logLogin(LoginEvent().putSuccess(true))

        sessionManager.initSession()
                .selectResidence(sessionManager, analyticsManager)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent { _, _ -> hideProgressDialog() }
                .subscribe(sessionRestorationSuccess, sessionRestorationError)
                .addTo(createSubscriptions)
    }

    /**
     * Google API connection failures are ignored.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}

    override fun branetraLoginRequested() {
        showLogin()
    }

    override fun hostNameOverrideRequested() {

        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("Warning: QA Settings")
        alertDialog.setMessage("Do you want to enter the QA settings configuration screen?")

        // Opening QAHostSwitchActivity does not finish this activity, so returning lands back
        // here.
        alertDialog.setPositiveButton("Yeah, I know what I'm doing") { dialog, _ ->
            startActivity(QAHostSwitchActivity.intent(this))
        }

        alertDialog.setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }

        val dialog = alertDialog.create()
        dialog.show()
    }

    override fun showProgressDialog() {
        progressDialog?.showDialog(supportFragmentManager)
    }

    override fun hideProgressDialog() {
        progressDialog?.hideDialog()
    }

    companion object {
        /**
         * With CLEAR_TOP, activities above an existing RootActivity in its task are cleared; the
         * boolean is stored under SETUP_WHITELIST.
         */
        fun intent(context: Context, setupWhitelist: Boolean = false) = Intent(context, RootActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(SETUP_WHITELIST, setupWhitelist)

        private const val SETUP_WHITELIST = "SetupWhitelistBundleArg"
    }
}

/**
 * Turns a user session into a selected residence. It reads the user once, picks the first
 * residence, records analytics, and then returns SessionManager's selection Single, or fails with
 * ResidenceMissingException.
 */
fun Single<UserComponent>.selectResidence(
    sessionManager: SessionManager,
    analyticsManager: AnalyticsManager
): Single<ResidenceComponent> {
    // Only the first user emission is used; if the stream completes without emitting,
    // singleOrError fails, which RootActivity treats as an unknown error.
    return flatMap { it.userObservable().take(1).singleOrError() }
        .flatMap {
            var theResidence: Residence? = null
            val residences = it.residences
            // Both branches take the first residence; more than one residence only adds an error
            // log, so [A, B] selects A.
            if (residences.size > 1) {
                //need to handle multiple residence
                Timber.e("got multiple residences back!! we're not setup to handle the selection yet")
                theResidence = residences.firstOrNull()
            } else {
                theResidence = residences.firstOrNull()
            }
            // An empty residence list becomes a ResidenceMissingException, which RootActivity
            // answers with residence creation.
            if (theResidence == null) {
                Single.error<ResidenceComponent>(ResidenceMissingException("residence missing"))
            } else {
                // Analytics are recorded before selection, so they are set even if
                // sessionManager.selectResidence later fails.
                setSuperProperties(it, theResidence, analyticsManager)
                setPeopleProperties(it, theResidence, analyticsManager)
                analyticsManager.signUp(it.id)
                sessionManager.selectResidence(theResidence)
            }
        }
}

/**
 * Null email or name is sent as placeholder text instead of being left out; panelId is sent
 * unchanged.
 */
private fun setSuperProperties(
    user: User,
    res: Residence,
    analyticsManager: AnalyticsManager
) {
    analyticsManager.setSuperProperties(
        mapOf(
            SuperProperty.EMAIL to (user.email ?: "problem with email"),
            SuperProperty.NAME to (user.name ?: "problem with name"),
            SuperProperty.PANEL_ID to res.panelId
        )
    )
}

/**
 * Sends the same three values as setSuperProperties, as people properties.
 */
private fun setPeopleProperties(
    user: User,
    res: Residence,
    analyticsManager: AnalyticsManager
) {
    analyticsManager.setPeopleProperties(
        mapOf(
            PeopleProperty.EMAIL to (user.email ?: "problem with email"),
            PeopleProperty.NAME to (user.name ?: "problem with name"),
            PeopleProperty.PANEL_ID to res.panelId
        )
    )
}
