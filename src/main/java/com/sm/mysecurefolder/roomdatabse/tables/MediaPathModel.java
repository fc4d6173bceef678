/*
 * Maps each row of MediaPathModel to a mutable bean. Room fills it through the no-argument
 * constructor and the setters, and the rest of the app reads it through several names for the same
 * few columns. Each alias getter and setter forwards to a column accessor, so a change made
 * through one name shows through all its aliases.
 */
package com.sm.mysecurefolder.roomdatabse.tables;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One row of the vault's table: a hidden or trashed file, or a private contact. Text columns read
 * back as "" when they hold NULL, so callers can test them without null checks.
 * currentPath (alias imagePath) is where the file lived before it was hidden; originalPath is its
 * place in the vault when it was trashed; trashPath (alias path) is its place in the bin.
 */
@Entity(tableName = "MediaPathModel")
public class MediaPathModel {
    /**
     * Left at 0 on a new row, so Room lets SQLite assign the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "original_path")
    private String originalPath;
    @ColumnInfo(name = "trash_path")
    private String trashPath;
    @ColumnInfo(name = "old_path")
    private String oldPath;
    /**
     * Primitive longs, so these columns never read back as null; a row whose setter was never
     * called stores 0.
     */
    @ColumnInfo(name = "date_time")
    private long dateTime;
    @ColumnInfo(name = "time_period")
    private long timePeriod;
    @ColumnInfo(name = "contact_name")
    private String contactName;
    @ColumnInfo(name = "contact_number")
    private String contactNumber;
    /**
     * Not a column: it holds selection state for the screen and is false on every row Room loads.
     */
    @Ignore
    private boolean selected;

    public MediaPathModel() {
    }

    @Ignore
    public MediaPathModel(String contactName, String contactNumber) {
        this.contactName = contactName;
        this.contactNumber = contactNumber;
    }

    /**
     * The setters keep null as given, so a row built with null still writes NULL; only reads go
     * through this.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getOriginalPath() { return text(originalPath); }
    public void setOriginalPath(String originalPath) { this.originalPath = originalPath; }
    public String getTrashPath() { return text(trashPath); }
    public void setTrashPath(String trashPath) { this.trashPath = trashPath; }
    public String getOldPath() { return text(oldPath); }
    public void setOldPath(String oldPath) { this.oldPath = oldPath; }
    public long getDateTime() { return dateTime; }
    public void setDateTime(long dateTime) { this.dateTime = dateTime; }
    public long getTimePeriod() { return timePeriod; }
    public void setTimePeriod(long timePeriod) { this.timePeriod = timePeriod; }
    public String getContactName() { return text(contactName); }
    public void setContactName(String contactName) { this.contactName = contactName; }
    public String getContactNumber() { return text(contactNumber); }
    public void setContactNumber(String contactNumber) { this.contactNumber = contactNumber; }

    /**
     * currentPath and imagePath both read and write old_path. For example, setCurrentPath("/a")
     * followed by getImagePath() returns "/a".
     */
    public String getCurrentPath() { return getOldPath(); }
    public void setCurrentPath(String path) { setOldPath(path); }
    public String getImagePath() { return getOldPath(); }
    public void setImagePath(String path) { setOldPath(path); }
    public String getPath() { return getTrashPath(); }
    public void setPath(String path) { setTrashPath(path); }
    /**
     * dateTime has two names, and timePeriod has three counting its column accessor. After
     * setExpiryTime(5000), both getDeleteAt() and getTimePeriod() return 5000.
     */
    public long getTrashedAt() { return dateTime; }
    public void setTrashedAt(long time) { dateTime = time; }
    public long getExpiryTime() { return timePeriod; }
    public void setExpiryTime(long time) { timePeriod = time; }
    public long getDeleteAt() { return timePeriod; }
    public void setDeleteAt(long time) { timePeriod = time; }
    /**
     * name maps to contact_name, while number and phone both map to contact_number; each reads as
     * "" when the column is NULL.
     */
    public String getName() { return getContactName(); }
    public void setName(String name) { setContactName(name); }
    public String getNumber() { return getContactNumber(); }
    public void setNumber(String number) { setContactNumber(number); }
    public String getPhone() { return getContactNumber(); }
    public void setPhone(String phone) { setContactNumber(phone); }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
