/*
 * The object has two roles. The four unannotated fields (title, duration, thumbnail and selection)
 * live only in memory. ORMLite stores the annotated fields as a youku_info row, keyed by a
 * generated record id, that links a video id, a class time and a user with a watched flag.
 */
package cn.mimenix.android.lib_common.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A video's information, and as a local row whether this user has watched it in this class time.
 */
@DatabaseTable(tableName = "youku_info")
public class YouKuInfo {
    /**
     * ORMLite generates this key on insert. It is separate from id, which holds the video's own
     * identifier in the video_id column. Updating by object relies on this key.
     */
    @DatabaseField(generatedId = true)
    private int recordId;
    @DatabaseField(columnName = "video_id")
    private String id;
    private String title;
    private String duration;
    private String bigThumbnail;
    private boolean select;
    /**
     * This is the only watched state that persists. The select field sits beside it but has no
     * annotation, so its value is lost whenever the row is read back.
     */
    @DatabaseField(columnName = "video_state")
    private boolean videoState;
    @DatabaseField(columnName = "class_time_id")
    private int classTimeId;
    @DatabaseField(columnName = "user_id")
    private int userId;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getBigThumbnail() {
        return bigThumbnail;
    }

    public void setBigThumbnail(String bigThumbnail) {
        this.bigThumbnail = bigThumbnail;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isVideoState() {
        return videoState;
    }

    public void setVideoState(boolean videoState) {
        this.videoState = videoState;
    }

    public int getClassTimeId() {
        return classTimeId;
    }

    public void setClassTimeId(int classTimeId) {
        this.classTimeId = classTimeId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
