/*
 * Turns the current residence into an invitation. getStreetyShareIntent takes the first residence
 * from the injected stream and asks Firebase Dynamic Links for a short link carrying the
 * residence's userId. It bridges the asynchronous Task callbacks into an Rx emitter. On success,
 * buildShareIntent wraps the referral code and link in a chooser intent and the invite is tracked
 * in analytics. Failures surface as onError, and getLinkShareErrorDialog supplies a matching
 * message.
 */
package com.branetra.streety.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v4.app.ShareCompat
import android.support.v7.app.AlertDialog
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.InviteEvent
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.injection.ResidenceScope
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.PeopleProperty
import com.branetra.streety.data.StreetyEvent
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import timber.log.Timber
import javax.inject.Inject

@ResidenceScope
class StreetySharer @Inject constructor(private val residenceObservable: Observable<UserResidence>,
                                        private val analytics: AnalyticsManager) {

  /**
   * Emits a share intent carrying a dynamic referral link for the current residence.
   */
  fun getStreetyShareIntent(activity: Activity): Single<Intent> =
      residenceObservable.take(1)
          .flatMap { residence -> Observable.create(ObservableOnSubscribe<Intent> { emitter ->
            try {
              // Everything up to buildShortDynamicLink only configures the request; the result
              // arrives later in the listeners, so this outer try only catches exceptions thrown
              // while building.
              FirebaseDynamicLinks.getInstance()
                  .createDynamicLink()
                  .setLink(Uri.parse("https://referral.example/referral?userId=${residence.userId}"))
                  .setDynamicLinkDomain("PLACEHOLDER.app.goo.gl")
                  .setAndroidParameters(DynamicLink.AndroidParameters.Builder("com.branetra.streety")
                      .setMinimumVersion(10200)
                      .build())
                  .setIosParameters(DynamicLink.IosParameters.Builder("com.branetra.streety")
                      .setAppStoreId("APP_STORE_ID_PLACEHOLDER")
                      .setMinimumVersion("1.0.1")
                      .build())
                  .setNavigationInfoParameters(DynamicLink.NavigationInfoParameters.Builder()
                      .setForcedRedirectEnabled(true)
                      .build())
                  .buildShortDynamicLink()
                  .addOnCompleteListener { task ->
                    try {
                      // No onComplete follows onNext, because firstOrError takes the first intent
                      // and disposes the upstream; that is why each emit is guarded by isDisposed.
                      if (task.isSuccessful) {
                        val shareLink = task.result?.shortLink
                        // A null referralCode becomes an empty string, so the message format still
                        // receives both arguments.
                        val intent = buildShareIntent(activity, residence.referralCode ?:"", shareLink.toString())

                        if (!emitter.isDisposed) {
                          emitter.onNext(intent)
                        }

                        // Fire analytics event
                        val sendInvitation = StreetyEvent.SendInvitation()
                        // The first and last invite properties share one UTC timestamp, so both
                        // record the same instant.
                        val now = LocalDateTime.now(ZoneId.of("UTC"))
                        analytics.trackEvent(sendInvitation)
                        analytics.setPeopleProperty(PeopleProperty.FIRST_INVITE_SENT, now, true)
                        analytics.setPeopleProperty(PeopleProperty.LAST_INVITE_SENT, now)
                        // This runs once per generated link, whether or not the user goes on to
                        // complete the share.
                        analytics.incrementPeopleProperty(PeopleProperty.INVITE_COUNT)

                      } else {
                        // A failed task may carry no exception, so a generic RuntimeException is
                        // passed to onError in that case.
                        Timber.e(task.exception, "unable to generate firebase dynamic link")
                        if (!emitter.isDisposed) {
                          emitter.onError(task.exception ?: RuntimeException("unable to generate link"))
                        }
                      }
                    } catch (t: Throwable) {
                      // Failures inside the callback, such as building the intent or calling
                      // analytics, are reported downstream instead of being thrown.
                      if (!emitter.isDisposed) {
                        emitter.onError(t)
                      }
                    }
                  }
                  .addOnFailureListener { e ->
                    Timber.e(e, "unable to generate firebase dynamic link")
                    if (!emitter.isDisposed) {
                      emitter.onError(e)
                    }
                  }
            } catch (t: Throwable) {
              if (!emitter.isDisposed) {
                emitter.onError(t)
              }
            }
          }) }
          .firstOrError()

  /**
   * The dialog is created but not shown; the OK button only dismisses it.
   */
  fun getLinkShareErrorDialog(activity: Activity): AlertDialog =
      AlertDialog.Builder(activity)
          .setTitle(activity.getString(R.string.share_error_title))
          .setMessage(activity.getString(R.string.share_error_message))
          .setPositiveButton(R.string.ok, null)
          .create()

  private fun buildShareIntent(activity: Activity, refCode: String, shareLink: String): Intent {
    // The invite is logged to Answers each time an intent is built, apart from the
    // AnalyticsManager events.
    Answers.getInstance().logInvite(InviteEvent().putMethod("streetySharer"))
    return ShareCompat.IntentBuilder.from(activity)
        .setSubject(activity.getString(R.string.invite_subject_line))
        .setText(activity.getString(R.string.invite_message_body, refCode, shareLink))
        .setType("text/plain")
        .createChooserIntent()
  }
}
