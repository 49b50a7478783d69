/*
 * Runs one app update check from start to install. update() refuses while a prompt is showing or,
 * in Wi-Fi-only mode, when off Wi-Fi; otherwise it sends the check by GET or POST through the
 * configured IUpdateHttpService. onCheckResult parses the reply, and onParsed reports a failure,
 * downloads at once in auto mode, or shows an UpdateDialog that calls download back. Failures go
 * to _XUpdate.onUpdateError instead of being thrown.
 */
package com.garrario.shengyin.plugins.xupdate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garrario.shengyin.plugins.xupdate.entity.UpdateEntity;
import com.garrario.shengyin.plugins.xupdate.entity.UpdateError;
import com.garrario.shengyin.plugins.xupdate.proxy.IUpdateHttpService;
import com.garrario.shengyin.plugins.xupdate.proxy.IUpdateParser;
import com.garrario.shengyin.plugins.xupdate.utils.UpdateUtils;
import com.garrario.shengyin.plugins.xupdate.widget.UpdateDialog;

import java.io.File;
import java.io.IOException;

/**
 * One update run: check the version, prompt, download, hand the package to the installer.
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";

    /**
     * Used for the Wi-Fi test, storing the version, the cache folder and the installer. When it is
     * an Activity, its finishing state decides whether a prompt can still be shown.
     */
    private final Context mContext;
    private final String mUpdateUrl;
    private final IUpdateParser mParser;
    private final boolean mIsIgnoreError;

    private UpdateManager(Builder builder) {
        mContext = builder.context;
        mUpdateUrl = builder.updateUrl;
        mParser = builder.parser;
        mIsIgnoreError = builder.isIgnoreError;
    }

    private void update() {
        // Only one prompt at a time: while the prompter flag is set, a new check stops with
        // CHECK_UPDATING before any network call.
        if (_XUpdate.isShowUpdatePrompter()) {
            _XUpdate.onUpdateError(UpdateError.ERROR.CHECK_UPDATING);
            return;
        }
        if (_XUpdate.isWifiOnly() && !UpdateUtils.isWifi(mContext)) {
            _XUpdate.onUpdateError(UpdateError.ERROR.CHECK_NO_WIFI);
            return;
        }
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                onCheckResult(result);
            }

            @Override
            public void onError(Throwable throwable) {
                _XUpdate.onUpdateError(UpdateError.ERROR.CHECK_NET_REQUEST, throwable.getMessage());
            }
        };
        if (_XUpdate.isGet()) {
            _XUpdate.getIUpdateHttpService().asyncGet(mUpdateUrl, _XUpdate.getParams(), callback);
        } else {
            _XUpdate.getIUpdateHttpService().asyncPost(mUpdateUrl, _XUpdate.getParams(), callback);
        }
    }

    private void onCheckResult(final String result) {
        if (_XUpdate.isDebug()) Log.e(TAG, "check result:" + result);
        // A null or empty reply is reported as CHECK_JSON_EMPTY without calling the parser.
        if (TextUtils.isEmpty(result)) {
            _XUpdate.onUpdateError(UpdateError.ERROR.CHECK_JSON_EMPTY);
            return;
        }
        try {
            // An async parser answers through the callback and a sync parser returns the entity;
            // both paths end in onParsed. Exceptions thrown during this call, including any from
            // onParsed when it runs inside it, become CHECK_PARSE.
            if (mParser.isAsyncParser()) {
                mParser.parseJson(result, entity -> onParsed(entity, result));
            } else {
                onParsed(mParser.parseJson(result), result);
            }
        } catch (Exception e) {
            _XUpdate.onUpdateError(UpdateError.ERROR.CHECK_PARSE, e.getMessage());
        }
    }

    private void onParsed(UpdateEntity entity, String result) {
        if (entity == null) {
            _XUpdate.onUpdateError(UpdateError.ERROR.CHECK_PARSE, "json:" + result);
        } else if (!entity.isHasUpdate()) {
            _XUpdate.onUpdateError(UpdateError.ERROR.CHECK_NO_NEW_VERSION);
        } else {
            // The version name is saved before the activity check, so it is stored even when no
            // prompt can be shown.
            UpdateUtils.saveNewVersion(mContext, entity.getVersionName());
            // A finishing Activity cannot host the dialog, so the run stops with
            // PROMPT_ACTIVITY_DESTROY. A context that is not an Activity goes straight on to auto
            // mode or the dialog.
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                _XUpdate.onUpdateError(UpdateError.ERROR.PROMPT_ACTIVITY_DESTROY);
            } else if (_XUpdate.isAutoMode()) {
                // Auto mode has no dialog, so download gets null and shows no progress.
                download(entity, null);
            } else {
                new UpdateDialog(mContext, entity, this).show();
            }
        }
    }

    /**
     * Downloads the package into the cache and opens the installer; the dialog, if any, shows the
     * progress.
     */
    public void download(final UpdateEntity entity, final UpdateDialog dialog) {
        String url = entity.getDownloadUrl();
        String name = url.replaceAll("[?#].*$", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        String path = new File(mContext.getCacheDir(), "xupdate").getPath();
        _XUpdate.getIUpdateHttpService().download(url, path, TextUtils.isEmpty(name) ? "update.apk" : name,
                new IUpdateHttpService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        if (dialog != null) dialog.onDownloadProgress(0);
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        if (dialog != null) dialog.onDownloadProgress(progress);
                    }

                    @Override
                    public void onSuccess(File file) {
                        String md5 = entity.getMd5();
                        // The checksum is checked only when the entity has one, comparing hex
                        // ignoring case. An unreadable file makes getFileMd5 return "", which
                        // counts as a mismatch.
                        if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(UpdateUtils.getFileMd5(file))) {
                            // A mismatch takes the same onError path as a failed download, so both
                            // the failure listener and the dialog are told.
                            onError(new IOException("md5 mismatch"));
                            return;
                        }
                        if (dialog != null) dialog.onDownloaded(file);
                        UpdateUtils.installApk(mContext, file);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        _XUpdate.onUpdateError(UpdateError.ERROR.DOWNLOAD_FAILED, throwable.getMessage());
                        if (dialog != null) dialog.onDownloadError(mIsIgnoreError);
                    }
                });
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private IUpdateParser parser;
        private boolean isIgnoreError;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        /**
         * True closes the prompt on a download failure instead of offering the download again.
         */
        public Builder isIgnoreError(boolean isIgnoreError) {
            this.isIgnoreError = isIgnoreError;
            return this;
        }

        /**
         * Each call builds a fresh UpdateManager from the builder's current values and starts its
         * check.
         */
        public void update() {
            new UpdateManager(this).update();
        }
    }
}
