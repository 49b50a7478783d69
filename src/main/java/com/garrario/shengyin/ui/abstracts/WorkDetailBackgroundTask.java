/*
 * Runs doInBackground on a fresh thread for each execute call, then posts the returned list to
 * onPostExecute on the activity's UI thread. Calls are not serialised: two execute calls run in
 * parallel, and their onPostExecute calls can arrive in either order.
 */
package com.garrario.shengyin.ui.abstracts;

import android.app.Activity;

import com.garrario.shengyin.ui.myinterface.LrcEntryInterface;

import java.util.List;

public abstract class WorkDetailBackgroundTask<S, I extends Number, L extends List<LrcEntryInterface>> {
    private static final String TAG = "BackgroundTask";
    private Activity activity;

    public WorkDetailBackgroundTask(Activity activity) {
        this.activity = activity;
    }

    private void startBackground(final String mainLrcText) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If this throws, the worker thread ends and no onPostExecute follows.
                final List<LrcEntryInterface> lrcEntries = doInBackground(mainLrcText);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(lrcEntries);
                    }
                });
            }
        }).start();
    }

    public void execute(String mainLrcText) {
        startBackground(mainLrcText);
    }

    public abstract List<LrcEntryInterface> doInBackground(String mainLrcText);

    public abstract void onPostExecute(List<LrcEntryInterface> lrcEntries);
}
