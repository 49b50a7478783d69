/*
 * Tests the TokenInterceptor's token handling against a local HttpServer that records each
 * request's path and Authorization header. Every test stores a token with a chosen expiry, then
 * makes one app request through OkHttpUtils and checks the result and the recorded hits. The
 * listener adds the stored token to requests. It refreshes through TokenBiz, and on success it
 * releases the interceptor's latch. The server replies with HTTP 200 every time and puts the
 * app-level code in the body.
 */
package com.garrario.shengyin.plugins.okhttp.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garrario.shengyin.beans.Ad;
import com.garrario.shengyin.beans.Token;
import com.garrario.shengyin.beans.User;
import com.garrario.shengyin.biz.AdBiz;
import com.garrario.shengyin.biz.TokenBiz;
import com.garrario.shengyin.biz.UserBiz;
import com.garrario.shengyin.holder.TokenInfo;
import com.garrario.shengyin.net.CommonCallBack;
import com.garrario.shengyin.plugins.okhttp.OkHttpUtils;
import com.garrario.shengyin.utils.SPUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The token rules against a small local server; the listener does what SyApplication's does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenInterceptorTest {
    /**
     * Expiry values are Unix seconds as strings: LATER is one hour ahead and PAST is ten seconds
     * ago.
     */
    private static final String LATER = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
    private static final String PAST = String.valueOf(System.currentTimeMillis() / 1000 - 10);
    /**
     * Server handler threads add to this list while the test thread reads it, hence the
     * copy-on-write list. The flags below are volatile for the same reason.
     */
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private volatile boolean refuseRefresh;
    private volatile boolean loginStarted;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            hits.add(path + " " + auth);
            // Default answer: user 7 for /v1/user/info and an ad body for /v1/ad.
            String data = "{\"userId\":7,\"avatar\":\"\",\"p1\":[]}";
            if (path.endsWith("refresh_token")) {
                // A refused refresh sets data to null, which becomes the 401 "token is empty"
                // envelope below.
                data = refuseRefresh ? null : "{\"token\":\"new\",\"expire\":\"" + LATER + "\",\"refreshExpire\":\"" + LATER + "\"}";
            } else if (auth == null && path.endsWith("info")) {
                data = null;
            }
            byte[] body = (data == null ? "{\"code\":401,\"msg\":\"token is empty\",\"data\":null}"
                    : "{\"code\":200,\"msg\":\"ok\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // The app's requests take their base URL from this property, so they reach this server on
        // its chosen port.
        System.setProperty("sy.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // SPUtils is initialized on the app's pref file before any token is stored through
        // TokenInfo.
        SPUtils.init(RuntimeEnvironment.getApplication(), "sy_user.pref");
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(new TokenInterceptor.OnTokenListener() {
            @Override
            public Request initToken(Request request) {
                // With no stored token the request goes out without a header, which the server
                // records as null.
                String token = TokenInfo.getInstance().getToken().getToken();
                return token == null ? request : request.newBuilder().addHeader("Authorization", token).build();
            }

            @Override
            public void tryGetToken(CountDownLatch latch) {
                // On success the new token is stored before the latch is released, so the retried
                // request carries it. On error the latch is never released. The token is deleted
                // instead, and refusedRefreshStartsLoginWithoutHanging checks that the request
                // still finishes within five seconds.
                new TokenBiz().refreshToken(new CommonCallBack<Token>() {
                    @Override
                    public void onError(Exception e) {
                        loginStarted = true;
                        TokenInfo.getInstance().delToken();
                    }

                    @Override
                    public void onSuccess(Token token) {
                        TokenInfo.getInstance().setToken(token);
                        latch.countDown();
                    }
                });
            }
        })).build());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Removes the base URL so later tests do not point at this stopped server.
        System.clearProperty("sy.api.url");
    }

    /**
     * Only the access token is expired or not; the refresh expiry is always LATER, so a refresh is
     * allowed.
     */
    private void storeToken(String expire) {
        Token token = new Token();
        token.setToken("old");
        token.setExpire(expire);
        token.setRefreshExpire(LATER);
        TokenInfo.getInstance().setToken(token);
    }

    /**
     * Callbacks are delivered on the main looper, so the loop idles it until a result is set. It
     * gives up after ten seconds and returns null, which fails the caller's assertion.
     */
    private String await(String[] result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    private String userInfo() throws InterruptedException {
        String[] result = new String[1];
        new UserBiz().info(new CommonCallBack<User>() {
            @Override
            public void onError(Exception e) {
                result[0] = e.getMessage();
            }

            @Override
            public void onSuccess(User user) {
                result[0] = "user " + user.getUserId();
            }
        });
        return await(result);
    }

    @Test
    public void validTokenIsSentWithoutRefresh() throws Exception {
        storeToken(LATER);
        assertEquals("user 7", userInfo());
        // A token that has not expired is sent as it is, with exactly one request.
        assertEquals("[/v1/user/info old]", hits.toString());
    }

    @Test
    public void expiredTokenIsRefreshedFirst() throws Exception {
        storeToken(PAST);
        assertEquals("user 7", userInfo());
        // The refresh request carries the old token, and the user request is then retried with the
        // new one.
        assertEquals("[/v1/refresh_token old, /v1/user/info new]", hits.toString());
        assertEquals("new", TokenInfo.getInstance().getToken().getToken());
    }

    @Test
    public void refusedRefreshStartsLoginWithoutHanging() throws Exception {
        storeToken(PAST);
        refuseRefresh = true;
        long start = System.currentTimeMillis();
        // The refused refresh deletes the token, so the user request goes out bare and the
        // server's 401 msg reaches onError.
        assertEquals("token is empty", userInfo());
        assertTrue(loginStarted);
        assertTrue(System.currentTimeMillis() - start < 5000);
        assertEquals("[/v1/refresh_token old, /v1/user/info null]", hits.toString());
    }

    @Test
    public void endpointWithoutAuthIsNotRefreshed() throws Exception {
        storeToken(PAST);
        String[] result = new String[1];
        new AdBiz().getPositionAd(0, new CommonCallBack<Ad>() {
            @Override
            public void onError(Exception e) {
                result[0] = e.getMessage();
            }

            @Override
            public void onSuccess(Ad ad) {
                result[0] = "ad";
            }
        });
        assertEquals("ad", await(result));
        // The ad request is sent with the expired token untouched and no refresh request comes
        // first.
        assertEquals("[/v1/ad old]", hits.toString());
    }
}
