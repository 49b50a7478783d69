package com.garrario.superplayerkit;

/**
 *
 * 超级播放器的常量
 *
 */
public class SuperPlayerDef {

    //屏幕方向的枚举
    public enum Orientation {
        LANDSCAPE,  // 横屏
        PORTRAIT    // 竖屏
    }

    //视频类型的枚举
    public enum PlayerType {
        VOD,        // 点播
        LIVE,        // 直播
        /**
         * Time-shifted live playback has its own value, so a check for LIVE alone does not match
         * it.
         */
        LIVE_SHIFT   //直播时移
    }

    // 播放器状态的枚举
    public enum PlayerState {
        INIT,
        PLAYING,    // 播放
        PAUSE,      // 暂停
        LOADING,    // 加载
        END         // 结束
    }

    // 播放器播放模式的枚举
    public enum PlayerMode {
        WINDOW,         // 窗口模式
        FULLSCREEN,     // 全屏模式
        FLOAT           // 悬浮窗模式
    }
}
