/*
 * Bundles two flags, hasPractice and hasExam, with one StudyResult and one StudySchedule. The
 * booleans default to false and the objects to null until set, and each accessor reads or writes
 * its field directly.
 */
package cn.mimenix.android.lib_common.bean;

public class ClassTimeKnowledge {
    private boolean hasPractice;
    private StudyResult result;
    private StudySchedule studySchedule;
    private boolean hasExam;

    public boolean isHasPractice() {
        return hasPractice;
    }

    public void setHasPractice(boolean hasPractice) {
        this.hasPractice = hasPractice;
    }


    public StudyResult getResult() {
        return result;
    }

    public void setResult(StudyResult result) {
        this.result = result;
    }

    public StudySchedule getStudySchedule() {
        return studySchedule;
    }

    public void setStudySchedule(StudySchedule studySchedule) {
        this.studySchedule = studySchedule;
    }

    public boolean isHasExam() {
        return hasExam;
    }

    public void setHasExam(boolean hasExam) {
        this.hasExam = hasExam;
    }
}
