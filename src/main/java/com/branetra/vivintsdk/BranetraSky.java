/*
 * Wraps a BranetraSkyService behind calls that return RxJava 1 Observables. The service is created
 * on first use: a DemoBranetraSkyService when demoMode is set, otherwise a Retrofit proxy over the
 * given OkHttpClient and base URL. Every method goes through getBranetraSkyService, so reset()
 * makes the next call build a fresh instance. History methods first move each ZonedDateTime to UTC
 * and format it with TIMESTAMP_FORMATTER. They then call the service and, for the clip variants,
 * flatten the response's history array into a single emitted List.
 */
package com.branetra.vivintsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.branetra.vivintsdk.request.ResetPasswordRequest;
import com.branetra.vivintsdk.response.Device;
import com.branetra.vivintsdk.response.EventHistoryResponse;
import com.branetra.vivintsdk.response.LoginResponse;
import com.branetra.vivintsdk.response.ResetPasswordResponse;
import com.branetra.vivintsdk.response.SystemStatusResponse;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import rx.Observable;
import rx.functions.Func1;

public class BranetraSky {

    /**
     * Stays null until the first getBranetraSkyService call, and becomes null again after reset().
     */
    @Nullable
    BranetraSkyService branetraSkyService;
    private final OkHttpClient client;
    private final boolean demoMode;

    public static class VSAuthException extends Exception { }

    /**
     * The pattern carries no zone, so the UTC override fixes which wall-clock time is written. For
     * example, 14:05:00.250 at offset +02:00 is written with hour 12.
     */
    public static final DateTimeFormatter TIMESTAMP_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").withZone(ZoneOffset.UTC);

    /**
     * Shared by the clip methods. It collects the response's history array into one List and emits
     * that list once.
     */
    private Func1<EventHistoryResponse, Observable<List<EventHistoryResponse.History>>> _historyResponseToHistoryList = new Func1<EventHistoryResponse, Observable<List<EventHistoryResponse.History>>>() {
        @Override
        public Observable<List<EventHistoryResponse.History>> call(EventHistoryResponse response) {
            return Observable.from(response.history).toList();
        }
    };

    private final String baseUrl;

    public BranetraSky(@NonNull OkHttpClient client, @NonNull String baseUrl, boolean demoMode) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.demoMode = demoMode;
    }

    /**
     * Builds the service only when the field is null, so later calls reuse the same instance until
     * reset(). Because client, baseUrl and demoMode are final, a rebuild picks the same kind of
     * service.
     */
    @NonNull
    private BranetraSkyService getBranetraSkyService() {
        if (branetraSkyService == null) {
            if (demoMode) {
                branetraSkyService = new DemoBranetraSkyService();
            } else {
                branetraSkyService = RetrofitUtil.buildRetrofitClient(client, baseUrl).create(BranetraSkyService.class);
            }
        }
        return branetraSkyService;
    }

    public Observable<LoginResponse> authUser() {
        return getBranetraSkyService().authUser();
    }

    /**
     * Authenticates, looks up the status of every non-null system, and emits the external ID of
     * the first playback service found. If no system yields an ID, first() ends with a
     * NoSuchElementException error instead of completing empty.
     */
    public Observable<String> getDvrServiceId() {
        return authUser().flatMap(new Func1<LoginResponse, Observable<LoginResponse.System>>() {
            @Override
            public Observable<LoginResponse.System> call(LoginResponse loginResponse) {
                List<LoginResponse.System> systems = loginResponse.getUser().getSystems();
                // A missing list is treated as empty. Observable.from then completes at once, and
                // first() reports the error.
                if (systems == null) {
                    systems = new LinkedList<>();
                }
                // Removes null systems through the iterator, so getPanelId below is never called
                // on null.
                Iterator<LoginResponse.System> iterator = systems.iterator();
                while (iterator.hasNext()) {
                    LoginResponse.System s = iterator.next();
                    if (s == null) {
                        iterator.remove();
                    }
                }
                return Observable.from(systems);
            }
        })
                .flatMap(new Func1<LoginResponse.System, Observable<SystemStatusResponse>>() {
                    @Override
                    public Observable<SystemStatusResponse> call(LoginResponse.System system) {
                        // Starts one status request per system. flatMap merges the results as they
                        // arrive, so the ID chosen by first() follows arrival order, not list
                        // order.
                        return getSystemStatus(system.getPanelId());
                    }
                })
                .map(new Func1<SystemStatusResponse, String>() {

                    @Override
                    public String call(SystemStatusResponse systemStatusResponse) {
                        // Only the first playback service of each system is considered. A null or
                        // empty list maps to null, and the filter below drops it.
                        List<SystemStatusResponse.Service> list = systemStatusResponse.system.getPlaybackService();
                        SystemStatusResponse.Service service = null;
                        if (list != null && !list.isEmpty()) {
                            service = list.get(0);
                        }
                        return service != null ? service.externalId : null;
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s != null;
                    }
                })
                .first();
    }

    public Observable<EventHistoryResponse> getHistory(long panelId, int partitionId, int cameraId, ZonedDateTime referenceTime, int limit, String cameraMode) {
        // withZoneSameInstant keeps the same moment and only changes the offset to UTC before
        // formatting.
        referenceTime = referenceTime.withZoneSameInstant(ZoneOffset.UTC);
        String timeString = referenceTime.format(TIMESTAMP_FORMATTER);
        // cameraMode is sent as the "t" query value, unlike the clip methods below, which fix it
        // to "clips".
        return getBranetraSkyService().getEventsAfterTime(panelId, partitionId, cameraId, timeString, limit, cameraMode);
    }

    public Observable<List<EventHistoryResponse.History>> getClipEventsAfterTime(long panelId, int partitionId, int cameraId, ZonedDateTime eventTimestamp, int limit) {
        eventTimestamp = eventTimestamp.withZoneSameInstant(ZoneOffset.UTC);
        String timeString = eventTimestamp.format(TIMESTAMP_FORMATTER);
        return getBranetraSkyService().getEventsAfterTime(panelId, partitionId, cameraId, timeString, limit, "clips").flatMap(_historyResponseToHistoryList);
    }

    public Observable<List<EventHistoryResponse.History>> getClipEventsBeforeTime(long panelId, int partitionId, int cameraId, ZonedDateTime eventTimestamp, int limit) {
        eventTimestamp = eventTimestamp.withZoneSameInstant(ZoneOffset.UTC);
        String timeString = eventTimestamp.format(TIMESTAMP_FORMATTER);
        return getBranetraSkyService().getEventsAfterTime(panelId, partitionId, cameraId, timeString, limit, "clips").flatMap(_historyResponseToHistoryList);
    }

    public Observable<List<EventHistoryResponse.History>> getClipEventsBetweenDateTimes(long panelId, int partitionId, int cameraId, ZonedDateTime startDateTime, ZonedDateTime endDateTime) {
        return getHistoryBetweenDateTimes(panelId, partitionId, cameraId, startDateTime, endDateTime, "clips");
    }

    public Observable<List<EventHistoryResponse.History>> getHistoryBetweenDateTimes(long panelId, int partitionId, int cameraId, ZonedDateTime startDateTime, ZonedDateTime endDateTime, String clipType) {
        startDateTime = startDateTime.withZoneSameInstant(ZoneOffset.UTC);
        endDateTime = endDateTime.withZoneSameInstant(ZoneOffset.UTC);
        String startTimeString = startDateTime.format(TIMESTAMP_FORMATTER);
        String endTimeString = endDateTime.format(TIMESTAMP_FORMATTER);
        // The limit is fixed at 1000, so a range holding more events than that is cut by the
        // server's limit handling.
        return getBranetraSkyService().getEventsBetweenTimes(panelId, partitionId, cameraId, startTimeString, endTimeString, 1000, clipType).flatMap(_historyResponseToHistoryList);
    }

    public Observable<SystemStatusResponse> getSystemStatus(final long panelId) {
        return getBranetraSkyService().getSystemStatus(panelId);
    }

    public Observable<List<Device>> getCameras(final long systemId) {
        return getSystemStatus(systemId).flatMap(new Func1<SystemStatusResponse, Observable<List<Device>>>() {
            @Override
            public Observable<List<Device>> call(SystemStatusResponse systemStatusResponse) {
                // Emits the camera list as returned. The demo status builds a fresh one-camera
                // list on each call.
                return Observable.just(systemStatusResponse.getSystemCameras());
            }
        });
    }

    /**
     * Get the unregistered devices reported in the status of the given system
     * @param systemId the ID of the system/panel for which we're checking these unregistered devices
     * @return the unregistered devices of the system status
     */
    public Observable<List<Device>> getUnregisteredDevices(final long systemId) {
        return getSystemStatus(systemId).flatMap(new Func1<SystemStatusResponse, Observable<List<Device>>>() {
            @Override
            public Observable<List<Device>> call(SystemStatusResponse systemStatusResponse) {
                return Observable.just(systemStatusResponse.getUnregisteredDevices());
            }
        });
    }

    /**
     * Wraps the address in a request body. The demo service answers this with an error.
     */
    public Observable<ResetPasswordResponse> resetPassword(String emailAddress) {
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
        resetPasswordRequest.email = emailAddress;
        return getBranetraSkyService().resetPassword(resetPasswordRequest);
    }

    /**
     * Only drops the cached service. The next call builds a new one; in demo mode that also gives
     * a new time anchor for the generated clips.
     */
    public void reset() {
        branetraSkyService = null;
    }
}
