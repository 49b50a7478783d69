/*
 * Checks how MyUpdateParser turns the version envelope into an UpdateEntity against the installed
 * versionCode 203. The update is forced when isForced is set or when 203 is below
 * minBelowVersionCode. No entity is returned when there is no newer version or the status is off,
 * and in those cases the failure listener receives a code.
 */
package com.garrario.shengyin.holder.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garrario.shengyin.plugins.xupdate.XUpdate;
import com.garrario.shengyin.plugins.xutil.XUtil;
import com.garrario.shengyin.plugins.xupdate.entity.UpdateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyUpdateParserTest {
    /**
     * Collects the failure codes XUpdate reports, in the order they arrive.
     */
    private final List<Integer> errors = new ArrayList<>();

    /**
     * The Java literal reaches the JSON as a\\r\\nb, so the parser receives a
     * backslash-r-backslash-n text sequence. The assertion below shows it becomes the platform
     * line separator.
     */
    private UpdateEntity parse(int status, int versionCode, int isForced, int minBelow) throws Exception {
        return new MyUpdateParser().parseJson("{\"code\":200,\"msg\":\"ok\",\"data\":{\"status\":" + status
                + ",\"versionCode\":" + versionCode + ",\"versionName\":\"9." + versionCode + "\",\"isForced\":" + isForced
                + ",\"minBelowVersionCode\":" + minBelow + ",\"downloadPath\":\"\",\"downloadUrl\":\"http://127.0.0.1/a.apk\""
                + ",\"modifyContent\":\"a\\\\r\\\\nb\",\"apkSize\":10,\"apkMd5\":\"\"}}");
    }

    @Test
    public void forcedNoNewVersionAndDisabled() throws Exception {
        // XUtil is initialized before XUpdate, which is set up with the listener that fills
        // errors.
        XUtil.init(RuntimeEnvironment.getApplication());
        XUpdate.get().setOnUpdateFailureListener(error -> errors.add(error.getCode()))
                .init(RuntimeEnvironment.getApplication());
        // the installed app is versionCode 203 (manifest)
        assertTrue(parse(1, 300, 1, 0).isForce());
        // isForced is 0 but 203 is below 204, so the update is still forced.
        assertTrue(parse(1, 300, 0, 204).isForce());
        UpdateEntity optional = parse(1, 300, 0, 203);
        // minBelowVersionCode 203 equals the installed version, and equality does not force.
        assertFalse(optional.isForce());
        assertEquals("a" + System.lineSeparator() + "b", optional.getUpdateContent());
        assertEquals("http://127.0.0.1/a.apk", optional.getDownloadUrl());
        // versionCode 203 is no newer than the installed version, so there is no entity.
        assertNull(parse(1, 203, 0, 0));
        assertNull(parse(0, 300, 0, 0));
        // 2004 comes from the same-version case and 2009 from status 0, in call order; entities
        // that parsed add nothing.
        assertEquals(Arrays.asList(2004, 2009), errors);
    }
}
