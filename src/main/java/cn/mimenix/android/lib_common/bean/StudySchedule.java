/*
 * Holds practice figures for one record: an hours string, an int score, an int submit count and
 * two long times.
 */
package cn.mimenix.android.lib_common.bean;

/**
 * The student's practice statistics of a class time.
 */
public class StudySchedule {
    /**
     * practiceCumulativeHours is a String, not a number, so adding hours up is left to the reader.
     */
    private String practiceCumulativeHours;
    /**
     * practiceScore and practiceSubmitCount match the like-named ints on Knowledge; values are not
     * shared between the two.
     */
    private int practiceScore;
    private int practiceSubmitCount;
    /**
     * practiceFirstTime and practiceFinalTime are longs defaulting to 0; no order between them is
     * enforced here.
     */
    private long practiceFirstTime;
    private long practiceFinalTime;

    public String getPracticeCumulativeHours() {
        return practiceCumulativeHours;
    }

    public void setPracticeCumulativeHours(String practiceCumulativeHours) {
        this.practiceCumulativeHours = practiceCumulativeHours;
    }

    public int getPracticeScore() {
        return practiceScore;
    }

    public void setPracticeScore(int practiceScore) {
        this.practiceScore = practiceScore;
    }

    public int getPracticeSubmitCount() {
        return practiceSubmitCount;
    }

    public void setPracticeSubmitCount(int practiceSubmitCount) {
        this.practiceSubmitCount = practiceSubmitCount;
    }

    public long getPracticeFirstTime() {
        return practiceFirstTime;
    }

    public void setPracticeFirstTime(long practiceFirstTime) {
        this.practiceFirstTime = practiceFirstTime;
    }

    public long getPracticeFinalTime() {
        return practiceFinalTime;
    }

    public void setPracticeFinalTime(long practiceFinalTime) {
        this.practiceFinalTime = practiceFinalTime;
    }
}
