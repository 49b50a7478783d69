/*
 * Static getters for device information. Most return Build constants or the default locale
 * directly; getAndroidID reads the secure settings through XUtil's context, getMacAddress formats
 * the wlan0 hardware address, and isDeviceRooted checks a fixed list of directories for an su
 * file. getAndroidID and getMacAddress return fixed fallback values instead of null when nothing
 * can be read.
 */
package com.garrario.shengyin.plugins.xutil.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.garrario.shengyin.plugins.xutil.XUtil;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Locale;

public final class DeviceUtils {
    private static final String TAG = "DeviceUtils";
    /**
     * Returned by getMacAddress whenever wlan0 is missing, has no hardware address or the lookup
     * throws.
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    private DeviceUtils() {
    }

    /**
     * Silences the lint warning about reading hardware identifiers.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        String id = Settings.Secure.getString(XUtil.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Callers get an empty string rather than null when the setting has no value.
        return id == null ? "" : id;
    }

    public static String getAndroidVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getDisplayVersion() {
        return Build.DISPLAY;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry(Context context) {
        // The country comes from the given context's resource configuration, while getLanguage
        // uses the JVM default locale; the two can differ.
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /** The wlan0 hardware address, or 02:00:00:00:00:00 when it cannot be read. */
    public static String getMacAddress() {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            // getByName returns null when there is no interface of that name, and that case goes
            // to the fallback.
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null || mac.length == 0) {
                return DEFAULT_MAC;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two lowercase hex digits, with a colon before every byte but
                // the first, e.g. bytes 0x0a and 0xff give "0a:ff".
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e(TAG, "getMacAddress: " + e.getMessage());
            return DEFAULT_MAC;
        }
    }

    /** True when an su binary is found in one of the usual places. */
    public static boolean isDeviceRooted() {
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/", "/su/bin/"};
        for (String dir : dirs) {
            // Only the existence of the file is checked, not whether it can be run.
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
