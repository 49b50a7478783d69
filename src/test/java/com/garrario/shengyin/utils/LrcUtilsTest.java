/*
 * Feeds parseLrc one sample string for each mode and checks the entry type and text it gives back.
 * It also checks that null input gives an empty list.
 */
package com.garrario.shengyin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garrario.shengyin.ui.entry.LrcEntry;
import com.garrario.shengyin.ui.entry.TbLrcEntry;
import com.garrario.shengyin.ui.entry.WorkDetailLrcEntry;
import com.garrario.shengyin.ui.myinterface.LrcEntryInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LrcUtilsTest {

    @Test
    public void parsesEachMode() {
        // mode 1: the work detail format built by WorkDetailLrcFragment
        List<LrcEntryInterface> detail = LrcUtils.parseLrc("[0]a|b|[1]c", 1);
        assertEquals(2, detail.size());
        // In mode 1 a "|" inside a line's text is kept. A new entry starts only at the next "[n]"
        // prefix, and that number becomes getPointKey.
        assertEquals("a|b", detail.get(0).getText());
        assertEquals(1, ((WorkDetailLrcEntry) detail.get(1)).getPointKey());
        assertEquals("c", detail.get(1).getText());

        // mode 0: LrcView.getLrcText() output
        List<LrcEntryInterface> lrc = LrcUtils.parseLrc("[\"[0]a\",\"[1]b\"]", 0);
        assertTrue(lrc.get(0) instanceof LrcEntry);
        assertEquals("b", lrc.get(1).getText());

        // mode 2: the script saved by TbActivity keeps its lines as they are
        List<LrcEntryInterface> tb = LrcUtils.parseLrc("[\"[9] x\",\"y\"]", 2);
        assertTrue(tb.get(0) instanceof TbLrcEntry);
        // Mode 2 keeps the "[9] " prefix as part of the text. In mode 0, by contrast, "[1]b" gives
        // just "b".
        assertEquals("[9] x", tb.get(0).getText());
        assertEquals(0, LrcUtils.parseLrc(null, 2).size());
    }
}
