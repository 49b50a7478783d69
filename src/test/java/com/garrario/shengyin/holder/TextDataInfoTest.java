package com.garrario.shengyin.holder;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.garrario.shengyin.beans.HivoiceTextInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Recognized words become timed lines: a full stop or comma ends a line, text without one waits for the next result. */
@RunWith(RobolectricTestRunner.class)
public class TextDataInfoTest {
    private final List<String> lines = new ArrayList<>();

    private static HivoiceTextInfo result(long startLen, boolean end, String text, String words) {
        HivoiceTextInfo info = new HivoiceTextInfo();
        info.setStartTime(5000);
        info.setStartLen(startLen);
        info.setEnd(end);
        info.setText(text);
        info.setWordInfo(words);
        return info;
    }

    @Test
    public void wordsBecomeTimedLines() {
        TextDataInfo data = new TextDataInfo(new Handler(Looper.getMainLooper()));
        data.setChangeText(new TextDataInfo.TextEvent() {
            @Override
            public void pushPoint(int startTime, int endTime, String lrc, boolean lineEnd, int textIndex, long onLen, boolean isReplace) {
                lines.add(startTime + "-" + endTime + " " + lrc + (lineEnd ? " (end)" : ""));
            }

            @Override
            public void setNextHandle(boolean flag) {
            }
        });
        // where the round stopped: 7000 ms, at byte 160000 + 64000
        data.addPointLen(224000, 7000);
        data.handle(result(160000, false, "今天天气好，我们", "[{\"b\":0,\"e\":300,\"w\":\"今天\"},{\"b\":300,\"e\":600,\"w\":\"天气\"},"
                + "{\"b\":600,\"e\":800,\"w\":\"好\"},{\"b\":800,\"e\":900,\"w\":\"，\"},{\"b\":1200,\"e\":1400,\"w\":\"我们\"}]"));
        data.handle(result(160000, true, "出去。", "[{\"b\":1500,\"e\":1800,\"w\":\"出去\"},{\"b\":1800,\"e\":1900,\"w\":\"。\"}]"));
        // a round with nothing recognized still closes its line
        data.addPointLen(300000, 9000);
        data.handle(result(250000, true, "", null));
        assertEquals("[5000-6050 今天天气好，, 6200-7000 我们出去。 (end), 5000-9000  (end)]", lines.toString());

        // a round that ends on words without a stop, then a line over two results of the next round
        lines.clear();
        data.handle(result(300000, true, "好了", "[{\"b\":0,\"e\":300,\"w\":\"好了\"}]"));
        data.addPointLen(400000, 12000);
        HivoiceTextInfo next = result(350000, false, "再见", "[{\"b\":100,\"e\":400,\"w\":\"再见\"}]");
        next.setStartTime(10000);
        data.handle(next);
        next = result(350000, true, "。", "[{\"b\":400,\"e\":450,\"w\":\"。\"}]");
        next.setStartTime(10000);
        data.handle(next);
        assertEquals("[10100-12000 再见。 (end)]", lines.toString());
    }
}
