/*
 * Holds one paper: an id, an int state, two key strings and a list of questions. Each question
 * (PaperBean) keeps its text, an int type, up to six option strings, a key, two explanation
 * strings, a show flag, the student's answer and a list of OptionBean objects, each pairing option
 * text and image with a chosen flag. All values pass through plain getters and setters; nothing
 * here validates or links them.
 */
package cn.mimenix.android.lib_common.bean;

import java.util.List;

/**
 * An exam paper with the student's state: 0 not submitted, 1 submitted; the keys are ";"-separated.
 */
public class Exam {
    private int paperId;
    /**
     * state is a primitive int, so a paper read without it reports 0.
     */
    private int state;
    /**
     * userKeys and questionKeys are plain strings; any splitting or comparing of them happens
     * outside this class.
     */
    private String userKeys;
    private String questionKeys;
    private List<PaperBean> paper;

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    /**
     * Returns the stored list itself, so edits through the result change this paper; it is null
     * until setPaper runs.
     */
    public List<PaperBean> getPaper() {
        return paper;
    }

    public void setPaper(List<PaperBean> paper) {
        this.paper = paper;
    }

    /**
     * A question: type 1 single choice, 2 multiple choice; key holds the right option letters.
     */
    public static class PaperBean {
        private String name;
        /**
         * type is an int read as-is; nothing here limits it to particular values.
         */
        private int type;
        private String nameImg;
        /**
         * The six option fields A to F are fixed; a question with fewer options leaves the rest
         * null, and the class has no room for a seventh.
         */
        private String optionA;
        private String optionB;
        private String optionC;
        private String optionD;
        private String optionE;
        private String optionF;
        private String key;
        private String explainSimple;
        /**
         * explainSimple and explainDetaile are two independent strings; either stays null unless
         * its setter runs.
         */
        private String explainDetaile;
        /**
         * showAnswer starts false and changes only through setShowAnswer; stuAnswer starts null,
         * so code reading it must allow for no answer yet.
         */
        private boolean showAnswer;
        private String stuAnswer;
        /**
         * optionBeanList is set separately from optionA to optionF; this class does not build one
         * from the other, so a caller changing either keeps both in step itself.
         */
        private List<OptionBean> optionBeanList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getNameImg() {
            return nameImg;
        }

        public void setNameImg(String nameImg) {
            this.nameImg = nameImg;
        }

        public String getOptionA() {
            return optionA;
        }

        public void setOptionA(String optionA) {
            this.optionA = optionA;
        }

        public String getOptionB() {
            return optionB;
        }

        public void setOptionB(String optionB) {
            this.optionB = optionB;
        }

        public String getOptionC() {
            return optionC;
        }

        public void setOptionC(String optionC) {
            this.optionC = optionC;
        }

        public String getOptionD() {
            return optionD;
        }

        public void setOptionD(String optionD) {
            this.optionD = optionD;
        }

        public String getOptionE() {
            return optionE;
        }

        public void setOptionE(String optionE) {
            this.optionE = optionE;
        }

        public String getOptionF() {
            return optionF;
        }

        public void setOptionF(String optionF) {
            this.optionF = optionF;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getExplainSimple() {
            return explainSimple;
        }

        public void setExplainSimple(String explainSimple) {
            this.explainSimple = explainSimple;
        }

        public String getExplainDetaile() {
            return explainDetaile;
        }

        public void setExplainDetaile(String explainDetaile) {
            this.explainDetaile = explainDetaile;
        }

        public boolean isShowAnswer() {
            return showAnswer;
        }

        public void setShowAnswer(boolean showAnswer) {
            this.showAnswer = showAnswer;
        }

        public String getStuAnswer() {
            return stuAnswer;
        }

        public void setStuAnswer(String stuAnswer) {
            this.stuAnswer = stuAnswer;
        }

        public List<OptionBean> getOptionBeanList() {
            return optionBeanList;
        }

        public void setOptionBeanList(List<OptionBean> optionBeanList) {
            this.optionBeanList = optionBeanList;
        }

        /**
         * An option of a question and whether it is chosen.
         */
        public static class OptionBean {
            private String optionContent;
            private String optionImg;
            private boolean select;
            /**
             * The only constructor takes text and image, so select always begins false and is
             * changed only through setSelect.
             */
            public OptionBean(String optionContent, String optionImg) {
                this.optionContent = optionContent;
                this.optionImg = optionImg;
            }

            public String getOptionContent() {
                return optionContent;
            }

            public void setOptionContent(String optionContent) {
                this.optionContent = optionContent;
            }

            public String getOptionImg() {
                return optionImg;
            }

            public void setOptionImg(String optionImg) {
                this.optionImg = optionImg;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
