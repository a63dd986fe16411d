/*
 * A camera row that adds a non-column latestRecordingEnd, a display name and Parcelable support to
 * the generated record. Both setContent overloads fill the base fields, replace a missing dvr_name
 * with "Video-" plus the panel camera id, and read latest_recording_end, falling back to -1 when
 * that read throws IllegalArgumentException. writeToParcel puts getValues' array then
 * latestRecordingEnd, and the Parcel constructor reads them back in that order. getDisplayName,
 * which toString returns, appends the last recording's UTC date for disabled cameras.
 */
package com.branetra.dvr.content.database.camera;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.dbtools.android.domain.database.contentvalues.DBToolsContentValues;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.ChronoField;

public class Camera extends CameraBaseRecord implements Parcelable {
  /**
   * Short month text, a space, and the unpadded day of month, e.g. "Mar 5" in an English locale.
   */
  private static final DateTimeFormatter DATE_FORMATTER = new DateTimeFormatterBuilder()
      .appendText(ChronoField.MONTH_OF_YEAR, TextStyle.SHORT)
      .appendLiteral(" ")
      .appendValue(ChronoField.DAY_OF_MONTH)
      .toFormatter();

  /**
   * Epoch milliseconds of the latest recording end, or -1 when unknown; not a table column, so it
   * is never saved.
   */
  private long latestRecordingEnd;

  public Camera() {
  }

  /**
   * Reads back the column array that writeToParcel writes first, in getValues order, then
   * latestRecordingEnd.
   */
  protected Camera(Parcel in) {
    Object[] values = in.readArray(Camera.class.getClassLoader());
    // Casts follow getValues: booleans were written as Integer 1 or 0, so they are compared with
    // zero.
    setId((Long) values[0]);
    setPanelCameraId((Integer) values[1]);
    setDirty((Integer) values[2] != 0);
    setName((String) values[3]);
    setDvrName((String) values[4]);
    setOnline((Integer) values[5] != 0);
    setEnabled((Integer) values[6] != 0);
    setDvrEnabled((Integer) values[7] != 0);
    setAccessId((Long) values[8]);
    latestRecordingEnd = in.readLong();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Object[] values = getValues();

    dest.writeArray(values);
    dest.writeLong(latestRecordingEnd);
  }

  @Override
  public void setContent(DBToolsContentValues values) {
    super.setContent(values);

    // Fills a null dvr_name, e.g. panel camera 3 becomes "Video-3".
    if (getDvrName() == null) {
      setDvrName("Video-" + getPanelCameraId());
    }

    try {
      // latest_recording_end is not a camera column; the catch sets -1 when reading it throws
      // IllegalArgumentException.
      setLatestRecordingEnd(values.getAsLong("latest_recording_end"));
    } catch (IllegalArgumentException exc) {
      setLatestRecordingEnd(-1);
    }
  }

  @Override
  public void setContent(Cursor cursor) {
    super.setContent(cursor);

    if (getDvrName() == null) {
      setDvrName("Video-" + getPanelCameraId());
    }

    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks this column,
      // which the catch turns into -1.
      setLatestRecordingEnd(cursor.getLong(cursor.getColumnIndexOrThrow("latest_recording_end")));
    } catch (IllegalArgumentException exc) {
      setLatestRecordingEnd(-1);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return getDisplayName();
  }

  public long getLatestRecordingEnd() {
    return latestRecordingEnd;
  }

  public void setLatestRecordingEnd(long latestRecordingEnd) {
    this.latestRecordingEnd = latestRecordingEnd;
  }

  public String getDisplayName() {
    // Only disabled cameras with a known end time get a date suffix, e.g. name "Door" with end 0
    // gives "Door - Jan 1".
    if (!isEnabled() && latestRecordingEnd != -1) {
      return String.format("%s - %s", getName(), DATE_FORMATTER.format(
          ZonedDateTime.ofInstant(Instant.ofEpochMilli(latestRecordingEnd), ZoneOffset.UTC)));
    } else {
      return getName();
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CameraBaseRecord that = (CameraBaseRecord) o;

    // Compares the stored columns except dvrName and ignores latestRecordingEnd; hashCode uses the
    // same fields, so equal cameras hash alike.
    if (getId() != that.getId()) return false;
    if (getPanelCameraId() != that.getPanelCameraId()) return false;
    if (isDirty() != that.isDirty()) return false;
    if (isOnline() != that.isOnline()) return false;
    if (isEnabled() != that.isEnabled()) return false;
    if (isDvrEnabled() != that.isDvrEnabled()) return false;
    if (getAccessId() != that.getAccessId()) return false;
    return getName().equals(that.getName());
  }

  @Override
  public int hashCode() {
    // Folds the long id into an int by xoring its high and low halves; accessId below is folded
    // the same way.
    int result = (int) (getId() ^ (getId() >>> 32));
    result = 31 * result + getPanelCameraId();
    result = 31 * result + (isDirty() ? 1 : 0);
    result = 31 * result + getName().hashCode();
    result = 31 * result + (isOnline() ? 1 : 0);
    result = 31 * result + (isEnabled() ? 1 : 0);
    result = 31 * result + (isDvrEnabled() ? 1 : 0);
    result = 31 * result + (int) (getAccessId() ^ (getAccessId() >>> 32));
    return result;
  }

  /**
   * Lets Android rebuild a Camera from a parcel through the protected constructor.
   */
  public static final Creator<Camera> CREATOR = new Creator<Camera>() {
    @Override
    public Camera createFromParcel(Parcel in) {
      return new Camera(in);
    }

    @Override
    public Camera[] newArray(int size) {
      return new Camera[size];
    }
  };
}
