/*
 * Holds one report record: four int ids, two names, a long creation time, an image string and
 * three assessment strings, each behind a getter and setter. StudyResultData pages these records
 * through BaseObjectData.
 */
package cn.mimenix.android.lib_common.bean;

/**
 * A study report of a class time: the assessments of the student, the teacher and the parents.
 */
public class StudyResult {
    /**
     * The four ids are primitive ints, so any id left out reads 0 rather than null.
     */
    private int resultId;
    private int fkTimesId;
    private int classId;
    private int userId;
    private String classTimeName;
    /**
     * createUserName is stored apart from userId; nothing here checks that they describe the same
     * person.
     */
    private String createUserName;
    /**
     * createTime is a long that reads 0 when never set; this class does no formatting of it.
     */
    private long createTime;
    /**
     * resultImg is a plain string, stored and returned as given.
     */
    private String resultImg;
    /**
     * selfAssessment and parentAssessment share names with fields of Knowledge, but
     * teacherAssessment exists only here; nothing copies values between the two classes.
     */
    private String selfAssessment;
    private String teacherAssessment;
    private String parentAssessment;

    public int getResultId() {
        return resultId;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }

    public int getFkTimesId() {
        return fkTimesId;
    }

    public void setFkTimesId(int fkTimesId) {
        this.fkTimesId = fkTimesId;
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

    public String getClassTimeName() {
        return classTimeName;
    }

    public void setClassTimeName(String classTimeName) {
        this.classTimeName = classTimeName;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getResultImg() {
        return resultImg;
    }

    public void setResultImg(String resultImg) {
        this.resultImg = resultImg;
    }

    public String getSelfAssessment() {
        return selfAssessment;
    }

    public void setSelfAssessment(String selfAssessment) {
        this.selfAssessment = selfAssessment;
    }

    public String getTeacherAssessment() {
        return teacherAssessment;
    }

    public void setTeacherAssessment(String teacherAssessment) {
        this.teacherAssessment = teacherAssessment;
    }

    public String getParentAssessment() {
        return parentAssessment;
    }

    public void setParentAssessment(String parentAssessment) {
        this.parentAssessment = parentAssessment;
    }
}
