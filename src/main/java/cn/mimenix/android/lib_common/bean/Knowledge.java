/*
 * Holds one row of a three-level list: a nested KnowledgeBean of path and name strings, link ids
 * and names, an int state, a show flag, practice flags and counts, and two assessment strings.
 * getItemType returns the constant 3, which together with Schedule's 1 and ClassTimeInfo's 2 lets
 * a multi-type adapter pick a layout for each row. Apart from hasExam, every field is private and
 * goes through a getter and setter.
 */
package cn.mimenix.android.lib_common.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A knowledge point of a class time: the third row type of the study plan, with its files and the student's practice, report and exam state.
 */
public class Knowledge implements MultiItemEntity {
    /**
     * knowledge is null until setKnowledge runs, so reading its paths needs a null check first.
     */
    private KnowledgeBean knowledge;
    private int fkTimesId;
    private String classTimeName;
    private String knowledgeName;
    /**
     * state is a raw int with no range enforced here; it reads 0 if never set.
     */
    private int state;
    /**
     * show and hasPractice are primitive booleans that start false; setShow flips show without
     * touching any other field.
     */
    private boolean show;
    private boolean hasPractice;
    /**
     * resultId, selfAssessment and parentAssessment share names with fields of StudyResult, but
     * this class copies nothing from it; keeping them in step is up to the caller.
     */
    private int resultId;
    private String selfAssessment;
    private String parentAssessment;
    /**
     * practiceScore and practiceSubmitCount also appear on StudySchedule; here they are primitive
     * ints, so an absent value reads 0.
     */
    private int practiceScore;
    private int practiceSubmitCount;
    /**
     * Whether the class time has an exam.
     */
    public boolean hasExam;

    /**
     * hasExam has a getter but no setter, so it is written only through the public field; it
     * starts false.
     */
    public boolean isHasExam() {
        return hasExam;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    public KnowledgeBean getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(KnowledgeBean knowledge) {
        this.knowledge = knowledge;
    }

    public int getFkTimesId() {
        return fkTimesId;
    }

    public void setFkTimesId(int fkTimesId) {
        this.fkTimesId = fkTimesId;
    }

    public String getClassTimeName() {
        return classTimeName;
    }

    public void setClassTimeName(String classTimeName) {
        this.classTimeName = classTimeName;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isHasPractice() {
        return hasPractice;
    }

    public void setHasPractice(boolean hasPractice) {
        this.hasPractice = hasPractice;
    }

    public int getResultId() {
        return resultId;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }

    public String getSelfAssessment() {
        return selfAssessment;
    }

    public void setSelfAssessment(String selfAssessment) {
        this.selfAssessment = selfAssessment;
    }

    public String getParentAssessment() {
        return parentAssessment;
    }

    public void setParentAssessment(String parentAssessment) {
        this.parentAssessment = parentAssessment;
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

    /**
     * The files of a knowledge point: ";"-separated paths with their names, paired by index.
     */
    public static class KnowledgeBean {
        /**
         * Each path field is paired with a names field except videoPaths, which has no names
         * counterpart.
         */
        private String pptPaths;
        private String pptNames;
        private String codePaths;
        private String codeNames;
        private String taskPaths;
        private String taskNames;
        private String answerPaths;
        private String answerNames;
        /**
         * All nine fields are strings that stay null until set; none is split or checked inside
         * this class.
         */
        private String videoPaths;

        public String getPptPaths() {
            return pptPaths;
        }

        public void setPptPaths(String pptPaths) {
            this.pptPaths = pptPaths;
        }

        public String getPptNames() {
            return pptNames;
        }

        public void setPptNames(String pptNames) {
            this.pptNames = pptNames;
        }

        public String getCodePaths() {
            return codePaths;
        }

        public void setCodePaths(String codePaths) {
            this.codePaths = codePaths;
        }

        public String getCodeNames() {
            return codeNames;
        }

        public void setCodeNames(String codeNames) {
            this.codeNames = codeNames;
        }

        public String getTaskPaths() {
            return taskPaths;
        }

        public void setTaskPaths(String taskPaths) {
            this.taskPaths = taskPaths;
        }

        public String getTaskNames() {
            return taskNames;
        }

        public void setTaskNames(String taskNames) {
            this.taskNames = taskNames;
        }

        public String getAnswerPaths() {
            return answerPaths;
        }

        public void setAnswerPaths(String answerPaths) {
            this.answerPaths = answerPaths;
        }

        public String getAnswerNames() {
            return answerNames;
        }

        public void setAnswerNames(String answerNames) {
            this.answerNames = answerNames;
        }

        public String getVideoPaths() {
            return videoPaths;
        }

        public void setVideoPaths(String videoPaths) {
            this.videoPaths = videoPaths;
        }
    }
}
