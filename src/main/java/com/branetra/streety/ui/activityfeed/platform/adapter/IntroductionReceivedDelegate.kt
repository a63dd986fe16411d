/*
 * Binds feed rows for introductions the user received: the posting user's name and avatar, a
 * header, the message, and a creation time kept current by the shared ticker. Each row then shows
 * either a welcome button or a welcomed marker, depending on the introduction's response. Welcome
 * taps go into a private subject and reach outside subscribers through clickEvents as Click
 * objects, after the frame debounce predicate filters them. Each holder's ticker subscription is
 * kept in a map keyed by that holder: onRecycle disposes one holder's entry, and dispose disposes
 * all entries and empties the map.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import com.branetra.streety.R
import com.branetra.streety.api.contract.introduction.data.IntroductionStatus
import com.branetra.streety.api.extension.rx.trackInMapWithKey
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.rx.MainThreadFrameDebouncePredicate
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.activityfeed.injection.ActivityFeedScope
import com.branetra.streety.ui.activityfeed.injection.ElapsedTimeTicker
import com.branetra.streety.ui.activityfeed.model.IntroductionReceivedListItem
import com.branetra.streety.ui.activityfeed.platform.viewholder.IntroductionReceivedHolder
import com.branetra.streety.ui.profile.view.activity.ProfileActivity
import com.branetra.streety.ui.shared.widget.FeedItemFrameView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime

@ActivityFeedScope
class IntroductionReceivedDelegate @Inject constructor(@ElapsedTimeTicker val timeTicker: Observable<ZonedDateTime>,
                                                       val activity: RxNaviAppCompatActivity,
                                                       val analyticsManager: AnalyticsManager) :
    DelegateListAdapter.ViewHolderDelegate<IntroductionReceivedListItem, IntroductionReceivedHolder>,
    DelegateListAdapter.OnViewRecycledDelegate<IntroductionReceivedHolder>,
    Disposable {

  /**
   * Receives the bound item on each welcome tap; it stays private so outside code sees only the
   * filtered and wrapped clickEvents stream.
   */
  private val welcomeSubject = PublishSubject.create<IntroductionReceivedListItem>()
  val clickEvents: Observable<IntroductionReceivedListItem.Click> = welcomeSubject.filter(MainThreadFrameDebouncePredicate<IntroductionReceivedListItem>()).map({ IntroductionReceivedListItem.Click(it) })

  override val layoutId: Int = R.layout.feed_item_incoming_introduction
  override val dataType: Class<IntroductionReceivedListItem> = IntroductionReceivedListItem::class.java
  /**
   * Rows are matched by introduction id, and a matched row counts as unchanged when its
   * introduction field compares equal.
   */
  override val valueComparator: FieldComparator<IntroductionReceivedListItem> = FieldComparator(IntroductionReceivedListItem::introduction)
  override val identityComparator: FieldComparator<IntroductionReceivedListItem> = FieldComparator { it.introduction.id }

  /**
   * Holds one time-update subscription per holder; bindView adds entries through
   * trackInMapWithKey, and dispose empties the map.
   */
  private val timeUpdateSubs = mutableMapOf<IntroductionReceivedHolder, Disposable>()

  /**
   * Disposes every tracked time subscription and then clears the map.
   */
  override fun dispose() {
    timeUpdateSubs.values.forEach(Disposable::dispose)
    timeUpdateSubs.clear()
  }

  override fun isDisposed(): Boolean = false

  override fun createViewHolder(itemView: View): IntroductionReceivedHolder {
    // The cast requires the layout root to be a FeedItemFrameView; any other root throws
    // ClassCastException here.
    return IntroductionReceivedHolder(itemView as FeedItemFrameView, timeTicker)
  }

  override fun bindView(holder: IntroductionReceivedHolder, item: IntroductionReceivedListItem) {
    // A null residence name falls back to the unknown_username string.
    holder.setUsername(item.introduction.postingUserResidence.name ?: holder.getString(R.string.unknown_username))
    holder.setAvatarCoinForUser(item.introduction.postingUserResidence)
    holder.setHeaderMessage(holder.getString(R.string.introduction_header_text))
    holder.setMessage(item.introduction.message)
    // Stores the subscription that updates this row's relative time under this holder, so
    // onRecycle and dispose can find it.
    holder.setReferenceTime(item.introduction.creationDate).trackInMapWithKey(timeUpdateSubs, holder)

    // Both branches set the button and alt-text visibility explicitly, because a recycled holder
    // may still show the other state from its previous item.
    when (item.introduction.response) {
      null -> setupWelcomeButton(holder, item)

    // Only a WELCOMED response replaces the welcome button
      else -> when (item.introduction.response!!.status) {
        IntroductionStatus.WELCOMED -> {
          holder.hideButton()
          holder.showAltText()
          holder.setAlternateText(holder.getString(R.string.welcomed))
          holder.setAlternateDrawable(ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_checkmark))
        }
        else -> setupWelcomeButton(holder, item)
      }
    }

    // Tapping the avatar opens the posting user's profile.
    holder.setAvatarCoinClickListener { activity.startActivity(ProfileActivity.intent(activity, item.introduction.postingUserResidence)) }
  }

  private fun setupWelcomeButton(holder: IntroductionReceivedHolder, item: IntroductionReceivedListItem) {
    holder.showButton()
    holder.hideAltText()
    holder.setButtonText(holder.getString(R.string.welcome))
    // Emits the item bound at this point; clickEvents turns it into a Click.
    holder.setButtonClickListener { welcomeSubject.onNext(item) }
  }

  /**
   * Stops this holder's time updates, so a reused holder does not keep ticking for its old item.
   */
  override fun onRecycle(holder: IntroductionReceivedHolder) {
    timeUpdateSubs[holder]?.dispose()
  }

}
