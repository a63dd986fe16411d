/*
 * Shows a list dialog of incident types and forwards each type emitted by the activity's
 * selectedIncidentType stream to one subscriber. The subscriber gets a CompositeDisposable before
 * anything else, and dismissing the dialog disposes it, which ends the forwarding. Any exception
 * thrown while building or showing the dialog reaches the subscriber as onError.
 */
package com.branetra.streety.ui.createincident.platform

import android.support.v7.widget.RecyclerView

import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.ui.shared.dialog.ListDialog

import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable

internal class IncidentTypeDialogSelection(private val activity: CreateIncidentActivity) : ObservableSource<IncidentType> {
    override fun subscribe(subscriber: Observer<in IncidentType>) {
        // Handed to the subscriber before any other call, so disposing from the subscriber's side
        // also stops the forwarding of selected types.
        val disposable = CompositeDisposable()
        subscriber.onSubscribe(disposable)
        try {
            var selectionMade = false
            val dialog: ListDialog = ListDialog.Builder().build()
            @Suppress("UNCHECKED_CAST")
            dialog.adapter = activity.incidentTypeAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    
            // Each pick dismisses the dialog and forwards the type; the subscription lives in
            // createSubscriptions and with this observer.
            activity.selectedIncidentType
                .doOnNext { dialog.dismiss() }
                .subscribe(subscriber::onNext, ThrowingTimberError, UnexpectedComplete())
                .also { disposable.add(it) }
                .addTo(activity.createSubscriptions)
    
            // Closing the dialog completes the stream
            dialog.dismissListener = {
                disposable.dispose()
                if (!selectionMade) {
                    subscriber.onComplete()
                }
            }
    
            // Called last, after the dismiss listener is set, so the listener is in place before
            // the dialog can be dismissed.
            dialog.show(activity.supportFragmentManager)
        } catch (e: Throwable) {
            subscriber.onError(e)
        }
    }
}
