package com.garrario.superplayerkit;

/**
 * 播放器事件
 */
public class SuperPlayerCode {

    /**
     * Codes are grouped by range: 1xxxx network, 2xxxx address, 3xxxx live, 4xxxx on-demand.
     */
    public static final int OK    = 0;     //播放成功

    public static final int NET_ERROR = 10001;     //网络中断

    public static final int PLAY_URL_EMPTY = 20001; // 播放地址为空

    //live
    public static final int LIVE_PLAY_END = 30001;   // 直播播放结束
    public static final int LIVE_SHIFT_FAIL = 30002;   // 直播时移失败

    //vod
    public static final int VOD_PLAY_FAIL = 40001;   // 点播播放失败
    public static final int VOD_REQUEST_FILE_ID_FAIL = 40002; // 点播Fileid请求失败
}
