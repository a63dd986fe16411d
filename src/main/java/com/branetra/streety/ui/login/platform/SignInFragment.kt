/*
 * Runs the sign-in screen by turning the email and password fields into reactive streams and
 * validating each one. The latest pair is combined into a FormData, and on a sign-in click or
 * keyboard Done a valid form goes through the injected login transformer. Each LoginStatus that
 * comes back is sent to a handler that drives the progress dialog, toasts, alerts or the
 * SignInListener. The shared chromeTabAction field remembers which browser tab was opened,
 * survives instance state and is consumed in onResume. Outside the beta and production flavors, a
 * keyword shortcut and a demo credential picker are also wired in.
 */
package com.branetra.streety.ui.login.platform

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.customtabs.CustomTabsIntent
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.LoginEvent
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.editorActionEvents
import com.jakewharton.rxbinding2.widget.textChanges
import com.branetra.streety.BuildConfig
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.account.CredentialSet
import com.branetra.streety.api.contract.account.JsonAssetCredentialsProvider
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.combineLatestWith
import com.branetra.streety.authentication.StreetyLoginStatusTransformer
import com.branetra.streety.data.DataValidator
import com.branetra.streety.data.LazyDelegationValidator
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.framework.rx.MainThreadFrameDebouncePredicate
import com.branetra.streety.ui.login.platform.dialog.CredentialPickerDialog
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.ui.splash.SignInListener
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Main Sign in Fragment.
 *
 *
 * Hosts the email and password fields, passing off the validated combined values to a [com.branetra.streety.authentication.StreetyLoginStatusTransformer]
 * for sign in tasks.
 *
 */
class SignInFragment : RxNaviSupportFragment(), CredentialPickerDialog.Listener, HasSupportFragmentInjector {

    /**
     * Returned from supportFragmentInjector so child fragments of this one can be injected from
     * the same graph.
     */
    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Turns a single Request into a stream of LoginStatus values, and the subscription in onStart
     * maps each of them to a handler.
     */
    @Inject
    lateinit var loginTransformer: ObservableTransformer<StreetyLoginStatusTransformer.Request,StreetyLoginStatusTransformer.LoginStatus>

    /**
     * Receives loginSuccess after a successful login and hostNameOverrideRequested for the QA
     * keyword path.
     */
    @Inject
    lateinit var listener: SignInListener

    @Inject
    lateinit var accountManager: AccountManager

    /**
     * Replaced with a new instance on every onStart, shown on InFlight, and hidden by each failure
     * or success handler.
     */
    private var modalDialog : ProgressDialog? = null

    /**
     * Set by the two link buttons just before a custom tab launches, then written to and read back
     * from instance state, and finally read and cleared in onResume.
     */
    private var chromeTabAction: String? = null

    val emailRegex = Regex(".+@.+")

    /**
     * Falls back to login mode when there are no arguments or the key is absent.
     */
    private val signInMode: String
            get() = arguments?.getString(ARG_SIGN_IN_MODE, SIGN_IN_MODE_LOGIN) ?: SIGN_IN_MODE_LOGIN

    override fun supportFragmentInjector() = fragmentInjector

    /**
     * Injection runs before super.onAttach so the lateinit fields are already set before any later
     * lifecycle step reads them.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_sign_in, container, false)
    }

    /**
     * Every start rebuilds all the view bindings and subscriptions, and each subscription is added
     * to viewCreatedSubscriptions.
     */
    override fun onStart() {
        super.onStart()

        // setup the view
        if (signInMode == SIGN_IN_MODE_ASSOCIATE) {
            requireView().findViewById<TextView>(R.id.title).text = getText(R.string.sign_in)
        } else {
            requireView().findViewById<TextView>(R.id.title).text = getText(R.string.sign_in)
        }

        // RxBinding's textChanges emits the current text as soon as it is subscribed, so the
        // combined form below emits straight away and sets the button state from whatever is
        // already in the fields.
        val emailTextChanges = requireView().findViewById<TextInputEditText>(R.id.email).textChanges()

        val passwordInteractionField = requireView().findViewById<TextInputEditText>(R.id.password)
        val passwordTextChanges = passwordInteractionField.textChanges()

        // Fires for the IME Done action or a hardware Enter key, and map to Unit lets these events
        // merge with button clicks as the same sign-in signal.
        val softKeyboardDone =
                passwordInteractionField.editorActionEvents(Predicate { actionEvent ->
                    actionEvent.actionId() == EditorInfo.IME_ACTION_DONE || actionEvent.keyEvent()?.keyCode == KeyEvent.KEYCODE_ENTER
                })
                        .map {}

        // A new dialog is made on each start, so any later InFlight or result status acts on this
        // instance.
        modalDialog = ProgressDialog.newInstance(R.string.signing_in);


        // The action is recorded before the tab opens so that onResume, when the user comes back,
        // knows which link was followed.
        requireView().findViewById<Button>(R.id.recover_password).setOnClickListener {
            chromeTabAction = STATE_VALUE_RECOVER_PASSWORD_TAB

            val customTabsIntent = CustomTabsIntent.Builder().apply{ this.setShowTitle(true) }.build()
            customTabsIntent.launchUrl(context, Uri.parse(RESET_PASSWORD_URL))
        }

        // Same pattern as the recovery link, but this value is the only one that onResume answers
        // with a reminder dialog.
        requireView().findViewById<Button>(R.id.need_account_button).setOnClickListener {
            chromeTabAction = STATE_VALUE_NEW_ACCOUNT_TAB

            val customTabsIntent = CustomTabsIntent.Builder().apply{ this.setShowTitle(true) }.build()
            customTabsIntent.launchUrl(context, Uri.parse(NEW_ACCOUNT_SIGNUP_URL))
        }


        /**
         * Bindings And Events and Hooks and Shit....
         */
        val signIn : Observable<Unit> = requireView()
                .findViewById<Button>(R.id.sign_in)
                .clicks()
                .mergeWith(softKeyboardDone)
                .filter(MainThreadFrameDebouncePredicate())
                .observeOn(AndroidSchedulers.mainThread())

        // Every text change is paired with isEmailValid inside a DataValidator, so validity
        // travels along with the text.
        val emailChanges : Observable<DataValidator<CharSequence>> =
                emailTextChanges.map { LazyDelegationValidator(it, ::isEmailValid) }

        val passwordChanges : Observable<DataValidator<CharSequence>> =
                passwordTextChanges.map { LazyDelegationValidator(it, ::isPasswordValid) }

        // combineLatestWith emits once both fields have emitted and again on every later change to
        // either field. For example, email "a@b" with an empty password leaves sign-in disabled,
        // and typing "x" into the password enables it. Every emission also clears any
        // bad-credentials error.
        val loginData : Observable<FormData> = emailChanges.combineLatestWith(passwordChanges, { email, password ->
            FormData(email, password)
        })
                .doOnNext {
                    // having modified the data, kick out the errors
                    view!!.findViewById<TextInputLayout>(R.id.password_til).error = null
                }
                .doOnNext {
                    // having modified the data, update the enabled flag
                    view!!.findViewById<Button>(R.id.sign_in).isEnabled = it.isValid
                }

        // Each sign-in signal takes the current form snapshot, and signals that arrive before
        // loginData has emitted are dropped.
        val loginClicks : Observable<FormData> = signIn.withLatestFrom(loginData, BiFunction { _, data -> data })


        // The validity filter is needed because keyboard Done still fires while the button is
        // disabled, so an invalid form must not get through to the login step.
        loginClicks
                .filter { x -> x.isValid }
                .flatMap {
                    // outside beta and production builds the QA keyword as username and password
                    // opens the host settings, anything else goes through the login transformer

                    val username = it.email.data.toString()
                    // toString copies the text out of the field's editable content, so later
                    // typing cannot change the credentials that were sent.
                    val password = it.password.data.toString()

                    // Both fields must equal QA_KEYWORD exactly, and this branch emits QASettings
                    // without ever calling the transformer, so it produces no InFlight status.
                    if (BuildConfig.FLAVOR != "beta" && BuildConfig.FLAVOR != "production"
                            && username == QA_KEYWORD
                            && password == QA_KEYWORD) {
                        // flamethrower hack
                        Observable.just(StreetyLoginStatusTransformer.LoginStatus.QASettings)
                    } else {
                        // log in with the validated input
                        Observable.just(StreetyLoginStatusTransformer.Request(username, password))
                                .compose(loginTransformer)
                    }
                }
                .distinctUntilChanged()
                .subscribe({ loginStatus ->
                    // consume the loginStatus and update UI
                        when (loginStatus) {
                            is StreetyLoginStatusTransformer.LoginStatus.Success -> handleSuccess()
                            is StreetyLoginStatusTransformer.LoginStatus.BadCredentials -> handleBadCredentials()
                            is StreetyLoginStatusTransformer.LoginStatus.UnknownResponse -> handleBadResponse()
                            is StreetyLoginStatusTransformer.LoginStatus.NetworkError -> handleBadNetwork()
                            is StreetyLoginStatusTransformer.LoginStatus.HttpError -> handleHttpError(loginStatus.error.code())
                            is StreetyLoginStatusTransformer.LoginStatus.UnknownError -> handleTheUnknown()
                            is StreetyLoginStatusTransformer.LoginStatus.InFlight -> handleInflight()
                            is StreetyLoginStatusTransformer.LoginStatus.QASettings -> handleQASettings()
                        }
                }, {error ->
                    Timber.e(error, "Unknown error during login")
                    // An error ends this subscription, so sign-in signals do nothing more until
                    // onStart builds the chain again. Before the error handler runs,
                    // distinctUntilChanged has already dropped any status equal to the one just
                    // before it.
                    handleTheUnknown()
                }).addTo(viewCreatedSubscriptions)

        // the demo credentials button is only offered outside beta and production builds
        if (BuildConfig.FLAVOR != "beta" && BuildConfig.FLAVOR != "production") {
            // Clicks are debounced by frame before the asset file is read, so a double tap opens
            // only one picker.
            val clueAccounts = requireView().findViewById<Button>(R.id.clue_accounts)
            val showClueCredentialsClicks = clueAccounts
                    .clicks()
                    .filter(MainThreadFrameDebouncePredicate())
                    .subscribe { showDemoUsers("clueCredentials.json") }

            showClueCredentialsClicks.addTo(viewCreatedSubscriptions)
        } else {
            val clueAccounts = requireView().findViewById<Button>(R.id.clue_accounts)
            // GONE removes the button from the layout entirely, so it takes up no space in the
            // builds that hide it.
            clueAccounts.visibility = View.GONE
        }
    }

    /**
     * The reminder appears only after a return from the new-account tab. Clearing the flag every
     * time means it shows once per return, and the recovery tab needs no follow-up at all.
     */
    override fun onResume() {
        super.onResume()

        if (chromeTabAction == STATE_VALUE_NEW_ACCOUNT_TAB) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("New Acme Account")
            builder.setMessage("If you have successfully created an Acme account, be sure to login to acme.example first with your new account before logging into Streety.")
            builder.setPositiveButton(R.string.ok, null)
            builder.create().show()
        }

        //reset the flag
        chromeTabAction = null
    }

    /**
     * The value is restored only when the key is present, and this callback runs before onStart
     * and onResume, so a recreated fragment still shows the reminder dialog.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_KEY_RECENT_CUSTOM_TAB_ACTION)) {
            chromeTabAction = savedInstanceState.getString(STATE_KEY_RECENT_CUSTOM_TAB_ACTION)
        }
    }

    /**
     * A null action is not written, and the missing key later means no tab was opened.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        chromeTabAction?.let { outState.putString(STATE_KEY_RECENT_CUSTOM_TAB_ACTION, it) }
    }

    /**
     * Logs a successful login to Answers and hides the progress dialog before the listener moves
     * the app on. Unlike the failure handlers, this one does not check isAdded first.
     */
    private fun handleSuccess() {
        Answers.getInstance().logLogin(LoginEvent().putSuccess(true).putMethod("ping"))

        modalDialog?.hideDialog()
        listener.loginSuccess()
    }

    /**
     * The error text set on the password layout stays until loginData emits again, which happens
     * when either field is edited.
     */
    private fun handleBadCredentials() {
        Answers.getInstance().logLogin(LoginEvent()
            .putSuccess(false)
            .putMethod("ping")
            .putCustomAttribute("errorType", "badCredentials"))

        // update the ui
        modalDialog?.hideDialog()
        requireView().findViewById<TextInputLayout>(R.id.password_til).error = getString(R.string.bad_credentials)
    }

    /**
     * The isAdded guard keeps a status that arrives after the fragment has detached from touching
     * the dialog or a missing context.
     */
    private fun handleBadResponse() {
        Answers.getInstance().logLogin(LoginEvent()
            .putSuccess(false)
            .putMethod("ping")
            .putCustomAttribute("errorType", "badResponse"))

        // update the ui
        if (isAdded) {
            modalDialog?.hideDialog()
            Toast.makeText(context, "Unknown server response", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Follows the same pattern as the bad-response handler, differing only in the analytics
     * errorType and the toast text.
     */
    private fun handleBadNetwork() {
        Answers.getInstance().logLogin(LoginEvent()
            .putSuccess(false)
            .putMethod("ping")
            .putCustomAttribute("errorType", "badNetwork"))

        // update the ui
        if (isAdded) {
            modalDialog?.hideDialog()
            Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A 403 shows an already-associated alert, and any other code shows a toast instead: for
     * example, 500 gives "Http Error: 500", and the analytics attribute for it is "http:500".
     */
    private fun handleHttpError(code : Int) {
        Answers.getInstance().logLogin(LoginEvent()
            .putSuccess(false)
            .putMethod("ping")
            .putCustomAttribute("errorType", "http:" + code))

        // update the ui
        if (isAdded) {
            modalDialog?.hideDialog()
            if (code != 403) {
                Toast.makeText(context, "Http Error: $code", Toast.LENGTH_SHORT).show()
            } else {
                context?.let {
                    AlertDialog.Builder(it)
                            .setTitle(R.string.already_associated_title)
                            .setMessage(R.string.already_associated_message)
                            .setPositiveButton(R.string.ok, null)
                            .create().show()
                }
            }
        }
    }

    /**
     * Used both for an UnknownError status and by the subscription's error callback, so it also
     * runs when the stream fails.
     */
    private fun handleTheUnknown() {
        Answers.getInstance().logLogin(LoginEvent()
            .putSuccess(false)
            .putMethod("ping")
            .putCustomAttribute("errorType", "unknown"))

        // update the ui
        if (isAdded) {
            modalDialog?.hideDialog()
            Toast.makeText(context, "Unknown Error", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only shows the dialog, and hiding it is left to whichever handler later receives the
     * outcome.
     */
    private fun handleInflight() {
        // update the ui
        if (isAdded) {
            modalDialog?.showDialog(childFragmentManager)
        }
    }

    /**
     * Nothing is hidden here because the QA branch never emits InFlight, so no progress dialog has
     * been shown.
     */
    private fun handleQASettings() {
        // update the ui
        if (isAdded) {
            // ask the main act if we can offer proxies
            listener.hostNameOverrideRequested()
        }
    }

    /**
     * A form is its own data and is valid only when both of its fields are valid.
     */
    data class FormData(
            val email: DataValidator<out CharSequence>,
            val password: DataValidator<out CharSequence>)
        : DataValidator<FormData> {

        override val data: FormData
            get() = this

        override val isValid: Boolean get() {
            return email.isValid && password.isValid
        }
    }

    /**
     * The keyword is accepted even though it has no @, so the QA path gets past the validity
     * filter in onStart.
     */
    fun isEmailValid(email: CharSequence) =
            emailRegex.matches(email)
                    || email.toString() == QA_KEYWORD   // magic to handle the flamethrower hack

    /**
     * Any non-empty text is accepted: "x" is valid, while an empty field is not.
     */
    fun isPasswordValid(password: CharSequence) =
            password.length > 0
                    || password.toString() == QA_KEYWORD   // magic to handle the flamethrower hack

    /**
     * Reads the credential asset on the io scheduler and shows the picker on the main thread.
     * Nothing happens at all when the fragment has no context.
     */
    private fun showDemoUsers(credentialFile: String) {

        val context = context
        if (context != null) {
            JsonAssetCredentialsProvider(context, credentialFile)
                    .credentials()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { ArrayList(it) }    // must convert from List<CredentialSet> to ArrayList<CredentialSet>
                    .subscribe({
                        // Picking an entry in this dialog calls credentialsSelected back on this
                        // fragment through its Listener.
                        CredentialPickerDialog.newInstance(it).show(childFragmentManager, "demo_users")
                    }, {
                        Timber.e(it, "Unable to load demo users.")
                    }).addTo(viewCreatedSubscriptions)
        }
    }

    /**
     * setText fires textChanges for both fields, so the form is checked again and the sign-in
     * button is enabled or disabled to match.
     */
    override fun credentialsSelected(credential: CredentialSet) {
        //fill in the data so the user doesn't have to
        requireView().findViewById<TextInputEditText>(R.id.email).setText(credential.username)
        requireView().findViewById<TextInputEditText>(R.id.password).setText(credential.password)
    }

    companion object {

        /**
         * The argument key that signInMode reads, which is set by both factory methods.
         */
        const val ARG_SIGN_IN_MODE = "sign_in_mode"

        const val SIGN_IN_MODE_ASSOCIATE = "associate"

        const val SIGN_IN_MODE_LOGIN = "login"

        /**
         * The instance-state key under which chromeTabAction is kept across recreation.
         */
        const val STATE_KEY_RECENT_CUSTOM_TAB_ACTION = "custom_tab_action"

        const val STATE_VALUE_NEW_ACCOUNT_TAB = "new_account"
        const val STATE_VALUE_RECOVER_PASSWORD_TAB = "recover_password"

        /**
         * Both fields must equal this value to take the QA settings path, and both validators
         * accept it.
         */
        const val QA_KEYWORD = "test"

        /**
         * Creates a new sign in fragment for logging in.
         */
        fun signInFragment() : SignInFragment {

            // Stores login mode in the arguments so that signInMode reads it back later.
            return SignInFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SIGN_IN_MODE, SIGN_IN_MODE_LOGIN)
                }
            }
        }

        /**
         * Creates a new sign in fragment for associating a hub.
         */
        fun associateFragment() : SignInFragment {

            // Stores associate mode in the arguments, and signInMode returns it as long as the
            // arguments stay as set here.
            return SignInFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SIGN_IN_MODE, SIGN_IN_MODE_ASSOCIATE)
                }
            }
        }

        /**
         * These addresses are opened in custom tabs by the recover-password and need-account
         * buttons.
         */
        const val RESET_PASSWORD_URL = "https://id.acme.example/app/#/forgot"
        const val NEW_ACCOUNT_SIGNUP_URL = "https://id.acme.example/app/#/register?redirect_uri=https:%2F%2Faccount-svc.acme.example%2FAuth%2FGetToken"
    }


}
