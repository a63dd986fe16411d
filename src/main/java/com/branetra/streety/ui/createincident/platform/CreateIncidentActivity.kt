/*
 * Hosts the form for reporting an incident: widget events become Interaction values passed to the
 * injected reducer, and the reducer answers with UiModel states that redraw the form and
 * SideEffect values that open other screens. onCreate must inject first. It then inflates the
 * layout and runs setupToolbar and setupViews before subscribing, because those methods create the
 * views and the submit-click stream the subscriptions need. Results from the neighbor picker and
 * the media chooser return through RxNavi ACTIVITY_RESULT events and are filtered by request code.
 * Every subscription, and the reducer itself, is added to createSubscriptions.
 */
package com.branetra.streety.ui.createincident.platform

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.support.v4.net.ConnectivityManagerCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.SwitchCompat
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.jakewharton.rxbinding2.support.v7.widget.RxToolbar
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.checkedChanges
import com.jakewharton.rxbinding2.widget.textChanges
import com.jakewharton.rxrelay2.PublishRelay
import com.trello.navi2.Event
import com.trello.navi2.rx.RxNavi
import com.branetra.streety.R
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.api.contract.incident.data.TimeRange
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.combineLatestWith
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.extensions.dpToPx
import com.branetra.streety.extensions.getDisplayStringRes
import com.branetra.streety.extensions.hideKeyboard
import com.branetra.streety.extensions.startAndFinish
import com.branetra.streety.framework.ActivityArgument
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.glide.GlideApp
import com.branetra.streety.framework.glide.logErrors
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.injection.VolatileInjection
import com.branetra.streety.ui.neighborhood.selection.NeighborSelectionActivity
import com.branetra.streety.ui.shared.dialog.PickerDialog
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.ui.splash.RootActivity

import io.reactivex.Observable

import java.io.File

import javax.inject.Inject

import kotlinx.android.parcel.Parcelize

import org.threeten.bp.LocalDateTime

class CreateIncidentActivity : RxNaviAppCompatActivity() {
    companion object {
        const val STATE_TO_LOAD = "load_state"
        /**
         * The two request codes must differ, because both activity-result streams in setupViews
         * observe the same events and tell them apart only by this code.
         */
        private const val SEL_NEIGHBORS_REQUEST = 3243
        private const val PICK_MEDIA_REQUEST = 8675
        private const val RECIPIENTS_ARG = "Recipients"
        /**
         * The recipients are stored as a HashSet, which is Serializable and so fits in an Intent
         * extra, and recipientsArg reads them back; the default empty set means no residences are
         * preselected.
         */
        fun intent(
            context: Context,
            recipients: Set<String> = setOf()
        ): Intent {
            return Intent(context, CreateIncidentActivity::class.java)
                .apply {
                    putExtra(RECIPIENTS_ARG, recipients.toHashSet())
                }
        }
    }

    /**
     * Holds the bundle given to onCreate, which is null on a fresh start.
     */
    var savedInstanceState: Bundle? = null
    /**
     * Assigned in setupToolbar, which onCreate calls before it subscribes to this stream; reading
     * it earlier throws.
     */
    private lateinit var submitButtonClicks: Observable<MenuItem>

    @field:[Inject CurrentResidenceId]
    lateinit var currentResidenceId: String

    /**
     * A PublishRelay keeps no value, so only subscribers already attached when a type is pushed
     * receive it.
     */
    val selectedIncidentType: PublishRelay<IncidentType> = PublishRelay.create()
    private val recipientsArg by ActivityArgument<HashSet<String>>(
        RECIPIENTS_ARG
    )
    @Inject
    lateinit var incidentTypeAdapter: DelegateListAdapter

    /**
     * The reducer takes Interaction values, either as the consumer of a subscribe call or by
     * direct invoke. It emits UiModel states on modelUpdates and SideEffect values on sideEffects.
     */
    @Inject
    lateinit var reducer: ReducerWithSideEffects<Interaction, UiModel, SideEffect>


    override fun onCreate(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        // If injection fails, super.onCreate gets null so the framework restores no saved
        // fragments into a screen that will not be built. The activity then hands off to
        // RootActivity and returns before any lateinit field is read.
        val injected = VolatileInjection.inject(this)
        super.onCreate(if (injected) savedInstanceState else null)

        if (!injected) {
            startAndFinish(RootActivity.intent(this))
            return
        }

        // Recipients that include the user's own residence id are refused with an exception that
        // ends the screen.
        if (recipientsArg.any { it == currentResidenceId }) {
            throw IllegalArgumentException("Trying to send incident to self :(")
        }
        // Adding the reducer to the same container ties its disposal to that of the subscriptions
        // below.
        reducer.addTo(createSubscriptions)
        // The layout must be set before setupToolbar and setupViews, because both look up views by
        // id.
        setContentView(R.layout.create_incident_form)

        setupToolbar()
        setupViews()

        // UNKNOWN is left out of the list because the form uses it to mean that no category has
        // been picked.
        val incidentTypes = IncidentType.values().toMutableList().filter { it != IncidentType.UNKNOWN }
        incidentTypeAdapter.updateItems(incidentTypes)


        // NotReadyToCreate and ReadyToCreate redraw the same fields and differ only in whether the
        // send item is enabled. IncidentCreated closes the screen with RESULT_OK.
        reducer.modelUpdates()
            .subscribe({
                when (it) {
                    // update UI
                    is UiModel.NotReadyToCreate -> {
                        setSubmitButtonState(false)
                        selectIncidentType(it.uiDetails.category)
                        updateTimePicker(it.uiDetails.isRequestingVideo, it.uiDetails.range)
                        updateMediaImage(it.uiDetails.fileState)
                    }
                    is UiModel.ReadyToCreate -> {
                        setSubmitButtonState(true)
                        selectIncidentType(it.uiDetails.category)
                        updateTimePicker(it.uiDetails.isRequestingVideo, it.uiDetails.range)
                        updateMediaImage(it.uiDetails.fileState)
                    }
                    is UiModel.IncidentCreated -> {
                        dismissSpinner()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }, ThrowingTimberError, UnexpectedComplete())
            .addTo(createSubscriptions)

        reducer.sideEffects()
            .subscribe({
                when (it) {
                    is SideEffect.NeighborSelect -> {
                        // The keyboard is hidden before leaving. The picker gets the current
                        // selection so it can open with those neighbors already checked.
                        hideKeyboard()
                        startActivityForResult(
                            NeighborSelectionActivity.intent(
                                this,
                                it.neighbors.toHashSet()
                            ),
                            SEL_NEIGHBORS_REQUEST
                        )
                    }
                }
            }, ThrowingTimberError, UnexpectedComplete())
            .addTo(createSubscriptions)

        // Each tap on the send item becomes one CreateIncident interaction. Whether creation goes
        // ahead is decided by the reducer.
        submitButtonClicks
            .map { Interaction.CreateIncident }
            .subscribe(reducer, ThrowingTimberError, UnexpectedComplete())
            .addTo(createSubscriptions)

        // An incident opened for given residences starts with them selected.
        if (savedInstanceState == null && recipientsArg.isNotEmpty()) {
            // On a recreated activity this block is skipped, so the initial recipients are not
            // sent to the reducer a second time.
            setNeighborCountText(recipientsArg.size)
            reducer(Interaction.NeighborsUpdated(recipientsArg))
        }
    }

    private fun setupToolbar() {
        // set up toolbar
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        with(toolbar) {
            title = getString(R.string.report_incident)
            navigationIcon =
                    ContextCompat.getDrawable(context, R.drawable.ic_close_black_24dp)
            setNavigationOnClickListener { onBackPressed() }
            inflateMenu(R.menu.create_incident_form)
        }
        // Only clicks on the send item pass through; other toolbar menu items are ignored.
        submitButtonClicks = RxToolbar.itemClicks(toolbar)
            .filter { it.itemId == R.id.create_incident_form_send }
    }

    /**
     * Fragments on the back stack are popped one per press, and the activity handles the press
     * only when the stack is empty. The toolbar close icon goes through this same path.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    private fun setupViews() {
        // RxBinding's textChanges emits the current text as soon as it is subscribed, so the
        // reducer first gets the description as it stands, often "", and then every edit.
        findViewById<EditText>(R.id.message_text_view)
            .textChanges()
            .map { Interaction.DescriptionUpdated(it.toString()) }
            .subscribe(reducer, ThrowingTimberError, UnexpectedComplete())
            .addTo(createSubscriptions)
        // category type
        val typePickerResults = findViewById<FrameLayout>(R.id.type_frame_layout).clicks()
            .switchMap { onSelectCategoryClicked() }

        // switchMap drops the selection stream of an earlier click when the type row is tapped
        // again. startWith sends CategoryUpdated(UNKNOWN) when this is subscribed, so the reducer
        // starts with no category.
        typePickerResults
            .startWith(TypePickerState.NothingSelected)
            .map {
                when (it) {
                    is TypePickerState.Selected -> Interaction.CategoryUpdated(it.type)
                    TypePickerState.NothingSelected -> Interaction.CategoryUpdated(IncidentType.UNKNOWN)
                }
            }
            .subscribe(
                reducer,
                ThrowingTimberError,
                UnexpectedComplete()
            )
            .addTo(createSubscriptions)

        // neighbors
        findViewById<FrameLayout>(R.id.select_neighbors_frame_layout).clicks()
            .map { Interaction.SelectNeighborClicked }
            .subscribe(
                reducer,
                ThrowingTimberError,
                UnexpectedComplete()
            )
            .addTo(createSubscriptions)

        RxNavi
            .observe(this, Event.ACTIVITY_RESULT)
            .filter { it.requestCode() == SEL_NEIGHBORS_REQUEST && it.resultCode() == Activity.RESULT_OK }
            .map {
                // Only RESULT_OK passes the filter, and such a result is assumed to carry data.
                // The second component of the unpacked pair is the selected neighbor set, which
                // updates both the label and the reducer.
                val neighbors = NeighborSelectionActivity.unpackResult(it.data()!!)
                setNeighborCountText(neighbors.second.size)
                Interaction.NeighborsUpdated(neighbors.second)
            }
            .subscribe(
                reducer,
                ThrowingTimberError,
                UnexpectedComplete()
            )
            .addTo(createSubscriptions)

        // video
        val videoSwitchChanges = findViewById<SwitchCompat>(R.id.request_video_switch).checkedChanges()
        val timeRangeChanges = findViewById<TimeRangerPicker>(R.id.video_time_range_picker).timeRangeChanges

        // combineLatest emits only after both the switch and the picker have emitted once. After
        // that, a change to either one is paired with the latest value of the other, e.g. turning
        // the switch off keeps the last range.
        videoSwitchChanges.combineLatestWith(timeRangeChanges, SwitchAndRangeToVideoRequest)
            .map(VideoRequestToTimeRangeUpdated)
            .subscribe(reducer::invoke, ThrowingTimberError, UnexpectedComplete())
            .addTo(createSubscriptions)

        with(findViewById<TimeRangerPicker>(R.id.video_time_range_picker)) {
            // The limit is taken once, when the view is set up, and does not move forward while
            // the screen stays open.
            maxDateTime = LocalDateTime.now()
            dateTimeClickListener = dateTimeClickListener@{
                hideKeyboard()
                // The dialog opens at the value passed to the listener, with the current moment as
                // its second argument. The listener returns the dialog's selection stream, so the
                // picker gets the chosen date-time asynchronously.
                val picker = PickerDialog.newInstanceDateTime(
                    it, LocalDateTime.now()
                )
                picker.show(supportFragmentManager, "DateTimePicker")
                return@dateTimeClickListener picker.getSelections()
            }
        }

        // picked media
        RxNavi
            .observe(this, Event.ACTIVITY_RESULT)
            .filter { it.requestCode() == PICK_MEDIA_REQUEST && it.resultCode() == Activity.RESULT_OK }
            .map { Interaction.MediaUpdated(it.data()!!.data!!) }
            .subscribe(
                reducer::invoke,
                ThrowingTimberError,
                UnexpectedComplete()
            )
            .addTo(createSubscriptions)

        // attachments
        val addFileClicks =
            findViewById<ImageView>(R.id.image_add).clicks().mergeWith(
                findViewById<ImageView>(R.id.add_button).clicks()
            )
        addFileClicks
            .subscribe {
                val target = Intent()
                target.type = "*/*"
                target.action = Intent.ACTION_GET_CONTENT
                target.putExtra(
                    Intent.EXTRA_MIME_TYPES,
                    arrayOf("image/*", "video/*")
                )

                startActivityForResult(
                    Intent.createChooser(
                        target,
                        getString(R.string.choose_a_photo)
                    ), PICK_MEDIA_REQUEST
                )
            }.addTo(createSubscriptions)

        // Removing the attachment goes through the reducer, and the redraw happens when the next
        // model arrives.
        findViewById<ImageView>(R.id.cancel_button).clicks()
            .map { Interaction.RemoveMedia }
            .subscribe(reducer, ThrowingTimberError, UnexpectedComplete())
            .addTo(createSubscriptions)

    }

    /**
     * Last FileStatus drawn, kept so that a redraw of the same state does not show the too-large
     * dialog again.
     */
    private var shownFileState: FileStatus? = null

    /**
     * Runs on every model update, so even an unchanged FileAdded state is loaded again by Glide.
     * The placeholder and error images fall back to the default icon.
     */
    private fun updateMediaImage(fileState: FileStatus) {
        val previousFileState = shownFileState
        shownFileState = fileState
        val default = ContextCompat.getDrawable(this, R.drawable.ic_image_24dp)
        when (fileState) {
            is FileStatus.FileAdded -> {
                GlideApp
                    .with(this)
                    .load(fileState.file)
                    .transforms(
                        CenterCrop(),
                        RoundedCorners(4.dpToPx())
                    )
                    .placeholder(default)
                    .error(default)
                    .logErrors()
                    .into(findViewById<ImageView>(R.id.image_add))
                // The metered-network check runs only when the state asks for it.
                if (fileState.shouldWarn) {
                    warnIfOnMetered()
                }
                // While a file is attached the add icon is hidden and the cancel icon is shown;
                // the other three states reverse this.
                findViewById<ImageView>(R.id.add_button).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.cancel_button).visibility = View.VISIBLE
            }
            is FileStatus.FileFailed -> {
                findViewById<ImageView>(R.id.image_add).setImageDrawable(default)
                findViewById<ImageView>(R.id.add_button).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.cancel_button).visibility = View.INVISIBLE
            }
            is FileStatus.FileNotAdded -> {
                findViewById<ImageView>(R.id.image_add).setImageDrawable(default)
                findViewById<ImageView>(R.id.add_button).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.cancel_button).visibility = View.INVISIBLE
            }
            is FileStatus.FileTooLarge -> {
                findViewById<ImageView>(R.id.image_add).setImageDrawable(default)
                findViewById<ImageView>(R.id.add_button).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.cancel_button).visibility = View.INVISIBLE
                // This is an identity check. Re-emitting the same FileTooLarge object shows no
                // dialog, but a new instance shows it even though it is equal by data-class
                // equality.
                if (previousFileState !== fileState) {
                    AlertDialog.Builder(this)
                        .setMessage(R.string.file_too_large)
                        .setPositiveButton(R.string.ok, null)
                        .create()
                        .show()
                }
            }
        }
    }

    /**
     * On a metered active network the user is asked, and the answer is sent as MediaWaitForWifi or
     * MediaDontWait. On an unmetered network no dialog is shown and nothing is sent.
     */
    private fun warnIfOnMetered() {
        if (ConnectivityManagerCompat.isActiveNetworkMetered(
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            )
        ) {
            AlertDialog.Builder(this)
                .setTitle(R.string.file_size_warn_title)
                .setMessage(R.string.file_size_message)
                .setPositiveButton(R.string.file_wait_for_wifi) { _, _ ->
                    reducer(Interaction.MediaWaitForWifi)
                }
                .setNeutralButton(R.string.file_upload_now) { _, _ ->
                    reducer(Interaction.MediaDontWait)
                }
                .create()
                .show()
        }
    }


    private fun updateTimePicker(requestingVideo: Boolean, timeRange: TimeRange?) {
        // CompoundButton fires its change listener only when the checked value actually changes,
        // so redrawing an unchanged state sends no new event to checkedChanges.
        findViewById<SwitchCompat>(R.id.request_video_switch).isChecked = requestingVideo
        findViewById<TimeRangerPicker>(R.id.video_time_range_picker).visibility =
            if (requestingVideo) View.VISIBLE else View.GONE
        findViewById<TimeRangerPicker>(R.id.video_time_range_picker).timeRange =
            timeRange
    }

    private fun onSelectCategoryClicked(): Observable<TypePickerState> {
        hideKeyboard()
        // emits the incident types picked through selectedIncidentType
        return Observable.unsafeCreate(IncidentTypeDialogSelection(this))
            .map { TypePickerState.Selected(it) }
    }

    /**
     * A count of 0 shows the "required" text, while e.g. 3 picks the num_selected plural for
     * quantity 3 and formats it with 3.
     */
    private fun setNeighborCountText(count: Int) {
        val text = if (count == 0) {
            getString(R.string.required) // select a neighbor
        } else {
            resources.getQuantityString(R.plurals.num_selected, count, count)
        }
        findViewById<TextView>(R.id.neighbors_text_view).text = text
    }

    private fun selectIncidentType(category: IncidentType) {
        when (category) {
            // Clearing the compound drawables removes any icon from the row while nothing is
            // chosen.
            IncidentType.UNKNOWN -> {
                findViewById<TextView>(
                    R.id.type_text_view
                ).apply {
                    text = getString(R.string.required)
                    setCompoundDrawables(null, null, null, null)
                }
            }
            else -> {
                findViewById<TextView>(R.id.type_text_view).apply {
                    visibility = View.VISIBLE
                    text = getString(category.getDisplayStringRes())
                }
            }
        }
    }
    private var progressDialog: ProgressDialog? = null

    /**
     * Any dialog already shown is dismissed first, so only the newest one stays referenced.
     * Dismissing allows state loss, so it works even after the state has been saved.
     */
    fun showSpinner() {
        progressDialog?.dismissAllowingStateLoss()
        val progressDialog = ProgressDialog.newInstance()
        progressDialog.show(supportFragmentManager, "ProgressDialog")
        this@CreateIncidentActivity.progressDialog = progressDialog
    }

    fun dismissSpinner() {
        progressDialog?.dismissAllowingStateLoss()
    }

    /**
     * The enabled flag controls clicks, and the icon's alpha shows the state.
     */
    fun setSubmitButtonState(enabled: Boolean) {
        if (enabled) {
            findViewById<Toolbar>(R.id.toolbar).menu
                .findItem(R.id.create_incident_form_send)
                .apply {
                    isEnabled = true
                    icon = ContextCompat.getDrawable(
                        this@CreateIncidentActivity,
                        R.drawable.ic_send_black_24dp
                    )
                }

        } else {
            findViewById<Toolbar>(R.id.toolbar).menu
                .findItem(R.id.create_incident_form_send)
                .apply {
                    isEnabled = false
                    // mutate gives this drawable its own state, so the alpha change does not fade
                    // other drawables loaded from the same resource, such as the one set in the
                    // enabled branch.
                    val sendIcon = ContextCompat.getDrawable(
                        this@CreateIncidentActivity, R.drawable.ic_send_black_24dp
                    )!!.mutate()
                    // 128 of 255 draws the icon at about half opacity.
                    sendIcon.alpha = 128
                    icon = sendIcon
                }
        }
    }

    /**
     * Result of the category picker. NothingSelected only seeds the stream and maps to UNKNOWN.
     */
    sealed class TypePickerState {
        object NothingSelected : TypePickerState()
        data class Selected(val type: IncidentType) : TypePickerState()
    }

    /**
     * The form state carried inside UiModel. Video is requested by default, and range has no
     * default, so every construction must pass it, possibly as null.
     */
    @Parcelize
    data class UiDetails(
        val description: String = "",
        val fileState: FileStatus = FileStatus.FileNotAdded(),
        val category: IncidentType = IncidentType.UNKNOWN,
        val selectedNeighbors: Set<String> = setOf(),
        val isRequestingVideo: Boolean = true,
        val range: TimeRange?
    ) : Parcelable

    /**
     * file is non-null only for FileAdded; the other states override it with null.
     */
    sealed class FileStatus : Parcelable {
        abstract val file: File?

        @Parcelize
        data class FileAdded(override val file: File, val shouldWarn: Boolean) : FileStatus()
        @Parcelize
        data class FileNotAdded(val string: String = "") : FileStatus() {
            override val file: File? = null
        }

        @Parcelize
        data class FileFailed(val error: Throwable) : FileStatus() {
            override val file: File? = null
        }

        @Parcelize
        data class FileTooLarge(val string: String = "") : FileStatus() {
            override val file: File? = null
        }
    }

    /**
     * Requests that cannot be expressed as a redraw and that the activity carries out.
     */
    sealed class SideEffect {
        data class NeighborSelect(val neighbors: Set<String>) : SideEffect()
    }

    /**
     * Every input the reducer accepts. The objects carry no data, and the data classes carry the
     * new value of one field.
     */
    sealed class Interaction {
        data class DescriptionUpdated(val description: String) : Interaction()
        data class MediaUpdated(val uri: Uri) : Interaction()
        data class MediaUpdateFailed(val error: Throwable) : Interaction()
        object MediaWaitForWifi : Interaction()
        object MediaDontWait : Interaction()
        data class CategoryUpdated(val type: IncidentType) : Interaction()
        data class NeighborsUpdated(val neighbors: Set<String>) : Interaction()
        /**
         * A null timeRange is allowed, for example when no video is requested.
         */
        data class TimeRangeUpdated(val isRequestingVideo: Boolean, val timeRange: TimeRange?) :
            Interaction()

        object SelectNeighborClicked : Interaction()
        object CreateIncident : Interaction()
        object RemoveMedia : Interaction()
    }

    /**
     * NotReadyToCreate is a data class and compares by content. ReadyToCreate and IncidentCreated
     * are plain classes and compare by identity.
     */
    sealed class UiModel : Parcelable {
        @Parcelize
        data class NotReadyToCreate(
            val uiDetails: UiDetails
        ) : UiModel()
        @Parcelize
        class ReadyToCreate(val uiDetails: UiDetails) : UiModel()
        @Parcelize
        class IncidentCreated : UiModel()
    }

    /**
     * Either no video or a video with a required, non-null range.
     */
    sealed class VideoRequest {
        object None : VideoRequest()
        data class WithRange(val timeRange: TimeRange) : VideoRequest()
    }

    /**
     * Result of creating an incident: Success holds the created Incident, and Error holds the
     * failure.
     */
    sealed class CreateIncidentResponse {
        data class Success(val incident: Incident) : CreateIncidentResponse()
        data class Error(val error: Throwable) : CreateIncidentResponse()
    }
}
