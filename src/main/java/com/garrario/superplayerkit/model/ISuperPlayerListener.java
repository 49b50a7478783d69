package com.garrario.superplayerkit.model;

import android.os.Bundle;

import com.tencent.rtmp.TXVodPlayer;

//播放监听器
public interface ISuperPlayerListener {

    /***********视频回调函数*****************/
    /**
     * 点播事件通知
     *
     * @param player   点播播放器
     * @param event    通知事件ID
     * @param param 通知事件参数
     */
    void onVodPlayEvent(TXVodPlayer player, int event, Bundle param);

    /**
     * 点播网络通知。
     *
     * @param player 点播播放器
     * @param param  网络参数
     */
    void onVodNetStatus(TXVodPlayer player, Bundle param);

    /***********直播回调函数*****************/
    /**
     * 直播/时移事件通知
     *
     * @param event 事件ID
     * @param param 事件参数
     */
    void onLivePlayEvent(int event, Bundle param);

    /**
     * 直播/时移网络状态通知
     *
     * @param param 状态参数
     */
    void onLiveNetStatus(Bundle param);
}
