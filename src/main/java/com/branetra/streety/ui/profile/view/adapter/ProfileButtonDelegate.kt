/*
 * Binds profile button rows for a delegate-based list adapter, where each item's type picks the
 * button's text, colors and click action. The introduction button opens a comment dialog and sends
 * the comment through sendIntroduction. sendIntroduction runs the send on the io scheduler, shows
 * a progress dialog while it runs, and on failure offers a retry dialog that can restart the whole
 * send. The other types either start an activity or disable the button. Every send from this
 * delegate reuses the single progressDialog field.
 */
package com.branetra.streety.ui.profile.view.adapter

import android.support.annotation.StringRes
import android.view.View
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.introduction.IntroductionManager
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity
import com.branetra.streety.ui.login.platform.ConfigureBranetraActivity
import com.branetra.streety.ui.profile.view.data.ProfileButtonItem
import com.branetra.streety.ui.profile.view.data.ProfileButtonItem.Type
import com.branetra.streety.ui.profile.view.viewholders.ProfileButtonViewHolder
import com.branetra.streety.ui.shared.dialog.CommentDialog
import com.branetra.streety.ui.shared.dialog.CommentDialog.Event.Send
import com.branetra.streety.ui.shared.dialog.MessageDialog
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.ui.shared.dialog.SimpleDialogBase
import com.branetra.streety.ui.shared.dialog.dialogActions
import com.branetra.streety.util.StreetySharer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class ProfileButtonDelegate
@Inject constructor(
        val introductionManager: IntroductionManager,
        val activity: RxNaviAppCompatActivity,
        val currentUserResidenceObservable: Observable<UserResidence>,
        val streetySharer: StreetySharer)
    : DelegateListAdapter.ViewHolderDelegate<ProfileButtonItem, ProfileButtonViewHolder> {

    override val layoutId = R.layout.profile_button
    override val dataType = ProfileButtonItem::class.java
    // Both value and identity checks use ==, so the two comparators always give the same answer.
    override val valueComparator: (a: ProfileButtonItem, b: ProfileButtonItem) -> Boolean = { old, new -> old == new }
    override val identityComparator: (a: ProfileButtonItem, b: ProfileButtonItem) -> Boolean = { old, new -> old == new }

    // Holds the most recent progress dialog shown by showProgress; there is only one field for
    // every item bound by this delegate.
    private var progressDialog: ProgressDialog? = null

    override fun createViewHolder(itemView: View) = ProfileButtonViewHolder(itemView)

    override fun bindView(holder: ProfileButtonViewHolder, item: ProfileButtonItem) {
        // Every type gets its text from its own string resource, before the branch below.
        holder.setButtonText(holder.getString(item.type.stringRes))

        // Only INTRODUCTION, ADD_MY_CAMERAS and RECONNECT_BRANETRA set colors; REQUEST_VIDEO and
        // INTRODUCTION_SENT keep whatever colors the holder already has.
        when (item.type) {
            Type.INTRODUCTION -> {
                holder.setButtonColor(R.color.white)
                holder.setButtonTextColor(R.color.black)
                holder.setButtonOnClickListener {
                    // take(1) keeps only the first dialog event; if that event is not Send,
                    // nothing is sent and the button stays enabled. onNext fires only after a send
                    // succeeds, including after a retry.
                    CommentDialog.newInstance(
                            title = R.string.introduction_stage_message_title)
                            .apply { show(this@ProfileButtonDelegate.activity.supportFragmentManager, "COMMENT DIALOG") }
                            .events
                            .take(1)
                            .ofType(Send::class.java)
                            .flatMap { sendIntroduction(item.residence.residenceId, it.comment) }
                            .subscribeBy(
                                    onNext = { holder.disableIntroButton() },
                                    onError = TimberError
                            )
                }
            }
            Type.REQUEST_VIDEO -> {
                // The incident screen gets a set holding just this residence's id.
                holder.setButtonOnClickListener { activity.startActivity(CreateIncidentActivity.intent(activity, setOf(item.residence.residenceId))) }
            }
            Type.INTRODUCTION_SENT -> {
                // No click listener is set in this branch, so the button starts out disabled.
                holder.disableIntroButton()
            }
            Type.ADD_MY_CAMERAS -> {
                holder.setButtonColor(R.color.white)
                holder.setButtonTextColor(R.color.activity_feed_accent)
                holder.setButtonOnClickListener { activity.startActivity(ConfigureBranetraActivity.intent(activity)) }
            }
            Type.RECONNECT_BRANETRA -> {
                holder.setButtonColor(R.color.white)
                holder.setButtonTextColor(R.color.activity_feed_accent)
                // Same screen as ADD_MY_CAMERAS, but with the extra true argument.
                holder.setButtonOnClickListener { activity.startActivity(ConfigureBranetraActivity.intent(activity, true)) }
            }
        }
    }

    // Emits a single Unit when the send succeeds. On error it logs the error and shows a retry
    // dialog. POSITIVE calls this method again with the same arguments, which builds a new chain
    // with its own progress and retry dialogs. Any other action ends with no item, so callers see
    // completion only.
    internal fun sendIntroduction(residenceId: String, comment: String): Observable<Unit> {
        return introductionManager.send(comment, listOf(residenceId))
                .map { Unit }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgress(R.string.sending_message) }
                .doOnEach { dismissProgress() }
                .onErrorResumeNext(Function<Throwable, ObservableSource<out Unit>> { error ->
                    Timber.e(error)
                    // Only errors from the send reach this dialog, because the retry chain is
                    // returned as the replacement stream.
                    MessageDialog.Builder(R.string.message_failed_to_send)
                            .positiveButtonText(R.string.retry)
                            .negativeButtonText(R.string.cancel)
                            .build()
                            .apply { show(this@ProfileButtonDelegate.activity.supportFragmentManager, "RetryDialog") }
                            .dialogActions()
                            .flatMap { action ->
                                when (action) {
                                    SimpleDialogBase.Action.POSITIVE -> sendIntroduction(residenceId, comment)
                                    else -> Observable.empty<Unit>()
                                }
                            }
                })

    }

    private fun dismissProgress() {
        // Does nothing before the first showProgress. The field still keeps the dialog after it is
        // hidden.
        progressDialog?.hideDialog()
    }

    private fun showProgress(@StringRes messageId: Int) {
        // Hides any earlier dialog before the field is replaced, so a retry does not leave the
        // previous one on screen.
        progressDialog?.hideDialog()
        progressDialog = ProgressDialog.newInstance(messageId)
                .apply { showDialog(this@ProfileButtonDelegate.activity.supportFragmentManager) }
    }
}
