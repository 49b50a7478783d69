/*
 * Walks the app by real touches from the launcher to a work's detail screen, on the phone size set
 * in Config, with a stub server, a synthetic microphone and one pre-made program of two works.
 * next builds whatever activity the last step started. tap first checks the whole window, then
 * wraps the target's click listener, or the list's row listener, to record that it ran, and
 * touches the control's middle through the root view. check visits every shown view with click
 * listeners. It fails on zero size, on a middle off screen outside scrolling or translated
 * parents, and on another clickable view drawn over the middle, unless a near-full-window mask
 * lies between.
 */
package com.garrario.shengyin.ui.act;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.garrario.shengyin.BuildConfig;
import com.garrario.shengyin.R;
import com.garrario.shengyin.TestEnv;
import com.garrario.shengyin.ui.widgets.layout.KmCodeInputLayout;
import com.garrario.shengyin.ui.widgets.view.TimeRuleView;
import com.garrario.shengyin.utils.SPUtils;
import com.garrario.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * A walk from the launcher through the screens and dialogs by touch, on a 360x740 dp phone: on each
 * one, every control that takes clicks must have a size, lie on the screen (or in a scrolling list,
 * or in a panel that code parks off it) and not sit under another control; each tap is a real touch
 * at the control's middle that must reach its click listener. A mask over the whole window, shown
 * while a panel or dialog is open, may cover the controls under it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class PhoneWalkTest {

    @Test
    public void walkFromTheLauncher() throws Exception {
        TestEnv.server();
        // as the utilcode library's own provider does at the app's start, so that its screen sizes
        // are this phone's and not those of an earlier test's app
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().put(SettingActivity.USER_SERVICE_BUT, false);
        // Sample n is 8000*sin(2π·440·n/16000): a 440 Hz tone at amplitude 8000 for a 16000 per
        // second sample rate; n=0 gives 0.
        TestEnv.microphone(n -> (int) (8000 * Math.sin(2 * Math.PI * 440 * n / 16000)));
        // The program is made as this user, then the user logs out, so the walk starts logged out
        // and logs in through the screens.
        Host.program(TestEnv.login("13800007701").getToken(), "晨读", "第一回", "第二回");
        TestEnv.logout();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // The splash screen first shows a dialog; tapping agree leads on to the next screen, whose
        // count_down control is tapped in turn.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.agree));
        Activity ad = next();
        tap(ad.findViewById(R.id.count_down));

        Activity home = next();
        TestEnv.waitUntil(() -> ((RecyclerView) home.findViewById(R.id.rv)).getChildCount() > 1);
        tap(home.findViewById(R.id.index_no_login_box));
        Activity login = next();
        tap(login.findViewById(R.id.privacy_checkbox));
        // The field is tapped to prove it takes focus; the number is then set directly, since no
        // key events are typed.
        tap(login.findViewById(R.id.et_phone));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800007701");
        tap(login.findViewById(R.id.get_code_but));
        Activity verify = next();
        KmCodeInputLayout code = verify.findViewById(R.id.ci_code);
        tap(code.getChildAt(0));
        ((EditText) code.getChildAt(0)).setText(StubServer.lastSmsCode("13800007701"));

        Activity index = next();
        RecyclerView programs = index.findViewById(R.id.rv);
        // Four rows: banner, two program rows and the create tile.
        TestEnv.waitUntil(() -> programs.getChildCount() == 4);
        tap(index.findViewById(R.id.setting));
        Activity setting = next();
        tap(setting.findViewById(R.id.novice_guide_box));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.close_viewpager));
        tap(setting.findViewById(R.id.cancellation_box));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        tap(setting.findViewById(R.id.s_feedback_box));
        Activity feedback = next();
        tap(feedback.findViewById(R.id.chooseChannelBox));
        tap(feedback.findViewById(R.id.closeDrable));

        tap(index.findViewById(R.id.iv_notice_but));
        check(next());
        // Robolectric grants these up front, so later permission checks pass without a system
        // prompt halting the walk.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        tap(index.findViewById(R.id.user_box));
        Activity user = next();
        tap(user.findViewById(R.id.editIcon));
        tap(user.findViewById(R.id.closeDrable));
        tap(index.findViewById(R.id.create_program));
        Activity create = next();
        tap(create.findViewById(R.id.et_program_type_name));
        tap(create.findViewById(R.id.close_layout));

        // Child 2 of the four rows is the program made at the start.
        tap(programs.getChildAt(2));
        Activity program = next();
        ListView works = program.findViewById(R.id.work_list_view);
        TestEnv.waitUntil(() -> works.getChildCount() == 2);
        tap(works.getChildAt(0).findViewById(R.id.iv_more_handle));
        tap(program.findViewById(R.id.more_handle_close));
        tap(program.findViewById(R.id.iv_program_share));
        tap(program.findViewById(R.id.more_handle_close));
        tap(program.findViewById(R.id.create_work_but));
        Activity work = next();
        tap(work.findViewById(R.id.et_work_name));
        ((EditText) work.findViewById(R.id.et_work_name)).setText("第三回");
        tap(work.findViewById(R.id.bt_submit_work));

        Activity audio = next();
        // Five touches at the window's middle, each after a check of the whole window, step
        // through what the recording screen shows first.
        for (int step = 0; step < 5; step++) {
            View root = check(audio.getWindow().getDecorView());
            touch(root, root.getWidth() / 2, root.getHeight() / 2);
        }
        TimeRuleView rule = audio.findViewById(R.id.box3);
        tap(audio.findViewById(R.id.startRec));
        // Records until the time ruler reaches 2000 ms; the same button then stops it.
        TestEnv.waitUntil(() -> rule.getCurrentTime() >= 2000);
        tap(audio.findViewById(R.id.startRec));
        // The cut at 1000 ms and the merge at 1500 ms both fall inside the 2 s recording.
        rule.setCurrentTime(1000);
        tap(audio.findViewById(R.id.ib_cut_icon));
        rule.setCurrentTime(1500);
        tap(audio.findViewById(R.id.ib_merge_icon));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.left_move_box));
        tap(audio.findViewById(R.id.bt_mark));
        tap(audio.findViewById(R.id.bt_mark_remark));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.refuse));
        tap(audio.findViewById(R.id.btn_save));
        // Saving sets RESULT_OK; waiting on it makes sure the save finished before the exit tap.
        TestEnv.waitUntil(() -> shadowOf(audio).getResultCode() == Activity.RESULT_OK);
        tap(audio.findViewById(R.id.imageButton_exit));

        // The walk builds each screen itself, so the program screen's result is delivered by hand;
        // its list should then show three works.
        shadowOf(program).receiveResult(audio.getIntent(), Activity.RESULT_OK, null);
        TestEnv.waitUntil(() -> works.getChildCount() == 3);
        // Row 0 is the newest work, the one just recorded.
        tap(works.getChildAt(0));
        Activity detail = next();
        ViewGroup tabs = detail.findViewById(R.id.tl_layout_work_detail);
        tap(tabs.getChildAt(1));
        tap(detail.findViewById(R.id.switch_but));
        tap(detail.findViewById(R.id.iv_work_share));
        tap(detail.findViewById(R.id.close_share_layout));
    }

    /** The activity that the last one started, set up. */
    private static Activity next() {
        // Idles and polls until a start is queued, then builds and sets up that activity class
        // from the started intent; starts are taken in the order they were made.
        Intent[] started = new Intent[1];
        TestEnv.waitUntil(() -> {
            Host.idle();
            return (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        try {
            Activity next = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName()), started[0]).setup().get();
            TestEnv.waitUntil(() -> true);
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity check(Activity screen) {
        check(screen.getWindow().getDecorView());
        return screen;
    }

    /** Fails on a shown control that is 0 px, off the screen or under another control. */
    private static View check(View root) {
        // Idling first makes pending layout and posted work finish before sizes and positions are
        // read.
        Host.idle();
        check(root, root);
        return root;
    }

    private static void check(View root, View view) {
        // isShown is false for a hidden view and everything under it, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view.hasOnClickListeners()) {
            String name = name(view);
            assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            int[] middle = middle(view);
            int width = root.getResources().getDisplayMetrics().widthPixels;
            int height = root.getResources().getDisplayMetrics().heightPixels;
            // The middle is in window coordinates and is compared with the display's pixel size.
            boolean onScreen = middle[0] >= 0 && middle[1] >= 0 && middle[0] < width && middle[1] < height;
            // A control may lie off screen only inside a scrolling container or under a translated
            // parent.
            if (!onScreen && !scrollsOrIsParked(view)) {
                fail(name + " is off the screen at " + middle[0] + "," + middle[1]);
            }
            // Views that are themselves masks are not checked for cover.
            if (onScreen && !isMask(root, view)) {
                List<View> above = new ArrayList<>();
                touched(root, middle[0], middle[1], above);
                View cover = null;
                // Goes through the clickable views at the middle from the top down and remembers
                // the first one that is not the control or its kin. Reaching the control with a
                // cover remembered fails, while a mask met first ends the check. So a button under
                // a full-window dim view passes, but one under a small clickable badge fails.
                for (View top : above) {
                    if (top == view || isAncestor(view, top) || isAncestor(top, view)) {
                        assertTrue(name + " is under " + (cover == null ? "" : name(cover)), cover == null);
                        break;
                    } else if (isMask(root, top)) {
                        break;
                    } else if (cover == null) {
                        cover = top;
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Taps the middle of a control as a finger does; fails unless its click (or row click) runs or, for a field, it takes focus. */
    private static void tap(View view) {
        // The whole window is checked before every tap, so each step also enforces the layout
        // rules.
        View root = check(view.getRootView());
        boolean[] reached = new boolean[1];
        // A list row without its own listener counts as reached when the list's item listener
        // runs; the wrapper records that and then calls the previous listener.
        if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            AdapterView.OnItemClickListener row = list.getOnItemClickListener();
            list.setOnItemClickListener((parent, v, position, id) -> {
                reached[0] = true;
                row.onItemClick(parent, v, position, id);
            });
        } else {
            // The current listener comes from the view's private listener info by reflection; the
            // wrapper records the call and forwards it, and setting it also makes the view
            // clickable.
            View.OnClickListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mListenerInfo"), "mOnClickListener");
            view.setOnClickListener(v -> {
                reached[0] = true;
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }
        int[] middle = middle(view);
        touch(root, middle[0], middle[1]);
        // Text fields pass by taking focus.
        assertTrue(name(view) + " was not reached by a touch", reached[0] || view.isFocused());
    }

    private static void touch(View root, int x, int y) {
        long down = SystemClock.uptimeMillis();
        // Idling between down and up lets posted press handling run; the up's time is read
        // afterwards, so it includes that idle.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        Host.idle();
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Host.idle();
    }

    private static int[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Integer halves of the size are added to the window position: a view at (10,20) sized
        // 101x50 gives (60,45).
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    private static boolean scrollsOrIsParked(View view) {
        // Any ancestor that scrolls, is a list or pager, or is translated on either axis allows
        // the view; otherwise only the view's own Y translation does.
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof AbsListView || p instanceof RecyclerView || p instanceof ViewPager
                    || ((View) p).getTranslationX() != 0 || ((View) p).getTranslationY() != 0) {
                return true;
            }
        }
        return view.getTranslationY() != 0;
    }

    /** The shown views under a point that take touches, the last drawn first. */
    private static void touched(View view, int x, int y, List<View> found) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Only views containing the point are entered; right and bottom edges are exclusive.
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return;
        }
        if (view instanceof ViewGroup) {
            // Children go from last to first, and each group is added after its children, so found
            // lists the topmost-drawn views first.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                touched(((ViewGroup) view).getChildAt(i), x, y, found);
            }
        }
        if (view.isClickable()) {
            found.add(view);
        }
    }

    private static boolean isMask(View root, View view) {
        // Full root width and at least 90% of the root height; for a 1080x2220 root, that means
        // width 1080 and height of 1998 or more.
        return view.getWidth() == root.getWidth() && view.getHeight() >= root.getHeight() * 9 / 10;
    }

    private static boolean isAncestor(View ancestor, View view) {
        // Walks parents only, so a view is never its own ancestor.
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        // Uses the resource entry name when the view has an id, otherwise the class's simple name.
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }
}
