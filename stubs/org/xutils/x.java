// Stand-in for xUtils3's org.xutils.x (not served): its settings do nothing here; view
// injection has nothing to do, as no class of the app carries xUtils' injection annotations.
package org.xutils;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.net.ssl.HostnameVerifier;

public final class x {
    private static final ViewInjector VIEW_INJECTOR = new ViewInjector();

    public static ViewInjector view() {
        return VIEW_INJECTOR;
    }

    public static class Ext {
        public static void init(Application application) {
        }

        public static void setDebug(boolean isDebug) {
        }

        public static void setDefaultHostnameVerifier(HostnameVerifier verifier) {
        }
    }

    public static class ViewInjector {
        public void inject(Object handler) {
        }

        public void inject(Object handler, View view) {
        }

        public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
            return null;
        }
    }
}
