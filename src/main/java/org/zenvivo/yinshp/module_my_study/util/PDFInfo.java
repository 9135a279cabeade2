package org.zenvivo.yinshp.module_my_study.util;

/**
 * A slide file of the class time: its name and whether it is the one shown.
 */
public class PDFInfo {
    private final String pdfName;
    /**
     * Starts false; nothing here keeps a single file selected, so a caller has to clear the
     * others.
     */
    private boolean select;

    public PDFInfo(String pdfName) {
        this.pdfName = pdfName;
    }

    public String getPdfName() {
        return pdfName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
