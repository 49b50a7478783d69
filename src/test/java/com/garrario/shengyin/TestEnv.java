package com.garrario.shengyin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.os.Looper;

import com.garrario.shengyin.beans.Token;
import com.garrario.shengyin.holder.TokenInfo;
import com.garrario.shengyin.holder.UserInfo;
import com.garrario.shengyin.utils.GsonUtil;
import com.garrario.stubserver.StubServer;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.LongToIntFunction;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the tests share: the stand-in REST server (started once per test JVM), waiting for the
 * app's network answers on the main looper, and a login made straight against the server.
 */
public final class TestEnv {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        System.setProperty("sy.api.url", server.baseUrl());
        System.setProperty("http.proxyPort", String.valueOf(server.port())); // the image hosts (see pom.xml)
        return server;
    }

    /** Runs the main looper until the condition holds, letting background threads answer. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts JSON to the server and returns its envelope. */
    public static JSONObject post(String path, String json, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(server().baseUrl() + path)
                .post(RequestBody.create(json, MediaType.get("application/json")));
        if (token != null) {
            request.header("Authorization", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Logs a phone in through the server's SMS code and stores the token as the app does. */
    public static Token login(String phone) throws Exception {
        post("v1/code", "{\"phone\":\"" + phone + "\",\"sms_type\":1}", null);
        JSONObject answer = post("v1/login", "{\"phone\":\"" + phone + "\",\"code\":\""
                + StubServer.lastSmsCode(phone) + "\",\"loginType\":1}", null);
        Token token = GsonUtil.getGson().fromJson(answer.getString("data"), Token.class);
        TokenInfo.getInstance().setToken(token);
        return token;
    }

    /** Logs a phone in and makes a work in its private folder on the server; returns the work's id. */
    public static int privateWork(String phone, String name) throws Exception {
        String token = login(phone).getToken();
        return post("v1/works/save_work", "{\"pid\":0,\"work_name\":\"" + name + "\",\"work_describe\":\"\"}", token)
                .getJSONObject("data").getInt("workId");
    }

    /**
     * The microphone, delivering in real time at 16 kHz: sample n of each recording is sample(n).
     * Robolectric asks for the source on every read, so each recording keeps its own.
     */
    public static void microphone(LongToIntFunction sample) {
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
            long next;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) sample.applyAsInt(next++);
                }
                return size;
            }
        }));
    }

    /** Logs out: forgets the session the app keeps. */
    public static void logout() {
        TokenInfo.getInstance().delToken();
        UserInfo.getInstance().delUser();
    }
}
