/*
 * Holds three strings, the score among them, set through plain setters.
 */
package cn.mimenix.android.lib_common.bean;

/**
 * The graded answers of a submitted paper.
 */
public class ExamResult {
    /**
     * score is a String here, unlike the Integer score of ExamList.ExamScoreBean, so turning it
     * into a number is left to the caller.
     */
    private String score;
    private String userKeys;
    private String questionKeys;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUserKeys() {
        return userKeys;
    }

    public void setUserKeys(String userKeys) {
        this.userKeys = userKeys;
    }

    public String getQuestionKeys() {
        return questionKeys;
    }

    public void setQuestionKeys(String questionKeys) {
        this.questionKeys = questionKeys;
    }
}
