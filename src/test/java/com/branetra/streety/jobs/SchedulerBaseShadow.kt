package com.branetra.streety.jobs

import android.app.job.JobScheduler
import org.robolectric.annotation.Implements

/**
 * Robolectric shadows the platform JobScheduler with an abstract class, so a subclass like the app's
 * ObservableJobScheduler cannot be built under it; this plain shadow lets the subclass be created,
 * and everything it does still goes to the shadowed system JobScheduler it wraps.
 */
@Implements(JobScheduler::class)
class SchedulerBaseShadow
