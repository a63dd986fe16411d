package com.branetra.streety.ui.shared

import android.net.Uri
import com.theartofdev.edmodo.cropper.CropImageView
import io.reactivex.Single

/**
 * The Single settles on the first crop completion; later completions still reach the listener but
 * have no effect on it.
 */
private fun CropImageView.saves(): Single<Uri> {
    return Single.create { subscriber ->
        setOnCropImageCompleteListener { _, result: CropImageView.CropResult ->
            if (result.isSuccessful)
                subscriber.onSuccess(result.uri)
            else
                subscriber.onError(result.error)
        }
    }
}
