/*
 * Drives the screen where a signed-in user links a Branetra account and chooses a system for the
 * current residence. On creation it reads the user's residence once and sorts it into a Status,
 * then shows the matching step: the login form, the system picker or the success toast. A
 * successful sign-in or an unauthorized error runs that check again. A chosen system is saved, and
 * the re-fetched user is checked for that exact panel. The progress dialog is shown for InFlight
 * and hidden by every later step or error.
 */
package com.branetra.streety.ui.login.platform

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.Toast
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.account.ResidenceManager
import com.branetra.streety.api.contract.account.UserInvalidationBus
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.authentication.SessionManager
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.ActivityArgument
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.profile.ProfileBranetraSystem
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectFragment
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.ui.splash.RootActivity
import com.branetra.streety.ui.splash.SignInListener
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_associate_branetra.*
import timber.log.Timber

class ConfigureBranetraActivity : RxNaviAppCompatActivity(),
        SignInListener,
        BranetraSystemSelectFragment.SystemSelectListener,
        HasSupportFragmentInjector {

    /**
     * Each step the screen can show; validateUserResidence and onSystemSelected switch on these.
     */
    internal sealed class Status {
        object NeedsBranetraLogin : Status()
        object NoSystemsSelected : Status()
        object BranetraIntegratedSuccessfully : Status()
        object InFlight: Status()
    }

    @Inject
    lateinit var accountManager: AccountManager

    @CurrentResidenceId
    @Inject
    lateinit var currentResidenceId: String

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Set in onCreate; before that, or when injection fails, it stays null and the ?. calls do
     * nothing.
     */
    private var modalDialog: ProgressDialog? = null

    @Inject
    lateinit var residenceManager: ResidenceManager

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var userInvalidator: UserInvalidationBus

    @Inject
    lateinit var userResidenceObservable: Observable<UserResidence>

    /**
     * Read from the BRANETRA_RECONNECT extra that intent() writes.
     */
    private val needsReconnect by ActivityArgument<Boolean>(BRANETRA_RECONNECT)

    override fun onCreate(savedInstanceState: Bundle?) {
        val injected = VolatileInjection.inject(this)
        // When injection fails, null is passed instead of the saved state, so no saved fragments
        // are restored into an activity that is about to finish.
        super.onCreate(if(!injected) null else  savedInstanceState)

        if(!injected) {
            // Without injected members this screen can't run, so control goes back to
            // RootActivity.
            startAndFinish(RootActivity.intent(this))
            return
        }

        setContentView(R.layout.activity_associate_branetra)

        modalDialog = ProgressDialog.newInstance()
        associate_branetra_toolbar.apply {
            setNavigationOnClickListener { onBackPressed() }
            title = ""
        }

        setSupportActionBar(associate_branetra_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        associate_branetra_toolbar.setNavigationOnClickListener { onBackPressed() }
        // A reconnect launch goes straight to the login form, whatever the residence holds.
        validateUserResidence(reconnect = needsReconnect)
    }

    override fun loginSuccess() {
        validateUserResidence(update = true)
    }

    override fun supportFragmentInjector() = fragmentInjector

    /**
     * With update, the user is fetched again and the invalidation bus is told of the change before
     * the residence is taken from it. Without update, only the first residence from the injected
     * stream is used. With reconnect, the status is NeedsBranetraLogin and the source is never
     * subscribed. Errors are logged and the dialog is hidden, with no step shown.
     */
    private fun validateUserResidence(update: Boolean = false,
                                      reconnect: Boolean = false) {

        (if (update)
            accountManager.currentUser()
                    .doOnNext { userInvalidator.onUserChanged(it, createSubscriptions) }
                    .map { it.toUserResidence(currentResidenceId) }
        else
            userResidenceObservable.take(1))
                .let { if(reconnect) Observable.just(Status.NeedsBranetraLogin) else getUserStatus(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    Timber.e(it)
                    modalDialog?.hideDialog()
                }) {
                    // The when covers every Status, so adding a subclass means adding a branch
                    // here.
                    when (it) {
                        Status.InFlight -> { handleInFlight() }
                        Status.NeedsBranetraLogin -> presentAssociateBranetraLoginForm()
                        Status.NoSystemsSelected -> presentSystemSelection()
                        Status.BranetraIntegratedSuccessfully -> presentFinishedConfigurationDisplay()
                    }
                }.addTo(createSubscriptions)
    }

    /**
     * The checks run in order: no Branetra means login. With Branetra, a null panelId counts as 0.
     * For example, null or 0 gives NoSystemsSelected, and 42 gives BranetraIntegratedSuccessfully.
     */
    private fun getUserStatus(source: Observable<UserResidence>): Observable<Status> =
        source.take(1)
                .map {
                    if (!it.hasBranetra()) {
                        Status.NeedsBranetraLogin
                    } else if ((it.panelId ?: 0) == 0L) {
                        Status.NoSystemsSelected
                    } else {
                        Status.BranetraIntegratedSuccessfully
                    }
                }

    /**
     * Emits InFlight, then BranetraIntegratedSuccessfully once the saved panel is confirmed; a
     * failed update or failed check ends in an error.
     */
    private fun persistAndValidateSystemSelection(branetraSystem: ProfileBranetraSystem): Observable<Status> =
        residenceManager.updatePanelId(branetraSystem.panelId) // Save the selected panel on the residence
            .flatMapObservable { _ -> // re-fetch the current user to confirm the panel was assigned
                accountManager.currentUser()
                    .flatMap<Status> { user ->
                        userInvalidator.onUserChanged(user, createSubscriptions)
                        // currentResidenceId picks which of the user's residences is checked.
                        val ures = user.toUserResidence(currentResidenceId)
                        // The re-fetched user must show the exact panel just saved; any mismatch,
                        // or a residence without Branetra, becomes an error so the selection is
                        // never reported as successful unconfirmed.
                        if (!ures.hasBranetra() || ures.panelId != branetraSystem.panelId) {
                            // The message carries both the residence and the user, so the log
                            // shows what was returned.
                            Observable.error(SystemAssignmentValidationException(" updated residence: $ures, updatedUser: $user "))
                        } else {
                            // startWith sits on this inner stream, so InFlight is only emitted
                            // once updatePanelId has returned; if the update fails, InFlight never
                            // comes.
                            Observable.just(Status.BranetraIntegratedSuccessfully)
                        }
                    }
                    .startWith(Status.InFlight)
            }

    private fun handleInFlight() {
        // The dialog is added through the support fragment manager, so it needs an activity that
        // is still live.
        modalDialog?.showDialog(supportFragmentManager)
    }

    private fun presentAssociateBranetraLoginForm() {
        modalDialog?.hideDialog()
        // add stacks the sign-in fragment on top of any fragment already in content_root. The
        // system picker uses replace.
        supportFragmentManager.beginTransaction()
                .add(R.id.content_root, SignInFragment.associateFragment())
                .commit()
    }

    private fun presentSystemSelection() {
        modalDialog?.hideDialog()
        supportFragmentManager.beginTransaction()
                .replace(R.id.content_root, BranetraSystemSelectFragment())
                .commit()
    }

    private fun presentFinishedConfigurationDisplay() {
        modalDialog?.hideDialog()
        Toast.makeText(this, "Branetra System Added Successfully", Toast.LENGTH_LONG).show()
        // The session is restarted, so the new Branetra link and panel are loaded from scratch.
        sessionManager.restartSession(this)
    }

    /**
     * Intentionally empty: this screen is already the Branetra login flow.
     */
    override fun branetraLoginRequested() {}

    /**
     * Comes from the sign-in fragment; here it only tells the user the action isn't offered.
     */
    override fun hostNameOverrideRequested() {
        AlertDialog.Builder(this).apply {
            setTitle("Unsupported QA action")
            setMessage("changing QA settings is not available from this context")
            setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
        }.create().show()
    }

    /**
     * Called by the system picker. Statuses other than InFlight and success send the user back to
     * the login form.
     */
    override fun onSystemSelected(branetraSystem: ProfileBranetraSystem) {
            persistAndValidateSystemSelection(branetraSystem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onNext = {
                                when (it) {
                                    Status.InFlight -> handleInFlight()
                                    Status.BranetraIntegratedSuccessfully -> {
                                        presentFinishedConfigurationDisplay()
                                    }
                                    else -> presentAssociateBranetraLoginForm()
                                }
                            },
                            onError = {
                                Timber.e(it)
                                AlertDialog.Builder(this).apply {
                                    // The dialog is shown before the progress dialog is hidden, so
                                    // a failed save or a panel mismatch both end with this
                                    // message.
                                    setTitle("System Selection Error")
                                    setMessage("Unexpected Error selecting your system")
                                    setPositiveButton(R.string.ok, null)
                                }.create().show()
                                modalDialog?.hideDialog()
                            }
                    ).addTo(createSubscriptions)
    }

    override fun onUnauthorizedException() {
        // Re-fetches the user and forces the login form, so an expired Branetra authorization leads
        // back to sign-in rather than system selection.
        validateUserResidence(update = true, reconnect = true)
    }

    companion object {
        /**
         * The extra key shared by intent() and the needsReconnect argument.
         */
        const val BRANETRA_RECONNECT = "BRANETRA_RECONNECT"
        /**
         * needsReconnect defaults to false, so a plain launch starts with the residence check.
         */
        fun intent(context: Context, needsReconnect: Boolean = false): Intent =
                Intent(context, ConfigureBranetraActivity::class.java).also {
                    it.putExtra(BRANETRA_RECONNECT, needsReconnect)
                }
    }
}
