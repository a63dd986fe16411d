/*
 * Binds the add-neighbors row of the profile list. Its button shares the app through the
 * activity's shareApp extension with the injected StreetySharer. shareApp gets two callbacks that
 * show and hide a ProgressDialog fragment kept in progressDialog. The returned subscription is
 * added to the activity's createSubscriptions.
 */
package com.branetra.streety.ui.profile.view.adapter

import android.support.annotation.StringRes
import android.view.View
import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.authentication.SessionManager
import com.branetra.streety.extensions.shareApp
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.profile.view.data.ProfileAddNeighborsItem
import com.branetra.streety.ui.profile.view.viewholders.ProfileAddNeighborsViewHolder
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.util.StreetySharer
import javax.inject.Inject

class ProfileAddNeighborsDelegate @Inject constructor(
    val sessionManager: SessionManager,
    val activity: RxNaviAppCompatActivity,
    val streetySharer: StreetySharer
) : DelegateListAdapter.ViewHolderDelegate<ProfileAddNeighborsItem, ProfileAddNeighborsViewHolder> {

    override val layoutId: Int = R.layout.profile_add_neighbors

    override fun createViewHolder(itemView: View): ProfileAddNeighborsViewHolder =
        ProfileAddNeighborsViewHolder(itemView)

    override fun bindView(holder: ProfileAddNeighborsViewHolder, item: ProfileAddNeighborsItem) {
        holder.setButtonOnClickListener {
            // The first lambda gets a string resource id for the progress message. The second
            // takes no argument and only hides the current dialog.
            activity.shareApp(streetySharer, { showProgress(it) }, { dismissProgress() })
                .addTo(activity.createSubscriptions)
        }
    }

    override val dataType: Class<ProfileAddNeighborsItem> = ProfileAddNeighborsItem::class.java

    override val valueComparator: Function2<ProfileAddNeighborsItem, ProfileAddNeighborsItem, Boolean> =
        { o, n -> o == n }

    override val identityComparator: Function2<ProfileAddNeighborsItem, ProfileAddNeighborsItem, Boolean> =
        { o, n -> o == n }

    /**
     * Holds the last dialog that showProgress opened, and every click handled by this delegate
     * instance shares it.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Any dialog still held is hidden before a new one is shown, so repeated calls leave at most
     * one dialog from this delegate on screen.
     */
    private fun showProgress(@StringRes messageId: Int) {
        if (progressDialog != null)
            progressDialog?.hideDialog()
        val dialogProgressFragment = ProgressDialog.newInstance(messageId)
        dialogProgressFragment.showDialog(activity.supportFragmentManager)
        progressDialog = dialogProgressFragment
    }

    /**
     * The dialog is hidden but its reference stays set, so a later showProgress calls hideDialog
     * on it again before replacing it.
     */
    private fun dismissProgress() {
        if (progressDialog != null)
            progressDialog?.hideDialog()
    }
}
