/*
 * Saves a work in the background in two steps on the callback, encodeMp3 and then
 * createNewProject, while a progress dialog shows a round progress bar. Encoding reports
 * percentages through encodeMp3Progress, and the bar is set to 100 once encoding returns. If a
 * step fails, cancelType records which one (1 for encoding, 2 for project creation) and the task
 * cancels itself, so onCancelled passes that code to showToast. On success, onPostExecute
 * dismisses the dialog and calls requestUpdateInfo.
 */
package com.garrario.shengyin.ui.asyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.dialog.progressDialog.ProgressDialog;
import com.garrario.shengyin.ui.widgets.view.RoundProgressBar;

public class SaveWorkAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
    private static final String TAG = "SaveWorkAsyncTask";

    private Context context;
    private ProgressDialog progressDialog;
    private final RoundProgressBar roundProgressBar;
    /**
     * Stays 0 unless a step fails, so a cancel from outside reaches showToast with 0.
     */
    private int cancelType;
    private String newProjectPath;
    private HandleEvent handleEvent;

    /**
     * Public wrapper around the protected publishProgress, for code that reports encoding
     * progress.
     */
    public void encodeMp3Progress(int progress) {
        publishProgress(progress);
    }

    public SaveWorkAsyncTask(Context context, ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
        roundProgressBar = progressDialog.findViewById(R.id.rd_progress);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.e(TAG, "方法_______onPreExecute()_______执行所在线程_________" + Thread.currentThread().getName() + "______________");
        // Reset before showing, so a reused dialog does not start from an earlier run's value.
        roundProgressBar.setProgress(0);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        //1、编码
        boolean isOk = handleEvent.encodeMp3();
        if (!isOk) {
            cancelType = 1;
            cancel(true);
            return false;
        }
        publishProgress(100);

        //2、本地创建新的作品文件
        boolean isNew = handleEvent.createNewProject();
        Log.e(TAG, "isNew:" + isNew);
        if (!isNew) {
            cancelType = 2;
            cancel(true);
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean isOk) {
        super.onPostExecute(isOk);
        Log.e(TAG, "isOk的值:" + isOk);
        if (progressDialog.isShowing()) {
            //结束进度条对话框
            progressDialog.dismiss();
        }
        // 结束保存流程并在界面显示结果
        handleEvent.requestUpdateInfo();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Skips the update when the bar already shows this value, as with repeated equal
        // percentages.
        if(roundProgressBar.getProgress() == values[0]) {
            return;
        }
        roundProgressBar.setProgress(values[0]);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (progressDialog.isShowing()) {
            //结束进度条对话框
            progressDialog.dismiss();
        }
        handleEvent.showToast(cancelType);
    }

    public void setHandleEvent(HandleEvent handleEvent) {
        this.handleEvent = handleEvent;
    }

    public interface HandleEvent {

        /***
         * 创建新文件工程
         * */
        boolean createNewProject();

        /***
         * 编码
         * */
        boolean encodeMp3();

        /***
         * 更新信息中心
         * */
        void requestUpdateInfo();

        /***
         * 显示土司
         * */
        void showToast(int type);
    }
}
