/*
 * Holds a parsed event history: an array of entries, each describing one device event with string
 * clip and event times, plus the formatters that turn those strings into instants. The LoganSquare
 * mappers fill the annotated fields, and the time helpers then read "ts" as UTC and "clpt" with
 * its own offset. clipTimeMillis combines both to choose where a clip starts, and compareTo orders
 * entries by their "ts" time.
 */
package com.branetra.vivintsdk.response;

import android.support.annotation.NonNull;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.temporal.ChronoField;

@JsonObject
public class EventHistoryResponse {

    /**
     * Stays null when the response has no "his" key or its value is not an array.
     */
    @JsonField(name = "his")
    public History[] history;

    /**
     * Milliseconds subtracted from the event time when the clip time cannot be used, which puts
     * the start 8 seconds before the event.
     */
    public static final int CAMERA_EVENT_PREBUFFER = 8000;

    /**
     * Year, month, day and hour have no fixed width, so one-digit values parse. Minutes and
     * seconds need exactly two digits, no fractional seconds are accepted, and an offset id such
     * as Z or +01:00 must follow.
     */
    public static final DateTimeFormatter clipTimeFormatter = new DateTimeFormatterBuilder()
            .appendValue(ChronoField.YEAR)
            .appendLiteral("-")
            .appendValue(ChronoField.MONTH_OF_YEAR)
            .appendLiteral("-")
            .appendValue(ChronoField.DAY_OF_MONTH)
            .appendLiteral("T")
            .appendValue(ChronoField.HOUR_OF_DAY)
            .appendLiteral(":")
            .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
            .appendLiteral(":")
            .appendValue(ChronoField.SECOND_OF_MINUTE, 2)
            .appendOffsetId()
            .toFormatter();

    /**
     * Takes six fractional-second digits and no offset. The parsed value carries no zone, so the
     * helpers below attach UTC.
     */
    public static final DateTimeFormatter timestampFormatter = DateTimeFormatter.ofPattern("yyy-MM-dd'T'HH:mm:ss.SSSSSS");

    @JsonObject
    public static class History implements Comparable<History> {
        @JsonField(name = "_id")
        public String id;

        /**
         * Text in clipTimeFormatter's layout, including an offset.
         */
        @JsonField(name = "clpt")
        public String clipTime;

        @JsonField(name = "did")
        public int deviceId;

        @JsonField(name = "dn")
        public String deviceName;

        @JsonField(name = "clu")
        public String clipName;

        @JsonField(name = "edat")
        public EventData eventData;

        @JsonField(name = "evt")
        public int eventType;

        @JsonField(name = "hdt")
        public String hdt;

        @JsonField(name = "thu")
        public String thumbnailName;

        /**
         * Text in timestampFormatter's layout, read as UTC.
         */
        @JsonField(name = "ts")
        public String timestamp;

        @JsonField(name = "me")
        public String message;


        @JsonObject
        public static class EventData {
            @JsonField(name = "camera_name")
            public String cameraName;
        }

        /**
         * A null or malformed ts makes this throw rather than return a default.
         */
        public long timestampMillis() {
            return LocalDateTime.parse(timestamp, timestampFormatter).toInstant(ZoneOffset.UTC).toEpochMilli();
        }

        /**
         * Same instant as timestampMillis, but kept as a date-time so entries can be compared.
         */
        public ZonedDateTime timestampDateTime() {
            return ZonedDateTime.of(LocalDateTime.parse(timestamp, timestampFormatter), ZoneOffset.UTC);
        }

        public long clipTimeMillis() {
            // -1 signals that clipTime could not be parsed.
            long startInstant = -1;

            try {
                // Instant.from relies on the offset that clipTimeFormatter requires. A null or
                // malformed clipTime throws here and is swallowed below.
                startInstant = Instant.from(clipTimeFormatter.parse(clipTime)).toEpochMilli();
            } catch (Exception e) {
                // ignore malformed clip times
            }

            // Computed even when the clip time parsed, because it bounds the result. A bad ts
            // throws from here and is not caught.
            long fallbackInstant = timestampDateTime().toInstant().toEpochMilli();

            // With ts at 10,000,000 ms, an unparseable clip time gives 9,992,000, a clip time of
            // 9,995,000 is returned as is, and one of 10,000,000 or later gives 9,992,000.
            if (startInstant == -1) {
                // use fallback value when failed to parse clip time
                return fallbackInstant - CAMERA_EVENT_PREBUFFER;
            } else if (startInstant < fallbackInstant) {
                // use clip time if it is before the event timestamp
                return startInstant;
            } else {
                // use fallback value if clip time is not before the event timestamp
                return fallbackInstant - CAMERA_EVENT_PREBUFFER;
            }
        }

        @Override
        public int compareTo(@NonNull History history) {
            // Orders by ts ascending, so a natural-order sort puts the oldest entry first. A bad
            // ts on either side makes the comparison throw.
            return timestampDateTime().compareTo(history.timestampDateTime());
        }
    }
}
