/*
 * Feeds raw response bodies to CommonCallBack.onResponse and records what each typed callback
 * receives. This covers a User parsed from data, the server's msg turned into an exception, an
 * unparsable body, and data handed over unparsed when the type is String.
 */
package com.garrario.shengyin.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.garrario.shengyin.beans.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Envelope rules: code 200 gives data (String raw, else Gson), other codes give msg. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonCallBackTest {
    /**
     * Holds the outcome of the last onSuccess or onError call.
     */
    private String result;

    @Test
    public void envelope() {
        CommonCallBack<User> user = new CommonCallBack<User>() {
            @Override
            public void onError(Exception e) {
                result = e.getClass().getSimpleName() + ":" + e.getMessage();
            }

            @Override
            public void onSuccess(User u) {
                result = "user " + u.getUserId() + " " + u.getUserConf().getProgramNum();
            }
        };
        // The nested userConf object is filled too, so programNum reads 5.
        user.onResponse("{\"code\":200,\"msg\":\"\",\"data\":{\"userId\":3,\"userConf\":{\"programNum\":5}}}", 0);
        assertEquals("user 3 5", result);
        // A code other than 200 reaches onError as a RuntimeException carrying msg.
        user.onResponse("{\"code\":404,\"msg\":\"record not found\",\"data\":null}", 0);
        assertEquals("RuntimeException:record not found", result);
        // A body that is not JSON fails in parsing. Only the exception class is checked, since its
        // message comes from the parser.
        user.onResponse("<html>", 0);
        assertEquals("JSONException", result.split(":")[0]);
        // With String as the type argument, the data object is passed on as its JSON text and not
        // parsed.
        new CommonCallBack<String>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onSuccess(String s) {
                result = s;
            }
        }.onResponse("{\"code\":200,\"msg\":\"\",\"data\":{\"a\":1}}", 0);
        assertEquals("{\"a\":1}", result);
    }
}
