package com.garrario.shengyin.utils;

import android.animation.ValueAnimator;
import android.util.Log;

import com.garrario.shengyin.ui.entry.LrcEntry;
import com.garrario.shengyin.ui.entry.TbLrcEntry;
import com.garrario.shengyin.ui.entry.WorkDetailLrcEntry;
import com.garrario.shengyin.ui.myinterface.LrcEntryInterface;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses transcript and script text into the entries the lyric views draw. The text is either a
 * JSON string array (["[0]a","[1]b"] or ["a","b"]) or lines joined by "|" ("[0]a|[1]b") or newlines.
 * Mode 0 builds LrcEntry (LrcView), mode 1 WorkDetailLrcEntry with the "[i]" number as pointKey
 * (WorkDetailLrcView), mode 2 TbLrcEntry (TbLrcView, lines kept as they are).
 */
public class LrcUtils {
    private static final String TAG = "LrcUtils";
    private static final Pattern INDEX = Pattern.compile("^\\[(\\d+)]");

    public static List<LrcEntryInterface> parseLrc(String lrcText, int mode) {
        List<LrcEntryInterface> entries = new ArrayList<>();
        if (lrcText == null || lrcText.trim().isEmpty()) {
            return entries;
        }
        List<String> lines = null;
        if (lrcText.trim().startsWith("[\"") || lrcText.trim().equals("[]")) {
            try {
                String[] array = new Gson().fromJson(lrcText, String[].class);
                lines = array == null ? new ArrayList<>() : Arrays.asList(array);
            } catch (RuntimeException e) {
                Log.e(TAG, "not a JSON array: " + e.getMessage());
            }
        }
        if (lines == null) {
            lines = Arrays.asList(lrcText.split("\\|(?=\\[\\d+])|\\r?\\n"));
        }
        for (int i = 0; i < lines.size(); i++) {
            String text = lines.get(i) == null ? "" : lines.get(i);
            int key = i;
            Matcher m = INDEX.matcher(text);
            if (mode != 2 && m.find()) {
                key = Integer.parseInt(m.group(1));
                text = text.substring(m.end());
            }
            if (mode == 1) {
                entries.add(new WorkDetailLrcEntry(key, text));
            } else if (mode == 2) {
                entries.add(new TbLrcEntry(text));
            } else {
                entries.add(new LrcEntry(text));
            }
        }
        return entries;
    }

    /** Sets the animator duration scale back to 1 so scroll animations run even when disabled. */
    public static void resetDurationScale() {
        try {
            Field field = ValueAnimator.class.getDeclaredField("sDurationScale");
            field.setAccessible(true);
            field.setFloat(null, 1f);
        } catch (Exception e) {
            Log.e(TAG, "resetDurationScale: " + e.getMessage());
        }
    }
}
