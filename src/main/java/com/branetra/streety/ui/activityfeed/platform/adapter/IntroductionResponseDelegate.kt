/*
 * Binds feed rows for introductions the user sent: a header chosen from the response status, the
 * target user's name and avatar, and a creation time kept current by the shared ticker. Each
 * holder's ticker subscription is stored in a map keyed by that holder. onRecycle disposes one
 * holder's entry, and dispose disposes all entries and empties the map. Avatar taps open
 * ProfileActivity for the target user, and these rows have no button or click stream.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter

import com.branetra.streety.R
import com.branetra.streety.api.contract.introduction.data.IntroductionStatus
import com.branetra.streety.api.extension.rx.trackInMapWithKey
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.data.ObjectComparator
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedScope
import com.branetra.streety.ui.activityfeed.injection.ElapsedTimeTicker
import com.branetra.streety.ui.activityfeed.model.IntroductionSentListItem
import com.branetra.streety.ui.activityfeed.platform.viewholder.IntroductionResponseHolder
import com.branetra.streety.ui.profile.view.activity.ProfileActivity
import com.branetra.streety.ui.shared.widget.FeedItemFrameView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime
import android.view.View

@ActivityFeedScope
class IntroductionResponseDelegate @Inject constructor(@ElapsedTimeTicker val timeTicker: Observable<ZonedDateTime>,
                                                       val activity: RxNaviAppCompatActivity) :
    DelegateListAdapter.ViewHolderDelegate<IntroductionSentListItem, IntroductionResponseHolder>,
    DelegateListAdapter.OnViewRecycledDelegate<IntroductionResponseHolder>, Disposable {

  override val layoutId: Int = R.layout.feed_item_introduction_response
  override val dataType: Class<IntroductionSentListItem> = IntroductionSentListItem::class.java
  /**
   * Rows are matched by introduction id, while changed content is judged by ObjectComparator
   * rather than by a single field.
   */
  override val valueComparator: ObjectComparator<IntroductionSentListItem> = ObjectComparator()
  override val identityComparator: FieldComparator<IntroductionSentListItem> = FieldComparator { it.introduction.id }

  private val timeUpdateSubs = mutableMapOf<IntroductionResponseHolder, Disposable>()

  /**
   * Disposes every tracked time subscription and clears the map.
   */
  override fun dispose() {
    timeUpdateSubs.values.forEach(Disposable::dispose)
    timeUpdateSubs.clear()
  }

  override fun isDisposed(): Boolean = false

  override fun createViewHolder(itemView: View): IntroductionResponseHolder {
    // The cast requires the layout root to be a FeedItemFrameView; any other root throws
    // ClassCastException.
    return IntroductionResponseHolder(itemView as FeedItemFrameView, timeTicker)
  }

  override fun bindView(holder: IntroductionResponseHolder, item: IntroductionSentListItem) {
    // A missing response and a NO_RESPONSE or IGNORED status share the same header text; only
    // WELCOMED gets the welcome-response text.
    holder.setHeaderMessage(holder.getString(when (item.introduction.response) {
      null -> R.string.no_response_to_your_introduction
      else -> when (item.introduction.response!!.status) {
        // The inner when is an expression with no else branch, so adding an IntroductionStatus
        // value stops this from compiling until the value is mapped here.
        IntroductionStatus.NO_RESPONSE, IntroductionStatus.IGNORED -> R.string.no_response_to_your_introduction
        IntroductionStatus.WELCOMED -> R.string.notification_welcome_response
      }
    }))
    // A null residence name falls back to the unknown_username string.
    holder.setUsername(item.introduction.targetUserResidence.name ?: holder.getString(R.string.unknown_username))
    holder.setAvatarCoinForUser(item.introduction.targetUserResidence)
    // Keeps this row's time subscription under its holder for onRecycle and dispose.
    holder.setReferenceTime(item.introduction.creationDate).trackInMapWithKey(timeUpdateSubs, holder)

    holder.setAvatarCoinClickListener { activity.startActivity(ProfileActivity.intent(activity, item.introduction.targetUserResidence)) }
  }

  override fun onRecycle(holder: IntroductionResponseHolder) {
    // Stops the recycled holder's time updates before the holder is reused.
    timeUpdateSubs[holder]?.dispose()
  }

}
