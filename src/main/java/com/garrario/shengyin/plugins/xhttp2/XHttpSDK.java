package com.garrario.shengyin.plugins.xhttp2;

import android.app.Application;

/**
 * Set-up of the XHttp client: keeps the application context.
 */
public final class XHttpSDK {
    private static Application sContext;

    private XHttpSDK() {
    }

    public static void init(Application context) {
        sContext = context;
    }
}
