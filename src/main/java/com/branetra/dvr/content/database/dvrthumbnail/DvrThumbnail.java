/*
 * Gives thumbnail records value equality: two records are equal only when they are of the same
 * class and all seven stored fields match. hashCode combines the same fields, so equal records
 * hash alike.
 */
package com.branetra.dvr.content.database.dvrthumbnail;

@SuppressWarnings("UnusedDeclaration")
public class DvrThumbnail extends DvrThumbnailBaseRecord {

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain DvrThumbnail.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final DvrThumbnailBaseRecord other = (DvrThumbnailBaseRecord) o;

        if (getId() != other.getId()) {
            return false;
        }
        if (getCameraId() != other.getCameraId()) {
            return false;
        }
        if (getFileOffset() != other.getFileOffset()) {
            return false;
        }
        if (getFileSize() != other.getFileSize()) {
            return false;
        }
        if (getUtcEpochTimestamp() != other.getUtcEpochTimestamp()) {
            return false;
        }
        if (getLastAccessEpochTimestampMillis() != other.getLastAccessEpochTimestampMillis()) {
            return false;
        }

        // The file path is compared last with equals, so it must be non-null here.
        return getFilePath().equals(other.getFilePath());

    }

    @SuppressWarnings("all")
    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high and low halves. For example, an id of
        // 4294967301 (high 1, low 5) gives 1 XOR 5 = 4, and each following field is added to 31
        // times the running result.
        int result = (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + (int) (getCameraId() ^ (getCameraId() >>> 32));
        result = 31 * result + getFilePath().hashCode();
        result = 31 * result + (int) (getFileOffset() ^ (getFileOffset() >>> 32));
        result = 31 * result + (int) (getFileSize() ^ (getFileSize() >>> 32));
        result = 31 * result + (int) (getUtcEpochTimestamp() ^ (getUtcEpochTimestamp() >>> 32));
        result = 31 * result + (int) (getLastAccessEpochTimestampMillis() ^ (getLastAccessEpochTimestampMillis() >>> 32));
        return result;
    }

}
