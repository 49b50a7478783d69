/*
 * Robolectric tests that run against a stub server whose token lifetimes they change. setUp starts
 * the server and logs out, and tearDown restores the lifetimes so later tests do not start with
 * tokens that expire at once. userInfo calls UserBiz.info and waits until either callback fills
 * the result, returning the user's phone number or the error message.
 */
package com.garrario.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garrario.shengyin.TestEnv;
import com.garrario.shengyin.beans.User;
import com.garrario.shengyin.biz.UserBiz;
import com.garrario.shengyin.holder.TokenInfo;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.ui.act.PublicActivity;
import com.garrario.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SyApplication's token interceptor refreshes an expired token, or logs out when it can't. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.logout();
    }

    @After
    public void tearDown() {
        StubServer.setTokenLifetimes(2 * 3600, 30 * 24 * 3600);
    }

    private static String userInfo() {
        // A one-element array lets the callbacks hand back a result; null means no answer has
        // arrived yet.
        String[] result = new String[1];
        new UserBiz().info(new CommonCallBack<User>() {
            @Override
            public void onError(Exception e) {
                result[0] = e.getMessage();
            }

            @Override
            public void onSuccess(User user) {
                result[0] = user.getPhone();
            }
        });
        TestEnv.waitUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void expiredTokenIsRefreshedAndRequestGoesThrough() throws Exception {
        // Logging in under a zero first lifetime gives a token that has already expired.
        StubServer.setTokenLifetimes(0, 3600);
        String old = TestEnv.login("13900000001").getToken();
        // Tokens issued from here on, including the refreshed one, get time to live.
        StubServer.setTokenLifetimes(3600, 3600);
        assertEquals("13900000001", userInfo());
        // A changed stored token shows that a refresh happened before the call succeeded.
        assertNotEquals(old, TokenInfo.getInstance().getToken().getToken());
    }

    @Test
    public void refusedRefreshLogsOutAndOpensLogin() throws Exception {
        // With both lifetimes at zero, the refresh is refused as well.
        StubServer.setTokenLifetimes(0, 0);
        TestEnv.login("13900000002");
        // The failed call surfaces as this message, and the stored token is then cleared.
        assertEquals("token is empty", userInfo());
        assertNull(TokenInfo.getInstance().getToken().getToken());
        Intent[] login = new Intent[1];
        // The login screen is not started synchronously, so the test polls for the next started
        // activity.
        TestEnv.waitUntil(() -> (login[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(PublicActivity.class.getName(), login[0].getComponent().getClassName());
    }
}
