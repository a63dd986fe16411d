package com.branetra.streety.jobs

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.os.PersistableBundle
import org.robolectric.annotation.Implements

/**
 * Robolectric shadows the platform JobScheduler with an abstract class, so a subclass like the app's
 * ObservableJobScheduler cannot be built under it; this plain shadow lets the subclass be created,
 * and everything it does still goes to the shadowed system JobScheduler it wraps.
 */
@Implements(JobScheduler::class)
class SchedulerBaseShadow

/** JobParameters as the platform hands them to the service for [job]. */
fun paramsFor(job: JobInfo): JobParameters {
    // The constructor with the most parameters is taken, and its arguments are matched by type,
    // not position, because the list differs between platform versions.
    val ctor = JobParameters::class.java.declaredConstructors.maxByOrNull { it.parameterCount }!!
    val args = ctor.parameterTypes.map {
        when (it) {
            Int::class.javaPrimitiveType -> job.id
            Boolean::class.javaPrimitiveType -> false
            PersistableBundle::class.java -> job.extras
            else -> null
        }
    }
    // The constructor is not public, so it is made accessible first; any parameter type not
    // matched above gets null.
    return ctor.apply { isAccessible = true }.newInstance(*args.toTypedArray()) as JobParameters
}
