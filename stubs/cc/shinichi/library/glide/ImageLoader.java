// Stand-in for cc.shinichi.library.glide.ImageLoader (not served): clears Glide's caches.
package cc.shinichi.library.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    public static void cleanDiskCache(Context context) {
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }
}
