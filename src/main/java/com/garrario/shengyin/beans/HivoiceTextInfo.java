/*
 * Mutable carrier for one recognition result: the recognized text with its start and end times and
 * its word list as raw JSON. It also carries a segment stamp (startTime, startLen, replace), the
 * same fields TranslateInfo holds for the audio it answers. It has plain getters and setters and
 * no logic.
 */
package com.garrario.shengyin.beans;

/**
 * One result of the speech server (asrType > 0), stamped with the segment it belongs to.
 * wordInfo is the JSON list of {b, e, w} words.
 */
public class HivoiceTextInfo {
    private boolean end;
    private int textStartTime;
    private int textEndTime;
    private String text;
    /**
     * Kept as unparsed JSON text. WordInfoDTO is the shape of one element once the text is parsed.
     */
    private String wordInfo;
    private String type;
    private int startTime;
    private long startLen;
    private boolean replace;

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public int getTextStartTime() {
        return textStartTime;
    }

    public void setTextStartTime(int textStartTime) {
        this.textStartTime = textStartTime;
    }

    public int getTextEndTime() {
        return textEndTime;
    }

    public void setTextEndTime(int textEndTime) {
        this.textEndTime = textEndTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getWordInfo() {
        return wordInfo;
    }

    public void setWordInfo(String wordInfo) {
        this.wordInfo = wordInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public long getStartLen() {
        return startLen;
    }

    public void setStartLen(long startLen) {
        this.startLen = startLen;
    }

    public boolean isReplace() {
        return replace;
    }

    public void setReplace(boolean replace) {
        this.replace = replace;
    }

    /**
     * Read-only shape of one wordInfo entry: b and e are the word's begin and end values, and w is
     * the word itself.
     */
    public static class WordInfoDTO {
        private int b;
        private int e;
        private String w;

        public int getB() {
            return b;
        }

        public int getE() {
            return e;
        }

        public String getW() {
            return w;
        }
    }
}
