/*
 * Turns chunks of recognition results into timed lyric lines. Each handle call walks one chunk's
 * word list and closes a line at every punctuation word, reporting it through TextEvent.pushPoint
 * with absolute start and end times. Unfinished text, its first word's time and the previous
 * line's end carry over between calls while the chunk start length stays the same. A new start
 * length or an end-flagged chunk clears them, and points queued with addPointLen supply end times
 * in end-flagged chunks.
 */
package com.garrario.shengyin.holder;

import android.os.Handler;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.garrario.shengyin.BuildConfig;
import com.garrario.shengyin.beans.AudioParamTextInfo;
import com.garrario.shengyin.beans.HivoiceTextInfo;
import com.garrario.shengyin.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextDataInfo {

    private static final String TAG = "TextDataInfo";
    /**
     * Queue of end points, each a map holding a Long "len" and an Integer "time"; getEndPointLen
     * unboxes by cast, so other value types would throw there.
     */
    private ArrayList<Map<String, Object>> pointLens = new ArrayList<>();
    private long lastTmpLenStart;
    private int lastEndTime;
    private int lastPointStartTime;
    private int lastPointEndTime;
    private String tmpLrc = "";
    private String waitPushLrc = "";
    private long waitPushLen = 0;
    private int lastBgLen;
    /**
     * Set after a call that left text in tmpLrc, so the next closing punctuation starts its line
     * at lastFirstWordTime rather than at an offset or the previous line's end.
     */
    private boolean lrcMark = false;
    /**
     * These two hold the length and absolute time of the current line's first non-punctuation
     * word; a time of 0 means not yet captured.
     */
    private long lastFirstWordLen;
    private int lastFirstWordTime;
    private long lrcStartLen = 0;
    private long lrcEndLen = 0;
    private boolean lastLs;
    private boolean lastIsPun;
    private TextEvent textEvent;
    private boolean lastFirstWordIsOne;
    /**
     * Zero-length words seen in the current line; when a chunk's first line closes without
     * carry-over, each moves its start errorTimeOne earlier.
     */
    private int identicalNum = 0;
    private int errorTimeOne = 400;
    private long endLen = 0;
    private long lastEndLen;
    private int num = 0;
    private boolean isChange;
    private long lastTmpAbsEndLen = 0;
    private Handler mHandler;

    public TextDataInfo(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * getEndPointLen takes the first entry in insertion order whose len reaches the query, so the
     * closest point is found only if entries arrive with rising len.
     */
    public void addPointLen(long len, int time) {
        Map<String, Object> item = new HashMap<>();
        item.put("len", len);
        item.put("time", time);
        this.pointLens.add(item);
    }

    // 没有匹配项时返回最后检查过的一项（列表为空时返回默认值）
    public Map<String, Object> getEndPointLen(long len) {
        // Example: with lens 1000, 3000 and 5000 queued, a query of 2000 returns and removes the
        // 3000 entry; a query of 6000 returns the 5000 entry and leaves it queued.
        int point = -1;
        int size = pointLens.size();
        Map<String, Object> result = new HashMap<>();
        result.put("len", 0);
        result.put("time", 0);
        for (int i = 0; i < size; i++) {
            result = pointLens.get(i);
            if ((long) result.get("len") >= len) {
                point = i;
                break;
            }
        }
        if (point > -1) {
            pointLens.remove(point);
        }
        return result;
    }

    /**
     * Resets state on a new start length, then pushes one empty point for a chunk with no text or
     * splits the word list into lines at punctuation, and finally carries unfinished text forward
     * or clears everything on an end-flagged chunk.
     */
    public void handle(HivoiceTextInfo hivoiceTextInfo) {
        boolean isReplace = hivoiceTextInfo.isReplace();
        boolean isEnd = hivoiceTextInfo.isEnd();
        long tmpLenStart = hivoiceTextInfo.getStartLen();
        // A new start length begins a new segment, so text and times left by the previous one are
        // dropped; lastFirstWordTime and identicalNum are not reset here.
        if (tmpLenStart != lastTmpLenStart) {
            lastPointStartTime = 0;
            lastPointEndTime = 0;
            tmpLrc = "";
            lrcMark = false;
            lastEndTime = 0;
        }
        int tmpTimeStart = hivoiceTextInfo.getStartTime();
        Log.e(TAG, "本段总数据起始时间tmpTimeStart:" + tmpTimeStart);
        Log.e(TAG, "本段总数据起始长度tmpLenStart:" + tmpLenStart);
        int offsetStart = hivoiceTextInfo.getTextStartTime();
        int endTime = hivoiceTextInfo.getTextEndTime();

        if (hivoiceTextInfo.getText().isEmpty()) {  //返回无识别结果指令
            if (isEnd) {
                // With no text in an ending chunk, the end time comes from the first queued point
                // whose len reaches tmpLenStart.
                Map<String, Object> endLenInfo = getEndPointLen(0 + tmpLenStart);
                lastPointStartTime = offsetStart + tmpTimeStart;
                lastPointEndTime = (int) endLenInfo.get("time");
            } else {
                lastPointStartTime = offsetStart + tmpTimeStart;
                lastPointEndTime = endTime + tmpTimeStart;
            }
            textEvent.pushPoint(lastPointStartTime, lastPointEndTime, "", isEnd, 0, tmpLenStart, isReplace);
        } else {
            List<HivoiceTextInfo.WordInfoDTO> wordInfoList = GsonUtils.getGson().fromJson(hivoiceTextInfo.getWordInfo(), new TypeToken<List<HivoiceTextInfo.WordInfoDTO>>() {
            }.getType());
            Log.e(TAG, "wordInfoList size:" + wordInfoList.size());
            int size = wordInfoList.size();
            if (size > 0) {
                int lastIndex = size - 1;
                // Index of the line within this chunk, passed as textIndex; above 0 a line starts
                // where the previous one ended.
                int mi = 0;
                // 跨词保留，最后一个标点用它查找结束点
                int waitTime = 0;
                for (int i = 0; i < size; i++) {
                    HivoiceTextInfo.WordInfoDTO wordItem = wordInfoList.get(i);
                    int wItemStartTime = wordItem.getB();
                    int wItemEndTime = wordItem.getE();
                    String wItemW = wordItem.getW();
                    // The word is appended before the punctuation test, so a closing mark stays at
                    // the end of the line it closes.
                    tmpLrc += wItemW;
                    if (Tools.isPunctuation(wItemW.charAt(0))) {   //识别当前词语属不属于标点符号
                        if (!isEnd) {     //不是最后一块数据

                            // Line whose words began in an earlier call: its start is the first
                            // word's time captured back then.
                            if (lrcMark) {
                                if (i < lastIndex) {
                                    waitTime = wordInfoList.get(i + 1).getB();
                                    // No gap after the mark: the push and the resets below are
                                    // skipped, so the line keeps growing through the next word.
                                    if (wItemEndTime == waitTime) {
                                        continue;
                                    }
                                    // End falls midway in the gap after the mark, e.g. mark ends
                                    // at 1000 and next word begins at 1600, giving tmpTimeStart +
                                    // 1300.
                                    waitTime = wItemEndTime + (waitTime - wItemEndTime) / 2;
                                    lastPointStartTime = lastFirstWordTime;
                                    lastPointEndTime = tmpTimeStart + waitTime;
                                } else {
                                    lastPointStartTime = lastFirstWordTime;
                                    lastPointEndTime = tmpTimeStart + wItemEndTime;
                                }
                                textEvent.pushPoint(lastPointStartTime, lastPointEndTime, tmpLrc, false, mi, tmpLenStart, isReplace);
                            } else {
                                if (i >= lastIndex) {
                                    if (mi > 0) {
                                        lastPointStartTime = lastPointEndTime;
                                        lastPointEndTime = tmpTimeStart + wItemEndTime;
                                    } else {
                                        if (identicalNum > 0) {
                                            // First line of the chunk moves back errorTimeOne per
                                            // zero-length word, e.g. two such words and an offset
                                            // of 1000 give 1000 - 800 = 200.
                                            offsetStart = offsetStart - identicalNum * errorTimeOne;
                                        }
                                        lastPointStartTime = tmpTimeStart + offsetStart;
                                        lastPointEndTime = tmpTimeStart + wItemEndTime;
                                    }
                                    textEvent.pushPoint(lastPointStartTime, lastPointEndTime, tmpLrc, false, mi, tmpLenStart, isReplace);
                                } else {
                                    waitTime = wordInfoList.get(i + 1).getB();
                                    if (wItemEndTime == waitTime) {
                                        continue;
                                    }
                                    waitTime = wItemEndTime + (waitTime - wItemEndTime) / 2;
                                    if (mi > 0) {
                                        lastPointStartTime = lastPointEndTime;
                                        lastPointEndTime = tmpTimeStart + waitTime;
                                    } else {
                                        if (identicalNum > 0) {
                                            offsetStart = offsetStart - identicalNum * errorTimeOne;
                                        }
                                        lastPointStartTime = tmpTimeStart + offsetStart;
                                        lastPointEndTime = tmpTimeStart + waitTime;
                                    }
                                    textEvent.pushPoint(lastPointStartTime, lastPointEndTime, tmpLrc, false, mi, tmpLenStart, isReplace);
                                }
                            }
                        } else {    //是最后一块数据
                            // Final chunk: same midpoint rule inside the list, but a mark that is
                            // the last word takes its end time from the point queue.
                            if (lrcMark) {
                                if (i < lastIndex) {
                                    waitTime = wordInfoList.get(i + 1).getB();
                                    if (waitTime == wItemEndTime) {
                                        continue;
                                    }
                                    waitTime = wItemEndTime + (waitTime - wItemEndTime) / 2;
                                    lastPointStartTime = lastFirstWordTime;
                                    lastPointEndTime = tmpTimeStart + waitTime;
                                    textEvent.pushPoint(lastPointStartTime, lastPointEndTime, tmpLrc, false, mi, tmpLenStart, isReplace);
                                } else {
                                    // The key is tmpLenStart plus the last waitTime set in this
                                    // loop, or plus 0 if none was set; after a skipped mark it
                                    // still holds the next word's raw begin.
                                    Map<String, Object> endLenInfo = getEndPointLen(tmpLenStart + waitTime);
                                    lastPointStartTime = lastFirstWordTime;
                                    lastPointEndTime = (int) endLenInfo.get("time");
                                    textEvent.pushPoint(lastPointStartTime, lastPointEndTime, tmpLrc, true, mi, tmpLenStart, isReplace);
                                }
                            } else {
                                if (i < lastIndex) {
                                    waitTime = wordInfoList.get(i + 1).getB();
                                    if (wItemEndTime == waitTime) {
                                        continue;
                                    }
                                    waitTime = wItemEndTime + (waitTime - wItemEndTime) / 2;
                                    if (mi > 0) {
                                        lastPointStartTime = lastPointEndTime;
                                        lastPointEndTime = tmpTimeStart + waitTime;
                                    } else {
                                        if (identicalNum > 0) {
                                            offsetStart = offsetStart - identicalNum * errorTimeOne;
                                        }
                                        lastPointStartTime = tmpTimeStart + offsetStart;
                                        lastPointEndTime = tmpTimeStart + waitTime;
                                    }
                                    textEvent.pushPoint(lastPointStartTime, lastPointEndTime, tmpLrc, false, mi, tmpLenStart, isReplace);
                                } else {
                                    Map<String, Object> endLenInfo = getEndPointLen(tmpLenStart + waitTime);
                                    if (mi > 0) {
                                        lastPointStartTime = lastPointEndTime;
                                    } else {
                                        if (identicalNum > 0) {
                                            offsetStart = offsetStart - identicalNum * errorTimeOne;
                                        }
                                        lastPointStartTime = tmpTimeStart + offsetStart;
                                    }
                                    lastPointEndTime = (int) endLenInfo.get("time");
                                    textEvent.pushPoint(lastPointStartTime, lastPointEndTime, tmpLrc, true, mi, tmpLenStart, isReplace);
                                }
                            }
                        }
                        // Resets run only after a push, starting the next line with empty text and
                        // a fresh first-word capture.
                        tmpLrc = "";
                        lrcMark = false;
                        mi += 1;
                        lastFirstWordTime = 0;
                        lastFirstWordLen = 0;
                        identicalNum = 0;
                    } else {        //当前词语不是标点符号
                        // First non-punctuation word fixes the line start; since 0 marks unset, a
                        // word at absolute time 0 is replaced by the next one.
                        if (lastFirstWordTime == 0) {
                            lastFirstWordTime = tmpTimeStart + wItemStartTime;    //整块数据的起始时间+单词本身识别到的时间点
                            lastFirstWordLen = tmpLenStart + Tools.getTimeToLen(wItemStartTime, BuildConfig.SAMPLES, BuildConfig.CHANNELS);
                            if (i == 0) {
                                lastFirstWordIsOne = true;
                            } else {
                                lastFirstWordIsOne = false;
                            }
                        }
                        if (wItemStartTime == wItemEndTime) {   //当前单词的开始时间和结束时间一致
                            identicalNum += 1;
                            if (lastFirstWordIsOne) {   //当前词语是否第一个
                                // Only a line beginning at word 0 is pulled back, e.g. a first
                                // word at 5000 with one zero-length word becomes 4600.
                                lastFirstWordTime = lastFirstWordTime - errorTimeOne;
                                lastFirstWordLen -= Tools.getTimeToLen(errorTimeOne, BuildConfig.SAMPLES, BuildConfig.CHANNELS);
                            }
                        }

                    }

                }
            }
        }
        // Text left without closing punctuation marks the next call's line as carried over.
        if (!tmpLrc.isEmpty()) {
            lrcMark = true;
        }
        if (isEnd) {      //当前识别包是否结束标记
            if (!tmpLrc.isEmpty()) {   //当前词语非空

            }
            // An end-flagged chunk clears every per-line value, so the next chunk starts a fresh
            // line even with the same start length.
            tmpLrc = "";
            lastPointStartTime = 0;
            lastPointEndTime = 0;
            lrcMark = false;
            lastEndTime = 0;
            lastFirstWordTime = 0;
            lastFirstWordLen = 0;
            identicalNum = 0;
        }
        lastTmpLenStart = tmpLenStart;
    }

    /**
     * Must be set before handle, which calls pushPoint on it without a null check.
     */
    public void setChangeText(TextEvent textEvent) {
        this.textEvent = textEvent;
    }

    public void handle(AudioParamTextInfo audioParamInfo) {
    }

    public interface TextEvent {
        /**
         * startTime and endTime are absolute, lrc is the line with its closing mark or empty,
         * textIndex is its index within the chunk and onLen is the chunk start length.
         */
        void pushPoint(int startTime, int endTime, String lrc, boolean lineEnd, int textIndex, long onLen, boolean isReplace);

        void setNextHandle(boolean flag);

    }

}
