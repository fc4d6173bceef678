/*
 * Builds, checks and opens the SQLite store behind the single MediaPathModel table, and hands out
 * its one DAO. When Room opens the file it calls createOpenDelegate. A fresh file gets
 * createAllTables, and an existing one is compared against onValidateSchema. Each open then starts
 * the invalidation tracker, so observers learn of writes to MediaPathModel. getMediaPathDao builds
 * its DAO lazily and shares it, so every caller on this database goes through the same
 * MediaPathDaoImpl.
 */
package com.sm.mysecurefolder.roomdatabse;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.media2.MediaPathDao;
import app.media2.MediaPathDaoImpl;

/**
 * The implementation Room generates for AppDatabase (Room finds it by this name): the schema of
 * MediaPathModel as MediaPathDaoImpl's SQL uses it, version 3.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Written into room_master_table on creation and passed to Room as both the current and the
     * legacy hash. Room compares the stored value on open to catch a file whose schema differs
     * from this one.
     */
    private static final String IDENTITY_HASH = "5f1d8c0b7a0c4e44b5a5d2a2f3c6e8a1";

    /**
     * volatile so that a thread which skips the lock in getMediaPathDao still sees a fully built
     * DAO.
     */
    private volatile MediaPathDao _mediaPathDao;

    @NonNull
    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        return new RoomOpenDelegate(3, IDENTITY_HASH, IDENTITY_HASH) {
            @Override
            public void createAllTables(@NonNull SQLiteConnection connection) {
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `MediaPathModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `original_path` TEXT, `trash_path` TEXT, `old_path` TEXT, `date_time` INTEGER NOT NULL, `time_period` INTEGER NOT NULL, `contact_name` TEXT, `contact_number` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is Room's fixed key for the hash row. INSERT OR REPLACE keeps a single
                // row even if creation runs again.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull SQLiteConnection connection) {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `MediaPathModel`");
            }

            @Override
            public void onCreate(@NonNull SQLiteConnection connection) {
            }

            @Override
            public void onOpen(@NonNull SQLiteConnection connection) {
                // Must run on every open so that writes to MediaPathModel reach the tracker built
                // by createInvalidationTracker.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(@NonNull SQLiteConnection connection) {
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(@NonNull SQLiteConnection connection) {
            }

            @NonNull
            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
                Map<String, TableInfo.Column> columns = new HashMap<>();
                // id is not null and has primary-key position 1, while every other column has
                // position 0. date_time and time_period are not null because the entity stores
                // them as primitive longs; the text columns may hold NULL.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("original_path", new TableInfo.Column("original_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("trash_path", new TableInfo.Column("trash_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("old_path", new TableInfo.Column("old_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("date_time", new TableInfo.Column("date_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("time_period", new TableInfo.Column("time_period", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("contact_name", new TableInfo.Column("contact_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("contact_number", new TableInfo.Column("contact_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The foreign-key and index sets are empty, so any index or foreign key present in
                // the file makes the comparison fail.
                TableInfo expected = new TableInfo("MediaPathModel", columns, new HashSet<>(), new HashSet<>());
                TableInfo existing = TableInfo.read(connection, "MediaPathModel");
                // A mismatch returns a failed result carrying both layouts, which Room reports as
                // an error instead of opening the database.
                if (!expected.equals(existing)) {
                    return new RoomOpenDelegate.ValidationResult(false, "MediaPathModel(com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "MediaPathModel");
    }

    @Override
    public void clearAllTables() {
        // false because the table has no foreign keys, as the validation expects, so no
        // foreign-key pass is needed while clearing.
        performClear(false, "MediaPathModel");
    }

    @NonNull
    @Override
    public MediaPathDao getMediaPathDao() {
        // Double-checked lock. The outer test avoids locking once the DAO exists; the inner one
        // stops two threads that both saw null from each building a DAO.
        if (_mediaPathDao == null) {
            synchronized (this) {
                if (_mediaPathDao == null) {
                    _mediaPathDao = new MediaPathDaoImpl(this);
                }
            }
        }
        return _mediaPathDao;
    }
}
