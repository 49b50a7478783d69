/*
 * Runs doInBackground on a new worker thread for each execute call, then passes the returned list
 * to onPostExecute on the activity's UI thread through runOnUiThread. If doInBackground throws,
 * the worker thread ends and onPostExecute is not called.
 */
package com.garrario.shengyin.ui.abstracts;

import android.app.Activity;

import com.garrario.shengyin.ui.myinterface.LrcEntryInterface;

import java.util.List;

public abstract class BackgroundTask<S, I extends Number, L extends List<LrcEntryInterface>> {
    private static final String TAG = "BackgroundTask";
    /**
     * Used only to post the result back to the UI thread; the running worker holds this object,
     * and so the activity, until it finishes.
     */
    private Activity activity;

    public BackgroundTask(Activity activity) {
        this.activity = activity;
    }

    private void startBackground(final String mainLrcText) {
        new Thread(new Runnable() {
            @Override
            public void run() {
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
