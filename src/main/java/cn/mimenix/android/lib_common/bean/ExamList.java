/*
 * Describes one page of exam entries by extending BaseObjectData with ListBean as its element
 * type, so the list and the next-page flag come from the parent. Each entry holds an id, a name,
 * two long times and a nested ExamScoreBean with an int state and a nullable Integer score.
 */
package cn.mimenix.android.lib_common.bean;

/**
 * One page of the student's exams.
 */
public class ExamList extends BaseObjectData<ExamList.ListBean> {
    /**
     * An exam with its times and the student's score.
     */
    public static class ListBean {
        private int examId;
        private String examName;
        /**
         * startTime and endTime are longs defaulting to 0; nothing here orders one against the
         * other.
         */
        private long startTime;
        private long endTime;
        private ExamScoreBean examScore;

        public int getExamId() {
            return examId;
        }

        public void setExamId(int examId) {
            this.examId = examId;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public ExamScoreBean getExamScore() {
            return examScore;
        }

        public void setExamScore(ExamScoreBean examScore) {
            this.examScore = examScore;
        }

        /**
         * The student's result of the exam: state 1 once submitted.
         */
        public static class ExamScoreBean {
            private int state;
            /**
             * score is a boxed Integer, so it can be null apart from 0; unboxing a null result of
             * getScore into an int throws NullPointerException.
             */
            private Integer score;

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public Integer getScore() {
                return score;
            }

            public void setScore(Integer score) {
                this.score = score;
            }
        }
    }
}
