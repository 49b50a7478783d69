/*
 * Shows a work's lyrics in a lyric view and pops up a scrolling text overlay when that view asks
 * for it. initData parses the lyric JSON into one pipe-separated string of indexed lines. View
 * events update the overlay's text, visibility and top margin. Play requests go to the host
 * through FragmentCallback, so setCallback must run before the view can raise playLine.
 */
package com.garrario.shengyin.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.Works;
import com.garrario.shengyin.plugins.xhttp2.reflect.TypeToken;
import com.garrario.shengyin.ui.widgets.view.WorkDetailLrcView;
import com.garrario.shengyin.ui.widgets.view.WorkDetailScrollTextLayout;
import com.garrario.shengyin.utils.GsonUtil;

import java.util.List;

public class WorkDetailLrcFragment extends Fragment {

    private static final String TAG = "MainActivity";
    private Context context;
    private WorkDetailLrcView workDetailLrcView;
    private WorkDetailScrollTextLayout scrollTextLayout;
    /**
     * Stays null until setCallback is called; playLine dereferences it without a check.
     */
    private FragmentCallback mCallback;

    public WorkDetailLrcFragment() {

    }

    public WorkDetailLrcFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_work_detail_lrc, container, false);
        initViews(view);
        // Must follow initViews, because the event handler works on the views bound there.
        initEvent();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void initData(Works works) {
        initLrc(works.getLrcInfo());
    }

    private void initLrc(String lrcInfo) {
        StringBuffer sb = new StringBuffer();
        // The lyric info is read as a JSON array of strings. A null result, for example from empty
        // input, gives a size of zero below.
        List<String> lrcList = GsonUtil.getGson().fromJson(lrcInfo, new TypeToken<List<String>>() {
        }.getType());
        int size = lrcList == null ? 0 : lrcList.size();
        for (int i = 0; i < size; i++) {
            // Each line gets its index in brackets plus a trailing pipe. ["a","b"] builds
            // "[0]a|[1]b|", and the substring below drops the last pipe to give "[0]a|[1]b"; no
            // lines gives "".
            sb.append("[" + i + "]" + lrcList.get(i)).append("|");
        }
        workDetailLrcView.loadLrc(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
    }

    private void initEvent() {
        workDetailLrcView.setEventHandle(new WorkDetailLrcView.EventHandle() {
            @Override
            public void showScroll(String lrcText, int currentLine) {
                Log.e(TAG, "显示滚动");
                // The overlay text is reset only when the line changes, so repeated events for the
                // same line leave it as it is.
                if (scrollTextLayout.getCurrentLine() != currentLine) {
                    scrollTextLayout.setContentStr(lrcText, currentLine, true);
                }
                if (scrollTextLayout.getVisibility() != View.VISIBLE) {
                    scrollTextLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hideScroll() {
                // Returns early if the overlay is already hidden.
                if (scrollTextLayout.getVisibility() == View.GONE) {
                    return;
                }
                scrollTextLayout.setVisibility(View.GONE);
            }

            @Override
            public void playLine(int line) {
                mCallback.playLine(line);
            }

            @Override
            public void oneLineHeight(float height) {
                // The cast requires the overlay's parent to be a ConstraintLayout. The reported
                // line height, truncated to an int, becomes its top margin.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) scrollTextLayout.getLayoutParams();
                params.topMargin = (int) height;
            }
        });
    }

    /**
     * The host drives the lyric position; the call passes the line and the playing flag straight
     * to the view.
     */
    public void smoothScrollTo(int currentLine, boolean playing) {
        workDetailLrcView.updateLine(currentLine, playing);
    }

    private void initViews(View view) {
        workDetailLrcView = view.findViewById(R.id.lrc_view);
        scrollTextLayout = view.findViewById(R.id.scrollTextLayout);
    }

    public interface FragmentCallback {
        void playLine(int line);
    }

    public void setCallback(FragmentCallback callback) {
        mCallback = callback;
    }
}
