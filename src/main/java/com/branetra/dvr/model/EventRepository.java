package com.branetra.dvr.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.branetra.dvr.PlaybackComponents;
import com.branetra.dvr.content.database.event.Event;
import com.branetra.dvr.content.database.event.EventManager;
import com.branetra.dvr.injection.internal.InternalInjector;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Single;

/**
 * This class serves as the encapsulation of model objects that need to be displayed in the playback ui
 */
public class EventRepository {

    /**
     * Filled by InternalInjector in the constructor, so it is set before any query method runs.
     */
    @Inject EventManager eventManager;

    private final PlaybackComponents components;

    /**
     * Injection runs before components is assigned, so an injector failure leaves no half-built
     * repository.
     */
    public EventRepository(@NonNull Context context, @NonNull PlaybackComponents components){
        InternalInjector.init(context).inject(this);
        this.components = components;
    }

    /**
     * Retrieve Events in the given time range for the given cameras
     * @param cids The ids of the cameras of interest
     * @param startUnixSeconds Start of the time range in unix seconds
     * @param endUnixSeconds End of the time range in unix seconds
     */
    @NonNull
    public Single<List<Event>> eventsForCamerasInRange(@NonNull @Size(min = 1) List<Integer> cids,long startUnixSeconds, long endUnixSeconds){
        // Times are widened from seconds to milliseconds before the query. For example, start
        // 1500000000 becomes 1500000000000. Events are scoped to the hardware id of the current
        // access.
        return eventManager.findAllWithPanelCamIdForHwId(
                components.access.getSmartDriveHwid(),
                TimeUnit.MILLISECONDS.convert(startUnixSeconds, TimeUnit.SECONDS),
                TimeUnit.MILLISECONDS.convert(endUnixSeconds, TimeUnit.SECONDS),
                cids);
    }
}
