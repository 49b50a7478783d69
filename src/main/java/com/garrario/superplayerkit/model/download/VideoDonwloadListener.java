package com.garrario.superplayerkit.model.download;

import com.tencent.rtmp.downloader.TXVodDownloadMediaInfo;

/**
 * Errors are reported separately from events, and onDownloadError takes the item first rather than
 * last.
 */
public interface VideoDonwloadListener {
    /**
     * 视频下载事件回调
     *
     * @param event 事件 ID
     * @param item  当前事件关联的 {@link TXVodDownloadMediaInfo} 对象
     */
    void onDownloadEvent(int event, TXVodDownloadMediaInfo item);

    /**
     * 视频下载错误回调
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息描述
     * @param item      当前事件关联的 {@link TXVodDownloadMediaInfo} 对象
     */
    void onDownloadError(TXVodDownloadMediaInfo item, int errorCode, String errorMsg);
}
