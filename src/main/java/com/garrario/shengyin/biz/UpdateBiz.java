/*
 * Adapts the update library's IUpdateHttpService to the app's OkHttpUtils wrapper. asyncGet and
 * asyncPost copy the params map into query or form fields and hand the response text to the
 * library's callback. download streams the response body into a file, reports progress on the main
 * thread and returns the file. Success and error results come back on the main thread through
 * OkHttpUtils.
 */
package com.garrario.shengyin.biz;

import android.os.Handler;
import android.os.Looper;

import com.garrario.shengyin.plugins.okhttp.OkHttpUtils;
import com.garrario.shengyin.plugins.okhttp.builder.OkHttpRequestBuilder;
import com.garrario.shengyin.plugins.okhttp.callback.StringCallback;
import com.garrario.shengyin.plugins.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The update library's network side on OkHttpUtils: the version check and the package download.
 */
public class UpdateBiz implements IUpdateHttpService {
    private static final String TAG = "UpdateBiz";

    /**
     * parseNetworkResponse runs on OkHttp's thread, so this handler moves each onProgress call to
     * the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callBack) {
        request(OkHttpUtils.get().url(url), params, callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callBack) {
        request(OkHttpUtils.post().url(url), params, callBack);
    }

    private void request(OkHttpRequestBuilder<?> builder, Map<String, Object> params, final Callback callBack) {
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Each value is converted with String.valueOf, so a null value is sent as the text
            // "null".
            builder.addParams(param.getKey(), String.valueOf(param.getValue()));
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onSuccess(response);
            }
        });
    }

    @Override
    public void download(String url, final String path, final String fileName, final DownloadCallback callback) {
        // Runs at once on the calling thread, before the request is queued.
        callback.onStart();
        OkHttpUtils.get().url(url).build().execute(new com.garrario.shengyin.plugins.okhttp.callback.Callback<File>() {
            @Override
            public File parseNetworkResponse(Response response, int id) throws Exception {
                File dir = new File(path);
                // An existing directory is reused. A failed mkdirs throws, and OkHttpUtils.execute
                // turns that into onError.
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + path);
                File file = new File(dir, fileName);
                // contentLength is -1 when the server sends no length. In that case total > 0
                // fails and no progress is posted, though the file is still written in full.
                final long total = response.body().contentLength();
                long done = 0;
                int percent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Posts only when the whole percent changes, and percent starts at -1 so
                        // the first read always posts. For a 1,000,000-byte body read in full
                        // 8192-byte chunks, that gives at most 101 posts (0 through 100) instead
                        // of one per each of the 123 reads.
                        if (total > 0 && done * 100 / total != percent) {
                            percent = (int) (done * 100 / total);
                            // A fraction from 0 to 1: 250,000 of 1,000,000 bytes gives 0.25.
                            final float progress = done * 1f / total;
                            mMainHandler.post(() -> callback.onProgress(progress, total));
                        }
                    }
                }
                // Try-with-resources has closed both streams by this point, so the returned file
                // is complete on disk.
                return file;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onResponse(File response, int id) {
                callback.onSuccess(response);
            }
        });
    }
}
