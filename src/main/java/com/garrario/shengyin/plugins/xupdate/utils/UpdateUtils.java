/*
 * Static helpers for the update flow: the app's own version, the latest found version name kept in
 * private shared preferences, the Wi-Fi test, the MD5 of a downloaded file and the hand-off to the
 * system installer. Failures are logged and turned into neutral values or an INSTALL_FAILED report
 * instead of being thrown.
 */
package com.garrario.shengyin.plugins.xupdate.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.garrario.shengyin.plugins.xupdate._XUpdate;
import com.garrario.shengyin.plugins.xupdate.entity.UpdateError;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class UpdateUtils {
    private static final String TAG = "UpdateUtils";
    private static final String PREFS = "xupdate_prefs";
    private static final String KEY_NEW_VERSION = "new_version";

    /**
     * If the app's own package is not found, an empty PackageInfo is returned, so getVersionCode
     * gives 0 and getVersionName gives "".
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getPackageInfo", e);
            return new PackageInfo();
        }
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        String name = getPackageInfo(context).versionName;
        return name == null ? "" : name;
    }

    /**
     * The version name the last check found, or "".
     */
    public static String getNewVersion(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_NEW_VERSION, "");
    }

    public static void saveNewVersion(Context context, String versionName) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_NEW_VERSION, versionName).apply();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected network of Wi-Fi type counts. No connectivity service or no active
        // network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // Reads the file in 8 KB chunks to its end, so memory use stays flat for large
            // packages.
            for (int n; (n = in.read(buffer)) > 0; ) digest.update(buffer, 0, n);
            // %032x pads the digest to 32 lowercase hex digits; without the padding, a digest
            // whose first byte is 0x0a would print as 31 digits.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            Log.e(TAG, "getFileMd5", e);
            // Any failure returns "", which never equals a non-empty expected checksum.
            return "";
        }
    }

    /**
     * Hands the package to the system installer through the app's FileProvider.
     */
    public static void installApk(Context context, File apkFile) {
        // The authority is the package name plus ".fileprovider". A provider with that authority
        // must be declared, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            _XUpdate.onUpdateError(UpdateError.ERROR.INSTALL_FAILED, e.getMessage());
        }
    }
}
