/*
 * Singleton queries over the access table keyed by hardware id and token, built on the base
 * manager's find and save methods. findOrCreateByHardwareIdAndToken looks a pair up first and
 * inserts a new row only when none matches, so the caller gets a found or newly saved record for
 * the pair.
 */
package com.branetra.dvr.content.database.access;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.branetra.dvr.content.database.DatabaseManager;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.dbtools.query.sql.SQLQueryBuilder;

@Singleton
public class AccessManager extends AccessBaseManager {
  @Inject
  public AccessManager(DatabaseManager databaseManager) {
    super(databaseManager);
  }

  @NonNull
  public List<Access> findAllByHardwareId(@NonNull String hardwareId) {
    // Returns every row for this hardware id, whatever its token.
    return findAllBySelection(AccessConst.C_SMART_DRIVE_HWID + "=?", SQLQueryBuilder.toSelectionArgs(hardwareId));
  }

  @Nullable
  public Access findByHardwareIdAndToken(@NonNull String hardwareId, @Nullable String accessToken) {
    // SQL '=' never matches NULL, so a null token switches the clause to 'is NULL' and drops its
    // argument; e.g. ("abc", null) gives smart_drive_hwid=? AND access_token is NULL with args
    // ["abc"].
    String selection = AccessConst.C_SMART_DRIVE_HWID + "=? AND " + AccessConst.C_ACCESS_TOKEN + (accessToken != null ? "=?" : " is NULL");

    String[] selectionArgs = accessToken != null
        ? SQLQueryBuilder.toSelectionArgs(hardwareId, accessToken)
        : SQLQueryBuilder.toSelectionArgs(hardwareId);

    return findBySelection(selection, selectionArgs, null);
  }

  @NonNull
  public Access findOrCreateByHardwareIdAndToken(@NonNull String hardwareId, @Nullable String accessToken) {
    Access access = findByHardwareIdAndToken(hardwareId, accessToken);

    // No match: build a record with id 0, which save treats as new.
    if (access == null) {
      access = new Access();
      access.setSmartDriveHwid(hardwareId);
      access.setAccessToken(accessToken);
      save(access);
    }

    return access;
  }

}
