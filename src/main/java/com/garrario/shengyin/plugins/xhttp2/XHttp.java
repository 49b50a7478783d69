package com.garrario.shengyin.plugins.xhttp2;

/**
 * Shared settings of the XHttp client (the request timeout).
 */
public final class XHttp {
    private static final XHttp sInstance = new XHttp();
    private long timeout = 15000;

    private XHttp() {
    }

    public static XHttp getInstance() {
        return sInstance;
    }

    public XHttp setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }
}
