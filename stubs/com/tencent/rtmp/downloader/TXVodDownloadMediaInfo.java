// Stand-in for Tencent LiteAV (not served): a download item, named by the player kit's download listener.
package com.tencent.rtmp.downloader;

public class TXVodDownloadMediaInfo {
}
