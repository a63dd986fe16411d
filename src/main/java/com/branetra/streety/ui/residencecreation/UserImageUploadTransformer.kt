/*
 * Turns a stream of image files into per-file upload status events by calling
 * AccountManager.uploadAvatar for each file. Each file yields InFlight first, then Success or
 * Failure. A Dagger module exposes the class under the generic transformer type.
 */
package com.branetra.streety.ui.residencecreation

import com.branetra.streety.api.contract.account.AccountManager
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import timber.log.Timber

class UserImageUploadTransformer
    @Inject constructor(val accountManager: AccountManager) :
        ObservableTransformer<File, UserImageUploadTransformer.Status> {

    // flatMap runs uploads concurrently, so the statuses of different files can interleave. Each
    // upload is subscribed on the io scheduler, and its statuses are delivered on the main thread.
    override fun apply(uploadEvents: Observable<File>) =
        uploadEvents.flatMap { image ->
                            accountManager
                                .uploadAvatar(image)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map<Status> { Status.Success(image) }
                                .onErrorReturn {
                                    // Turning the error into Failure keeps the outer stream alive
                                    // for later files.
                                    Timber.e(it)
                                    Status.Failure(image, it)
                                }
                                .startWith(Status.InFlight(image))
                        }

    sealed class Status {

        data class InFlight(val image: File) : Status()

        data class Success(val image: File) : Status()

        data class Failure(
                val image: File,
                val error: Throwable
        ) : Status()
    }

    @Module
    abstract class BindingModule {

        @Binds
        abstract fun transformer(impl: UserImageUploadTransformer):
                ObservableTransformer<File, Status>
    }
}
