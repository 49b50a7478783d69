/*
 * Finds an IP address of the device by walking its network interfaces and their addresses in
 * enumeration order. Any exception during the walk is logged and turns into an empty string.
 */
package com.garrario.shengyin.plugins.xutil.net;

import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class NetworkUtils {
    private static final String TAG = "NetworkUtils";

    private NetworkUtils() {
    }

    /** The first non-loopback address of an interface that is up, or "" when there is none. */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down, or that are loopback, are never looked at.
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // useIPv4 picks the family: true keeps only Inet4Address values, false keeps
                    // only the others, i.e. IPv6.
                    if (address.isLoopbackAddress() || (address instanceof Inet4Address) != useIPv4) {
                        continue;
                    }
                    String ip = address.getHostAddress();
                    // IPv6 host addresses can carry a "%scope" suffix, which is cut off, e.g.
                    // "fe80::1%wlan0" becomes "fe80::1".
                    int zone = ip.indexOf('%');
                    return zone < 0 ? ip : ip.substring(0, zone);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getIPAddress: " + e.getMessage());
        }
        return "";
    }
}
