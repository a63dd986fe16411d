/*
 * Holds one thumbnail row in memory and moves it between Java fields and the database in several
 * forms: content values, positional statement binding, a values array and cursor reads. The
 * primary key id is handled apart from the other six fields. Content values and the insert binding
 * leave it out, the update binding uses it only as the WHERE argument, and cursor reads fill it.
 * isNewRecord reports any id of zero or below as new, so a record keeps that status until an id is
 * set.
 */
package com.branetra.dvr.content.database.dvrthumbnail;

import android.database.Cursor;

import javax.annotation.Nonnull;

import org.dbtools.android.domain.AndroidBaseRecord;
import org.dbtools.android.domain.database.contentvalues.DBToolsContentValues;
import org.dbtools.android.domain.database.statement.StatementWrapper;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public abstract class DvrThumbnailBaseRecord extends AndroidBaseRecord {
    // The defaults give a fresh record id 0, which counts as new, and an empty file path rather
    // than null.
    private long id = 0;
    private long cameraId = 0;
    private String filePath = "";
    private long fileOffset = 0;
    private long fileSize = 0;
    private long utcEpochTimestamp = 0;
    private long lastAccessEpochTimestampMillis = 0;

    public DvrThumbnailBaseRecord() {
    }

    @Override
    public long getPrimaryKeyId() {
        return id;
    }

    @Override
    public void setPrimaryKeyId(long id) {
        this.id = id;
    }

    @Override
    public String[] getAllColumns() {
        // A clone is returned, so a caller that changes the array cannot alter the shared
        // constant.
        return DvrThumbnailConst.ALL_COLUMNS.clone();
    }

    public String[] getAllColumnsFull() { return DvrThumbnailConst.ALL_COLUMNS_FULL.clone(); }

    @Override
    public void getContentValues(DBToolsContentValues contentValues) {
        // The id is not put, so these values carry only the six non-key columns.
        contentValues.put(DvrThumbnailConst.C_CAMERA_ID, cameraId);
        contentValues.put(DvrThumbnailConst.C_FILE_PATH, filePath);
        contentValues.put(DvrThumbnailConst.C_FILE_OFFSET, fileOffset);
        contentValues.put(DvrThumbnailConst.C_FILE_SIZE, fileSize);
        contentValues.put(DvrThumbnailConst.C_UTC_EPOCH_TIMESTAMP, utcEpochTimestamp);
        contentValues.put(DvrThumbnailConst.C_LAST_ACCESS_EPOCH_TIMESTAMP_MILLIS, lastAccessEpochTimestampMillis);
    }

    @Override
    public Object[] getValues() {
        // The order matches ALL_COLUMNS, with the id first.
        return new Object[]{
                id,
                cameraId,
                filePath,
                fileOffset,
                fileSize,
                utcEpochTimestamp,
                lastAccessEpochTimestampMillis
        };
    }

    public DvrThumbnail copy() {
        // The copy keeps the same id, so it stands for the same row rather than a new record.
        DvrThumbnail copy = new DvrThumbnail();

        copy.setId(id);
        copy.setCameraId(cameraId);
        copy.setFilePath(filePath);
        copy.setFileOffset(fileOffset);
        copy.setFileSize(fileSize);
        copy.setUtcEpochTimestamp(utcEpochTimestamp);
        copy.setLastAccessEpochTimestampMillis(lastAccessEpochTimestampMillis);

        return copy;
    }

    @Override
    public void bindInsertStatement(StatementWrapper statementWrapper) {
        // Indexes 1 to 6 follow the column order of INSERT_STATEMENT, and changing that statement
        // means changing these indexes too.
        statementWrapper.bindLong(1, cameraId);
        statementWrapper.bindString(2, filePath);
        statementWrapper.bindLong(3, fileOffset);
        statementWrapper.bindLong(4, fileSize);
        statementWrapper.bindLong(5, utcEpochTimestamp);
        statementWrapper.bindLong(6, lastAccessEpochTimestampMillis);
    }
    
    @Override
    public void bindUpdateStatement(StatementWrapper statementWrapper) {
        statementWrapper.bindLong(1, cameraId);
        statementWrapper.bindString(2, filePath);
        statementWrapper.bindLong(3, fileOffset);
        statementWrapper.bindLong(4, fileSize);
        statementWrapper.bindLong(5, utcEpochTimestamp);
        statementWrapper.bindLong(6, lastAccessEpochTimestampMillis);


        // The id goes last as placeholder 7, matching the WHERE id = ? of UPDATE_STATEMENT.
        statementWrapper.bindLong(7, id);    // where primary key
    }

    @Override
    public void setContent(DBToolsContentValues contentValues) {
        // The id is left unchanged. Each Long read here is unboxed into a primitive field, so
        // every numeric key must be present in the values, or a NullPointerException follows.
        cameraId = contentValues.getAsLong(DvrThumbnailConst.C_CAMERA_ID);
        filePath = contentValues.getAsString(DvrThumbnailConst.C_FILE_PATH);
        fileOffset = contentValues.getAsLong(DvrThumbnailConst.C_FILE_OFFSET);
        fileSize = contentValues.getAsLong(DvrThumbnailConst.C_FILE_SIZE);
        utcEpochTimestamp = contentValues.getAsLong(DvrThumbnailConst.C_UTC_EPOCH_TIMESTAMP);
        lastAccessEpochTimestampMillis = contentValues.getAsLong(DvrThumbnailConst.C_LAST_ACCESS_EPOCH_TIMESTAMP_MILLIS);
    }

    @Override
    public void setContent(Cursor cursor) {
        // Unlike the content-values path, this one reads the id too, so the cursor must select all
        // seven columns by name.
        id = cursor.getLong(cursor.getColumnIndexOrThrow(DvrThumbnailConst.C_ID));
        cameraId = cursor.getLong(cursor.getColumnIndexOrThrow(DvrThumbnailConst.C_CAMERA_ID));
        filePath = cursor.getString(cursor.getColumnIndexOrThrow(DvrThumbnailConst.C_FILE_PATH));
        fileOffset = cursor.getLong(cursor.getColumnIndexOrThrow(DvrThumbnailConst.C_FILE_OFFSET));
        fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(DvrThumbnailConst.C_FILE_SIZE));
        utcEpochTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow(DvrThumbnailConst.C_UTC_EPOCH_TIMESTAMP));
        lastAccessEpochTimestampMillis = cursor.getLong(cursor.getColumnIndexOrThrow(DvrThumbnailConst.C_LAST_ACCESS_EPOCH_TIMESTAMP_MILLIS));
    }

    @Override
    public boolean isNewRecord() {
        // Zero and negative ids both count as new; for example, the default id 0 does.
        return getPrimaryKeyId() <= 0;
    }
       
    public long getId() {
        return id;
    }
       
    public void setId(long id) {
        this.id = id;
    }
       
    public long getCameraId() {
        return cameraId;
    }
       
    public void setCameraId(long cameraId) {
        this.cameraId = cameraId;
    }
       
    @Nonnull
    public String getFilePath() {
        return filePath;
    }
       
    public void setFilePath(@Nonnull String filePath) {
        this.filePath = filePath;
    }
       
    public long getFileOffset() {
        return fileOffset;
    }
       
    public void setFileOffset(long fileOffset) {
        this.fileOffset = fileOffset;
    }
       
    public long getFileSize() {
        return fileSize;
    }
       
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
       
    public long getUtcEpochTimestamp() {
        return utcEpochTimestamp;
    }
       
    public void setUtcEpochTimestamp(long utcEpochTimestamp) {
        this.utcEpochTimestamp = utcEpochTimestamp;
    }
       
    public long getLastAccessEpochTimestampMillis() {
        return lastAccessEpochTimestampMillis;
    }
       
    public void setLastAccessEpochTimestampMillis(long lastAccessEpochTimestampMillis) {
        this.lastAccessEpochTimestampMillis = lastAccessEpochTimestampMillis;
    }

    @Override
    public String getIdColumnName() {
        return DvrThumbnailConst.C_ID;
    }
}
