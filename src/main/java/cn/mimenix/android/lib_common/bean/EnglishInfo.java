/*
 * Holds four strings for one entry, with no constructor beyond the default, so every field is null
 * until its setter runs.
 */
package cn.mimenix.android.lib_common.bean;

/**
 * A word of the class time.
 */
public class EnglishInfo {
    private String wordName;
    /**
     * phoneticAlphabet, wordTranslate and wordProgramMean are independent of wordName; nothing
     * here checks that the four are set together.
     */
    private String phoneticAlphabet;
    private String wordTranslate;
    private String wordProgramMean;

    public String getWordName() {
        return wordName;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public String getPhoneticAlphabet() {
        return phoneticAlphabet;
    }

    public void setPhoneticAlphabet(String phoneticAlphabet) {
        this.phoneticAlphabet = phoneticAlphabet;
    }

    public String getWordTranslate() {
        return wordTranslate;
    }

    public void setWordTranslate(String wordTranslate) {
        this.wordTranslate = wordTranslate;
    }

    public String getWordProgramMean() {
        return wordProgramMean;
    }

    public void setWordProgramMean(String wordProgramMean) {
        this.wordProgramMean = wordProgramMean;
    }
}
