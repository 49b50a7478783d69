/*
 * Holds the file id and signature that identify a video-on-demand item, with a text form for
 * display.
 */
package com.garrario.superplayerkit;

/**
 *  播放类型－ 根据fileid 播放
 */
public class SuperPlayerVideoId {

    //----------------- 腾讯云点播参数------------//
    public String fileId;       //点播文件id
    public String pSign;        //防盗链的签名

    @Override
    public String toString() {
        // StringBuilder.append writes null fields as the text null.
        StringBuilder str = new StringBuilder();
        str.append("SuperPlayerVideoId{")
                .append(", fileId='").append(fileId).append("\'")
                .append(", pSign='").append(pSign).append("}");
        return str.toString();
    }
}
