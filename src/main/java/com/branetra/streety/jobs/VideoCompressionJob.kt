/*
 * Compresses a queued video in a background job before handing it to an incident upload scheduler.
 * SchedulerImpl turns an incident creation or response request into a PersistableBundle holding
 * the video path, upload type and Wi-Fi flag, stamps it with an owner id and the scheduling time,
 * and queues a persisted job. When the job runs, startWork reads the path and compresses the file
 * if its guessed MIME type is video, otherwise it keeps the file as is. It then rebuilds the
 * request from the same extras with the resulting file on the main thread and passes it on. The
 * subscription is stored in jobDisposable so onStopJob can cancel it.
 */
package com.branetra.streety.jobs

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobInfo.NETWORK_TYPE_ANY
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Environment
import android.os.Parcelable
import android.os.PersistableBundle
import com.iceteck.silicompressorr.SiliCompressor
import com.branetra.streety.api.contract.incident.data.IncidentRequest
import com.branetra.streety.api.contract.incident.data.IncidentResponseRequest
import com.branetra.streety.api.injection.qualifiers.CurrentResidenceId
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.extensions.nonBlockingDelete
import com.branetra.streety.framework.SessionAwareJobService
import com.branetra.streety.framework.timber.TimberError
import dagger.android.AndroidInjection
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URLConnection
import java.util.Random
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.android.parcel.Parcelize
import okhttp3.MediaType
import org.threeten.bp.Instant

class VideoCompressionJob : SessionAwareJobService() {

  companion object {
    /**
     * Written by the args classes under "KEY_STREETY_JOB_TYPE" to tell a creation job from a
     * response job.
     */
    const val STREETY_JOB_TYPE_VIDEO_COMPRESSION_CREATION = "STREETY_JOB_TYPE_VIDEO_COMPRESSION_CREATE"
    const val STREETY_JOB_TYPE_VIDEO_COMPRESSION_RESPONSE = "STREETY_JOB_TYPE_VIDEO_COMPRESSION_RESPOND"
    const val KEY_VIDEO_FILE_PATH = "KEY_VIDEO_FILE_PATH"
    const val KEY_WAIT_FOR_WIFI = "WAIT_FOR_WIFI"
    /**
     * The upload type picks which request class parses the extras in startWork.
     */
    const val KEY_UPLOAD_TYPE = "UPLOAD_TYPE"
    const val UPLOAD_TYPE_CREATE = "UPLOAD_TYPE_CREATE"
    const val UPLOAD_TYPE_RESPOND = "UPLOAD_TYPE_RESPOND"
  }

  /**
   * Set at the end of startWork and disposed in onStopJob.
   */
  var jobDisposable: Disposable? = null

  override fun onCreate() {
    super.onCreate()
    AndroidInjection.inject(this)
  }

  override fun onStopJob(params: JobParameters): Boolean {
    jobDisposable?.dispose()
    // Returning true asks JobScheduler to reschedule the stopped job, so an interrupted
    // compression runs again later.
    return true
  }

  @SuppressLint("NewApi")
  override fun Single<JobContext>.startWork(analyticsManager: AnalyticsManager): Disposable {
    return flatMap { jobContext ->
      val videoFilePath = jobContext.params.extras.getString(KEY_VIDEO_FILE_PATH)!!
      // This may be null when external storage is unavailable; the later !! then throws inside the
      // callable and goes to the error path.
      val outputDir = applicationContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES)

      // A failure here finishes the job without rescheduling, and the error then reaches
      // TimberError instead of the success handler.
      Single.fromCallable {
        val compressionJobResult =
          when (URLConnection.guessContentTypeFromName(videoFilePath)?.let { MediaType.parse(it) }?.type()) {
            "video" -> {
              val silicompress = SiliCompressor.with(applicationContext)
              val compressedFilePath = silicompress.compressVideo(
                videoFilePath,  //  videoFilePath e.g (file.absolutePath)
                outputDir!!.absolutePath,// outputDir e.g (getExternalFilesDir(DIRECTORY_MOVIES)).absolutePath)
                1280,                       // width
                720,                        // height
                2000000                     // bitrate
              )
              // Both paths are kept so the original can be removed only after compression has
              // produced a new file.
              CompressionJobResult.Commpressed(compressedFilePath, videoFilePath)
            }
            else -> CompressionJobResult.Uncompressed(videoFilePath)
          }

        // The context travels with the result because the subscriber needs its params and
        // component on the main thread.
        Pair(compressionJobResult, jobContext)
      }.doOnError { jobFinished(jobContext, false) }
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ (result, jobContext) ->
          val params = jobContext.params
          val component = jobContext.component

          val uploadType = params.extras.getString(KEY_UPLOAD_TYPE)
          val waitForWifi = params.extras.getBoolean(KEY_WAIT_FOR_WIFI, false)

          val mediaFile = when (result) {
            is CompressionJobResult.Commpressed -> {
              // The original is deleted and the compressed copy becomes the file that is uploaded.
              File(result.originalFilePath).nonBlockingDelete()
              File(result.compressedFilePath)
            }
            is CompressionJobResult.Uncompressed -> {
              File(result.originalFilePath)
            }
          }

          // Any other upload type schedules nothing, yet the job still finishes below.
          when (uploadType) {
            UPLOAD_TYPE_CREATE -> {
              // The extras start from the request's own bundle, so the request is rebuilt from
              // them and only its media path is swapped for the new file.
              val request = IncidentRequest.fromPersistableBundle(params.extras)
                  .copy(mediaPath = mediaFile)
              component.incidentCreationScheduler().schedule(request, waitForWifi)
            }
            UPLOAD_TYPE_RESPOND -> {
              val request = IncidentResponseRequest.fromPersistableBundle(params.extras)
                  .copy(file = mediaFile)
              component.incidentResponseScheduler().schedule(request, waitForWifi)
            }
          }

          // No reschedule is requested because the upload now belongs to the next scheduler.
          jobFinished(jobContext, false)
        }, TimberError).also { jobDisposable = it }
  }

  sealed class CompressionJobArgs {
    abstract fun toPersistableBundle(): PersistableBundle

    @Parcelize
    class IncidentCreation(
      val request: IncidentRequest,
      val waitForWifi: Boolean
    ) : CompressionJobArgs(), Parcelable {
      @SuppressLint("NewApi")
      override fun toPersistableBundle(): PersistableBundle {
        // Copies the request bundle and adds the job keys; a request without a media path throws,
        // so it can never be queued.
        return PersistableBundle(request.toPersistableBundle()).apply {
          putString("KEY_STREETY_JOB_TYPE", STREETY_JOB_TYPE_VIDEO_COMPRESSION_CREATION)
          putBoolean(KEY_WAIT_FOR_WIFI, waitForWifi)
          putString(KEY_UPLOAD_TYPE, UPLOAD_TYPE_CREATE)
          putString(KEY_VIDEO_FILE_PATH
              , request.mediaPath?.absolutePath ?: throw IllegalStateException("media path unavailable"))
        }
      }
    }

    @Parcelize
    class IncidentResponse(
      val request: IncidentResponseRequest,
      val waitForWifi: Boolean
    ) : CompressionJobArgs(), Parcelable {
      @SuppressLint("NewApi")
      override fun toPersistableBundle(): PersistableBundle {
        return PersistableBundle(request.toPersistableBundle()).apply {
          putString("KEY_STREETY_JOB_TYPE", STREETY_JOB_TYPE_VIDEO_COMPRESSION_RESPONSE)
          putBoolean(KEY_WAIT_FOR_WIFI, waitForWifi)
          putString(KEY_UPLOAD_TYPE, UPLOAD_TYPE_RESPOND)
          putString(KEY_VIDEO_FILE_PATH
              , request.file?.absolutePath ?: throw IllegalStateException("file path unavailable"))
        }
      }
    }
  }

  /**
   * Commpressed carries both paths so the original can be deleted; Uncompressed carries only the
   * path that is uploaded unchanged.
   */
  sealed class CompressionJobResult {
    data class Commpressed(
      val compressedFilePath: String,
      val originalFilePath: String
    ) : CompressionJobResult()
    data class Uncompressed(val originalFilePath: String) : CompressionJobResult()
  }

  interface Scheduler {
    fun scheduleForIncidentCreation(request: IncidentRequest, waitForWifi: Boolean): JobInfo
    fun scheduleForIncidentResponse(request: IncidentResponseRequest, waitForWifi: Boolean): JobInfo
  }

  class SchedulerImpl @Inject constructor(
    val context: Context,
    val jobScheduler: JobScheduler,
    @CurrentResidenceId val currentResidenceId: String
  ) : Scheduler {
    /**
     * NONE skips synchronization when the Random is first created.
     */
    private val random by lazy(NONE) { Random() }
    override fun scheduleForIncidentCreation(request: IncidentRequest, waitForWifi: Boolean): JobInfo =
      schedule(CompressionJobArgs.IncidentCreation(request, waitForWifi))

    override fun scheduleForIncidentResponse(request: IncidentResponseRequest, waitForWifi: Boolean): JobInfo =
      schedule(CompressionJobArgs.IncidentResponse(request, waitForWifi))

    private fun schedule(compressionJobArgs: CompressionJobArgs): JobInfo {
      // A random id is used; JobScheduler replaces a pending job that has the same id.
      val jobId = random.nextInt()
      val serviceName = ComponentName(context, VideoCompressionJob::class.java)
      val bundle = compressionJobArgs.toPersistableBundle().apply {
        // Added after the args bundle so every queued job carries the residence it was scheduled
        // for and its scheduling time in epoch seconds.
        putString(SessionAwareJobService.OWNER_ID, currentResidenceId)
        putLong(SessionAwareJobService.SCHEDULED_TIME, Instant.now().epochSecond)
      }
      // The job needs some network and survives reboots; the Wi-Fi flag is not applied here but
      // passed on to the upload scheduler.
      val jobInfo = JobInfo.Builder(jobId, serviceName)
          .setExtras(bundle)
          .setRequiredNetworkType(NETWORK_TYPE_ANY)
          .setPersisted(true)
          .build()
      jobScheduler.schedule(jobInfo)
      return jobInfo
    }
  }
}
