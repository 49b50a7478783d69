/*
 * Drives AsrClientEndpoint's send timer with the socket calls overridden to record what goes out.
 * Each binary frame is recorded as its byte count, and reconnects and text frames are recorded as
 * they are. The waits let the timer's thread deliver while the main looper idles.
 */
package com.garrario.shengyin.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.garrario.shengyin.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The send timer: a segment goes out in 9600-byte frames, then the end frame. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsrClientEndpointTest {
    private final List<String> sent = new CopyOnWriteArrayList<>();
    /**
     * Counts isOpen calls, so the override can report the socket closed on exactly one of them.
     */
    private int openChecks;

    @Test
    public void aSocketFoundClosedMidSegmentIsReopenedAndTheTimerGoesOn() {
        // the socket reads closed at the segment's second frame (the third isOpen call)
        AsrClientEndpoint endpoint = new AsrClientEndpoint(null, URI.create("ws://localhost:1"), 1) {
            @Override
            public boolean isOpen() {
                return ++openChecks != 3;
            }

            @Override
            public boolean reconnectBlocking() {
                sent.add("reconnect");
                return true;
            }

            @Override
            public void send(ByteBuffer bytes) {
                sent.add(String.valueOf(bytes.remaining()));
            }

            @Override
            public void send(String text) {
                sent.add(text);
            }
        };
        // 10000 shorts are 20000 bytes. The recorded sends are 9600, then the reconnect where the
        // second 9600-byte frame falls, then the last 800 bytes, then the end text.
        endpoint.sendServerData(new short[10000], 10000, true, 0, 0, false);
        TestEnv.waitUntil(() -> sent.size() == 4);
        assertEquals("[9600, reconnect, 800, {\"type\": \"end\"}]", sent.toString());

        // 100 shorts are one 200-byte frame. With false in third place, no end text follows.
        endpoint.sendServerData(new short[100], 100, false, 20000, 625, false);
        TestEnv.waitUntil(() -> sent.size() == 5);
        assertEquals("200", sent.get(4));
        // Stops the timer so it does not keep sending after the test.
        endpoint.closeTimer();
    }
}
