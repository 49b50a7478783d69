/*
 * Shared helpers for the activity tests. initApp starts the stub server and logs out, program
 * creates a program with works on the server, and open shows that program's page once its rows
 * arrive. camera marks storage as mounted, registers the fake Media store provider in the static
 * media field and adds a camera resolver. answerWithPicture and answerWithGalleryPicture then play
 * the other app's side of a started-for-result intent, writing a solid-colour PNG from picture
 * that shownColor later reads back from a view. camera must run before either answer method, since
 * both read media.
 */
package com.garrario.shengyin.ui.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrario.shengyin.R;

import com.garrario.shengyin.TestEnv;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/** The parts of the device these screens lean on: the app set-up SyApplication does, the media store, camera and crop. */
final class Host {
    /**
     * The one colour every generated picture is filled with, so any view showing one of them reads
     * this value back at its centre pixel.
     */
    static final int PICTURE = Color.rgb(230, 80, 40);
    /**
     * Set by camera; until then it is null and the answer helpers cannot resolve rows.
     */
    static Media media;

    static Application initApp() {
        TestEnv.server();
        TestEnv.logout();
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs main-looper tasks due within one second of fake time, letting posted and briefly
        // delayed UI work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A program made on the server, with works (newest first, each 5 s long); returns its pid. */
    static int program(String token, String name, String... works) throws Exception {
        // The new program's id is the integer data field of the insert reply.
        int pid = TestEnv.post("v1/works/program/insert", "{\"tid\":1,\"program_name\":\"" + name + "\"}", token).getInt("data");
        for (String work : works) {
            int workId = TestEnv.post("v1/works/save_work", "{\"pid\":" + pid + ",\"work_name\":\"" + work + "\",\"work_describe\":\"开头\"}", token)
                    .getJSONObject("data").getInt("workId");
            // The duration is set straight on the server's record of the work, 5000 ms for each.
            TestEnv.server().works.get(workId).duration = 5000;
        }
        return pid;
    }

    /** Opens a program's page and waits for its header and works. */
    static ProgramDetailActivity open(int pid, int works) {
        ProgramDetailActivity detail = Robolectric.buildActivity(ProgramDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProgramDetailActivity.class).putExtra("pid", pid)).setup().get();
        TextView title = detail.findViewById(R.id.tv_program_name);
        ListView list = detail.findViewById(R.id.work_list_view);
        // Waits for a non-empty title and exactly works list rows; if the server holds a different
        // number of works, this wait never succeeds.
        TestEnv.waitUntil(() -> title.getText().length() > 0 && list.getChildCount() == works);
        return detail;
    }

    /** Media store, storage and a camera app, as on a phone. */
    static void camera(Application app) {
        // Storage must read as mounted for paths under it; registering under the MediaStore
        // authority routes the app's content resolver calls to Media.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        // Without a resolver entry for ACTION_IMAGE_CAPTURE the app would find no camera activity
        // to start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The other app (camera, crop) writes a picture to the intent's output and returns RESULT_OK. */
    static Intent answerWithPicture(Activity activity) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's id is the 1-based row the app inserted into Media, so id 3 maps to
        // paths.get(2).
        File file = new File(media.paths.get((int) ContentUris.parseId(out) - 1));
        // A path built from RELATIVE_PATH may name folders that do not exist yet, so they are made
        // before the 50x50 picture is written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), picture(50, 50));
        // The result has no data intent; the app must read the picture from the output URI it
        // passed.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        return started.intent;
    }

    /** The gallery: the user picks a picture that is in the media store. */
    static void answerWithGalleryPicture(Activity activity) throws Exception {
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // 80x60 keeps gallery pictures apart from the 50x50 camera ones by size, though the colour
        // is the same.
        File file = new File(activity.getExternalFilesDir(null), "gallery.png");
        Files.write(file.toPath(), picture(80, 60));
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        // With DATA set, the row stores the file's own path; the returned URI is what the gallery
        // answer carries as its data.
        Uri picture = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** A PNG in the one colour of every picture taken, cropped or picked here. */
    static byte[] picture(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so decoding yields PICTURE at every
        // pixel.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** The colour at the centre of the picture a view shows: an image view's bitmap, or the bitmap a CirclePic draws. */
    static int shownColor(View view) {
        Object shown = view instanceof ImageView ? ((ImageView) view).getDrawable() : ReflectionHelpers.getField(view, "mBitmap");
        Bitmap picture = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap() : shown instanceof Bitmap ? (Bitmap) shown : null;
        // Returns 0 when nothing is shown; Color.rgb gives alpha 0xFF, so no generated picture
        // reads as 0.
        return picture == null ? 0 : picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    /** Rows of the media store: each is a file path. */
    public static class Media extends ContentProvider {
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String path = values.getAsString(MediaStore.MediaColumns.DATA);
            if (path == null) {
                // Inserts without DATA build the path as the external storage directory, "/",
                // RELATIVE_PATH and DISPLAY_NAME joined; "Pictures/" and "a.jpg" give
                // .../Pictures/a.jpg, so RELATIVE_PATH needs its trailing slash.
                path = Environment.getExternalStorageDirectory() + "/" + values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                        + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            }
            paths.add(path);
            // The id equals the new list size, so the first insert gets id 1.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            // Every query returns one row with only the DATA column, holding the path for the
            // URI's id, whatever projection or selection is asked.
            cursor.addRow(new Object[]{paths.get((int) ContentUris.parseId(uri) - 1)});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every row is reported as a PNG.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Rows cannot be deleted or changed; both calls report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
