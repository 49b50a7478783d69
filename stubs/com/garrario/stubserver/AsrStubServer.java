// Stand-in for the speech-recognition WebSocket server (not served): speaks the protocol of AsrClientEndpoint
// (asrType > 0: a "start" frame, 16 kHz 16-bit LE mono PCM binary frames, an "end" frame) and answers from the
// audio it receives: each stretch of sound (100 ms frames with a peak over a threshold, apart by >= 300 ms of
// silence) becomes one line "片段N时长X.X秒。" with its words timed where the stretch lies. A stretch is answered
// once the next one begins (its line ends in the middle of the silence) or, as the last result (end=true), on "end".
package com.garrario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;

public class AsrStubServer extends WebSocketServer {
    private static final int FRAME = 1600, PEAK = 1000, GAP = 300;
    private final CountDownLatch started = new CountDownLatch(1);

    /** One recognition session: the samples so far, the open stretch and the one waiting for an answer. */
    private static class Session {
        final ByteBuffer frame = ByteBuffer.allocate(FRAME * 2).order(ByteOrder.LITTLE_ENDIAN);
        int ms, lines, soundStart = -1, soundEnd, waitStart = -1, waitEnd;
    }

    private AsrStubServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    public static AsrStubServer start(int port) throws InterruptedException {
        AsrStubServer server = new AsrStubServer(port);
        server.start();
        server.started.await();
        return server;
    }

    public String url() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        String type = JsonParser.parseString(message).getAsJsonObject().get("type").getAsString();
        if ("start".equals(type)) {
            conn.setAttachment(new Session());
        } else if ("end".equals(type) && conn.getAttachment() != null) {
            Session s = conn.getAttachment();
            if (s.frame.position() > 0) {
                frame(conn, s, s.frame.position() / 2);
            }
            if (s.soundStart >= 0) {
                closeStretch(s, s.soundEnd);
            }
            if (s.waitStart >= 0) {
                answer(conn, s, s.ms, true);
            } else {
                conn.send(result(0, s.ms, "", null, true));
            }
            conn.setAttachment(null);
            conn.close();
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        Session s = conn.getAttachment();
        if (s == null) {
            return;
        }
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        while (bytes.remaining() > 1) {
            s.frame.putShort(bytes.getShort());
            if (!s.frame.hasRemaining()) {
                frame(conn, s, FRAME);
            }
        }
    }

    /** Takes one frame of samples: sound opens or extends a stretch, a long enough silence closes it. */
    private void frame(WebSocket conn, Session s, int samples) {
        int peak = 0;
        for (int i = 0; i < samples; i++) {
            peak = Math.max(peak, Math.abs(s.frame.getShort(2 * i)));
        }
        s.frame.clear();
        int start = s.ms;
        s.ms += samples / 16;
        if (peak > PEAK) {
            if (s.soundStart < 0) {
                if (s.waitStart >= 0) {
                    answer(conn, s, (s.waitEnd + start) / 2, false);
                }
                s.soundStart = start;
            }
            s.soundEnd = s.ms;
        } else if (s.soundStart >= 0 && s.ms - s.soundEnd >= GAP) {
            closeStretch(s, s.soundEnd);
        }
    }

    private void closeStretch(Session s, int end) {
        s.waitStart = s.soundStart;
        s.waitEnd = end;
        s.soundStart = -1;
    }

    /** Answers the waiting stretch: two words and a full stop that lasts until lineEnd. */
    private void answer(WebSocket conn, Session s, int lineEnd, boolean last) {
        int b = s.waitStart, e = s.waitEnd, m = (b + e) / 2;
        String name = "片段" + (++s.lines), length = "时长" + String.format("%.1f", (e - b) / 1000f) + "秒";
        JsonArray words = new JsonArray();
        words.add(word(b, m, name));
        words.add(word(m, e, length));
        words.add(word(e, lineEnd, "。"));
        conn.send(result(b, lineEnd, name + length + "。", words.toString(), last));
        s.waitStart = -1;
    }

    private static JsonObject word(int b, int e, String w) {
        JsonObject o = new JsonObject();
        o.addProperty("b", b);
        o.addProperty("e", e);
        o.addProperty("w", w);
        return o;
    }

    private static String result(int start, int end, String text, String words, boolean last) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("end", last);
        o.addProperty("start_time", start);
        o.addProperty("end_time", end);
        o.addProperty("text", text);
        o.addProperty("type", last ? "final" : "partial");
        if (words != null) {
            o.addProperty("wordInfo", words);
        }
        return o.toString();
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("AsrStubServer: " + ex);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("ASR stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8091).url());
    }
}
