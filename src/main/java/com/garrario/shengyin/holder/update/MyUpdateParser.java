/*
 * Turns the update server's JSON reply into an UpdateEntity for the xupdate framework, or returns
 * null when no update should be offered. Both parseJson overloads call parseFormatJson. It checks
 * the envelope code, maps the data field onto Version and compares it with the installed app's
 * version. It then decides whether the update is forced or ignorable and builds the download URL.
 * Replies with a disabled, absent or not-newer version are reported through _XUpdate.onUpdateError
 * before null is returned.
 */
package com.garrario.shengyin.holder.update;

import android.text.TextUtils;
import android.util.Log;

import com.garrario.shengyin.beans.Version;
import com.garrario.shengyin.plugins.xupdate.XUpdate;
import com.garrario.shengyin.plugins.xupdate._XUpdate;
import com.garrario.shengyin.plugins.xupdate.entity.UpdateEntity;
import com.garrario.shengyin.plugins.xupdate.listener.IUpdateParseCallback;
import com.garrario.shengyin.plugins.xupdate.proxy.IUpdateParser;
import com.garrario.shengyin.plugins.xupdate.utils.UpdateUtils;
import com.garrario.shengyin.utils.GsonUtil;
import com.garrario.shengyin.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUpdateParser implements IUpdateParser {
    private static final String TAG = "MyUpdateParser";

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        return parseFormatJson(json);
    }

    @Override
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {
        // The callback overload parses on the calling thread and hands over the same result, which
        // may be null.
        callback.onParseResult(parseFormatJson(json));
    }

    private UpdateEntity parseFormatJson(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) return null;
        JSONObject jsonObject = new JSONObject(json);
        // getInt throws JSONException when code is absent or not numeric, and that exception
        // leaves both parseJson methods.
        int code = jsonObject.getInt(APIKey.CODE);
        if (code == APIConstant.REQUEST_SUCCESS) {
            // getString turns a nested object into its JSON text, which Gson then maps onto
            // Version.
            String data = jsonObject.getString(APIKey.DATA);
            if (data == null) {
                _XUpdate.onUpdateError(2005);
                return null;
            } else {
                Version modelParsingJson = GsonUtil.getGson().fromJson(data, Version.class);
                if (modelParsingJson == null) return null;
                if (modelParsingJson.getStatus() == APIConstant.NO_ENABLE_STATUS) {
                    //版本未被启用 直接忽略
                    _XUpdate.onUpdateError(2009);
                    return null;
                }
                int newVersion = modelParsingJson.getVersionCode();
                String versionName = modelParsingJson.getVersionName();
                int low = UpdateUtils.getVersionCode(XUpdate.getContext());
                String versionName2 = UpdateUtils.getVersionName(XUpdate.getContext());
                // An update needs both a higher version code and a different version name; for
                // example, server code 12 against installed 11 is still rejected when both names
                // are the same.
                if (newVersion <= low || versionName.equals(versionName2)) {
                    _XUpdate.onUpdateError(2004);
                    return null;
                }

                UpdateEntity updateEntity = new UpdateEntity();
                if (modelParsingJson.getIsForced() == APIConstant.HAVE_NEW_VERSION_FORCED_UPDATE) {
                    updateEntity.setForce(true);
                } else {
                    // Without the forced flag, an install below the minimum is still forced:
                    // installed code 8 with minimum 10 forces, while installed 10 makes the update
                    // ignorable.
                    if (low < modelParsingJson.getMinBelowVersionCode()) {
                        // 小于最小版本强制更新
                        updateEntity.setForce(true);
                    } else {
                        updateEntity.setIsIgnorable(true);
                    }
                }
                String archivePath;


                // With a positive channel value the URL is built as
                // downloadPath/channelName_versionName.apk, so path P, channel c and version 1.2
                // give P/c_1.2.apk; otherwise the server's downloadUrl is used as given.
                if (Tools.getChannelValue() > 0) {
                    archivePath = modelParsingJson.getDownloadPath()+"/"+Tools.getChannelName()+"_"+modelParsingJson.getVersionName()+".apk";
                } else {
                    archivePath = modelParsingJson.getDownloadUrl();
                }

                Log.e(TAG, "downloadUrl:" + archivePath);

                // The regex matches the literal four characters backslash, r, backslash, n in the
                // text and replaces them with the platform line separator.
                updateEntity.setHasUpdate(true)
                        .setUpdateContent(modelParsingJson.getModifyContent().replaceAll("\\\\r\\\\n", System.getProperty("line.separator")))
                        .setVersionCode(newVersion)
                        .setVersionName(versionName)
                        .setDownloadUrl(archivePath)
                        .setSize(modelParsingJson.getApkSize())
                        .setMd5(modelParsingJson.getApkMd5());
                return updateEntity;
            }
        } else {
            // A non-success code returns null without reporting an error.
            return null;
        }
    }

    // 是否是异步解析
    @Override
    public boolean isAsyncParser() {
        return false;
    }

    public interface APIConstant {
        int REQUEST_SUCCESS = 200;// 请求成功
        int HAVE_NEW_VERSION_FORCED_UPDATE = 1;

        //版本未被启用 直接忽略
        int NO_ENABLE_STATUS = 0;

    }

    public interface APIKey {
        String CODE = "code";
        String DATA = "data";

    }
}
