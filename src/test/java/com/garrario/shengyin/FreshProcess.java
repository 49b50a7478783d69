package com.garrario.shengyin;

import com.garrario.frame.LogcatHelper;
import com.garrario.shengyin.holder.TokenInfo;
import com.garrario.shengyin.holder.UserInfo;
import com.garrario.shengyin.plugins.xupdate._XUpdate;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Before each test, the app's process-wide singletons start as in a new process, whatever test ran
 * before in this JVM: no session in memory, no log capture running, no update prompt open.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field capture = LogcatHelper.class.getDeclaredField("mInstance");
            capture.setAccessible(true);
            if (capture.get(null) != null) {
                ((LogcatHelper) capture.get(null)).stop();
                capture.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        TokenInfo.mInstance = new TokenInfo();
        UserInfo.mInstance = new UserInfo();
        _XUpdate.setIsShowUpdatePrompter(false);
    }
}
