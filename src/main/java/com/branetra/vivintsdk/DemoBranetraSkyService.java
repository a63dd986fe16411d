/*
 * Implements BranetraSkyService without network access, for demo mode. Only getSystemStatus and
 * getEventsBetweenTimes produce data; every other call returns an error Observable. Clips are
 * generated from a fixed seconds table across DEMO_SEGMENT_COUNT one-hour segments ending at the
 * moment the service was created. They are then cut down to the requested time range.
 */
package com.branetra.vivintsdk;

import android.support.annotation.Nullable;

import com.branetra.vivintsdk.request.LoginRequest;
import com.branetra.vivintsdk.request.ResetPasswordRequest;
import com.branetra.vivintsdk.response.AuthorizationEndpointResponse;
import com.branetra.vivintsdk.response.Device;
import com.branetra.vivintsdk.response.EventHistoryResponse;
import com.branetra.vivintsdk.response.LoginResponse;
import com.branetra.vivintsdk.response.ResetPasswordResponse;
import com.branetra.vivintsdk.response.SystemStatusResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Func0;

public class DemoBranetraSkyService implements BranetraSkyService {

    public static final int    DEMO_CAMERA_ID         = 0;
    public static final String DEMO_CAMERA_NAME       = "Family Room";
    public static final String DEMO_HISTORY_MESSAGE   = "DEMO_HISTORY_MESSAGE";
    public static final String DEMO_HISTORY_DEVICE_NAME        = "DEMO_HISTORY_DEVICE_NAME";

    public static final int DEMO_SEGMENT_COUNT = 10;

    /**
     * Captured once per instance, so repeated queries against the same service see the same clip
     * times.
     */
    private final ZonedDateTime _now = ZonedDateTime.now();

    /**
     * Offsets in seconds within each hour-long segment. They ascend and all stay below 3600, so
     * the generated list is in time order.
     */
    private static final int EVENT_SECONDS[] = new int[] {
        150, 1097, 1229, 1473, 1600, 1710,
        1925, 2510, 2786, 2906, 3154, 3316, 3570
    };

    /**
     * Inner class whose only change is a fixed single-camera list with DEMO_CAMERA_ID and
     * DEMO_CAMERA_NAME.
     */
    public class DemoSystemStatus extends SystemStatusResponse {

        @Nullable
        @Override
        public List<Device> getSystemCameras() {
            // hard-coded to return a single device
            Device demoCamera = new Device();
            demoCamera.name = DEMO_CAMERA_NAME;
            demoCamera.id = DEMO_CAMERA_ID;

            // Wraps the singleton in a new ArrayList, so each caller gets its own mutable list.
            return new ArrayList<Device>(Collections.singletonList(demoCamera));
        }
    }

    /**
     * Sets the start to now minus segmentDurationMs * segmentCount; with one hour and 10 segments
     * that is ten hours back. Each event then lands at start + segmentIndex hours + its
     * EVENT_SECONDS value. For example, segment 2, event 1 falls at start + 2h 18m 17s.
     */
    private static List<EventHistoryResponse.History> historyResponsesForDemoSegments(ZonedDateTime now, ZonedDateTime startDateTime, ZonedDateTime endDateTime, long segmentDurationMs, int segmentCount, int[] eventSeconds, int deviceId) {
        ZonedDateTime zonedDateTime = now.withZoneSameInstant(ZoneOffset.UTC).minus(segmentDurationMs * segmentCount, ChronoUnit.MILLIS);
        List<EventHistoryResponse.History> lookupResult = new ArrayList<>();
        for (int segmentIndex = 0; segmentIndex < segmentCount; segmentIndex++) {
            long offsetMillis = TimeUnit.MILLISECONDS.convert(segmentIndex, TimeUnit.HOURS);
            for (int eventIndex = 0; eventIndex < eventSeconds.length; eventIndex++) {
                final ZonedDateTime eventZdt = zonedDateTime.plus(TimeUnit.MILLISECONDS.convert(EVENT_SECONDS[eventIndex], TimeUnit.SECONDS) + offsetMillis, ChronoUnit.MILLIS);
                EventHistoryResponse.History history = new EventHistoryResponse.History();
                history.message = "Camera Clip for Living Room";
                history.deviceName = DEMO_CAMERA_NAME;
                history.deviceId = deviceId;
                // Both strings come from the same instant, so clipTime and timestamp always
                // describe one moment.
                history.clipTime = EventHistoryResponse.clipTimeFormatter.format(eventZdt);
                history.timestamp = EventHistoryResponse.timestampFormatter.format(eventZdt);
                // Example: segment 3, event 4 gets id "34" and clipName "Clip-4.mp4".
                history.id = String.valueOf(segmentIndex * 10 + eventIndex);
                history.clipName = "Clip-" + eventIndex + ".mp4";
                history.thumbnailName = "http://branetra.com/awesomeThumb.jpg";
                history.eventType = 1;
                lookupResult.add(history);
            }
        }
        // Entries are in ascending time, so the matches form one unbroken run. The first and last
        // matching indices mark its bounds.
        int matchingStartIndex = -1;
        int matchingEndIndex = -1;
        for (int index = 0; index < lookupResult.size(); ++index) {
            EventHistoryResponse.History history = lookupResult.get(index);
            ZonedDateTime current = history.timestampDateTime();
            // first, exclude any zdt's that aren't inside the requested range
            boolean inRange = (startDateTime.compareTo(current) <= 0 && endDateTime.compareTo(current) >= 0);
            if (inRange) {
                if (matchingStartIndex < 0) {
                    matchingStartIndex = index;
                }
                matchingEndIndex = index;
            }
        }

        // nothing inside the requested range
        if (matchingStartIndex < 0 || matchingEndIndex < 0) {
            return Collections.emptyList();
        }

        // Returns a view over the generated list; the caller copies it into an array.
        return lookupResult.subList(matchingStartIndex, matchingEndIndex + 1);
    }

    @Override
    public Observable<LoginResponse> login(@Body LoginRequest loginRequest) {
        // Failures are returned as error Observables rather than thrown, so they reach subscribers
        // through onError.
        return Observable.error(new UnsupportedOperationException("should not try logging in in demo mode"));
    }

    @Override
    public Observable<LoginResponse> authUser() {
        return Observable.error(new UnsupportedOperationException("don't get the auth user in demo mode"));
    }

    @Override
    public Observable<EventHistoryResponse> getEventsAfterTime(@Path("panelId") long panelId,
                                                          @Path("partitionId") int partitionId,
                                                          @Path("cameraNumber") int cameraNumber,
                                                          @Query("af") String afterDate,
                                                          @Query("lim") int limit, @Query("t") String clipType) {
        // Demo mode only serves range queries. BranetraSky's getHistory and its after/before clip
        // methods therefore fail here.
        return Observable.error(new OnErrorNotImplementedException("use events between times", null));
    }

    @Override
    public Observable<EventHistoryResponse> getEventsBetweenTimes(@Path("panelId")long panelId, @Path("partitionId") int partitionId, @Path("cameraNumber") int cameraNumber,
                                                                  @Query("stad")final String startDateTime,
                                                                  @Query("stod") final String endDateTime,
                                                                  @Query("lim") int limit, @Query("t") String clipType) {
        // defer runs the parsing and generation on each subscription. A malformed timestamp then
        // becomes an onError instead of a throw at call time.
        return Observable.defer(new Func0<Observable<EventHistoryResponse>>() {
            @Override
            public Observable<EventHistoryResponse> call() {
                // The strings are parsed with the formatter BranetraSky used to write them. Its
                // UTC zone lets ZonedDateTime.from succeed. The limit, clip type and IDs are
                // ignored.
                ZonedDateTime start = ZonedDateTime.from(BranetraSky.TIMESTAMP_FORMATTER.parse(startDateTime));
                ZonedDateTime end = ZonedDateTime.from(BranetraSky.TIMESTAMP_FORMATTER.parse(endDateTime));
                List<EventHistoryResponse.History> historyList = historyResponsesForDemoSegments(_now, start, end, TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS), DEMO_SEGMENT_COUNT, EVENT_SECONDS, DEMO_CAMERA_ID);
                EventHistoryResponse response = new EventHistoryResponse();
                response.history = historyList.toArray(new EventHistoryResponse.History[historyList.size()]);
                return Observable.just(response);
            }
        });
    }

    @Override
    public Observable<SystemStatusResponse> getSystemStatus(@Path("systemId") long panelId) {
        // Ignores the ID and returns a new demo status on each call.
        return Observable.just((SystemStatusResponse) new DemoSystemStatus());
    }

    @Override
    public Observable<ResetPasswordResponse> resetPassword(@Body ResetPasswordRequest resetPasswordRequest) {
        return Observable.error(new UnsupportedOperationException("cannot reset password in demo mode"));
    }

    @Override
    public Observable<AuthorizationEndpointResponse> getAuthorizationEndpoint() {
        return Observable.error(new UnsupportedOperationException("not getting oath stuff in demo mode"));
    }
}
