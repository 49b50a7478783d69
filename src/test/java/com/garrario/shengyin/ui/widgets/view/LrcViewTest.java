/*
 * Builds a transcript by appending lines, merging text into a line and splitting at a point. It
 * then compares the indexed JSON from getLrcText, the joined text from getAllLrc and the plain
 * line JSON left after removals.
 */
package com.garrario.shengyin.ui.widgets.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Line edits of the transcript and what they give for saving and copying. */
@RunWith(RobolectricTestRunner.class)
public class LrcViewTest {
    @Test
    public void lineEdits() {
        LrcView view = new LrcView(Robolectric.buildActivity(Activity.class).setup().get());
        view.startRecordPutLrc("···");
        view.middleChangeLrc(0, "第一句");
        view.middleChangeLrc(0, "还有");
        view.splitPointPutLrc(1, "···");
        view.startRecordPutLrc("第三句");
        view.changeLrc(2, "最后");
        assertEquals("[\"[0]第一句还有\",\"[1]···\",\"[2]最后\"]", view.getLrcText());
        assertEquals("第一句还有···。最后", view.getAllLrc());
        view.removeLrc(9);
        view.removeLrc(0);
        assertEquals("[\"···\"]", view.getLrcByLineJson());
    }
}
