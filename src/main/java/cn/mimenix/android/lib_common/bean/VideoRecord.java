/*
 * ORMLite maps each annotated field to a column of the video_record table, so one instance is one
 * row that pairs a user id and a class id with a start time.
 */
package cn.mimenix.android.lib_common.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * When this user first played the videos of a class time.
 */
@DatabaseTable(tableName = "video_record")
public class VideoRecord {
    /**
     * ORMLite assigns this id when the row is created, so it stays 0 on a new object until it is
     * inserted.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "class_id")
    private int classId;
    @DatabaseField(columnName = "user_id")
    private int userId;
    @DatabaseField(columnName = "start_time")
    private long startTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
