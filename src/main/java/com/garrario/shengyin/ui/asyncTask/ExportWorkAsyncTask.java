/*
 * Exports a work in the background in two steps on the callback, encodeWork(3) and then sendEmail,
 * while a waiting dialog is shown and the export button's text carries a percentage. Each step
 * returns an error message, and an empty one means success. The first non-empty message is kept in
 * errMsg and the task cancels itself, so onCancelled shows it through showToast and exportOk does
 * not run. setHandleEvent must be called before execute.
 */
package com.garrario.shengyin.ui.asyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;

import com.garrario.shengyin.ui.widgets.dialog.loadingDialog.ChrDialog;

public class ExportWorkAsyncTask extends AsyncTask<String,Integer,Boolean> {
    private static final String TAG = "SaveWorkAsyncTask";

    private Context context;
    private ChrDialog chrDialog;
    private Button exportBut;
    private int cancelType;
    private String errMsg = "";
    private String newProjectPath;
    private HandleEvent handleEvent;

    /**
     * Public wrapper around the protected publishProgress, so outside code can push a percentage
     * to the button text while the task runs.
     */
    public void setProgress(int progress) {
        publishProgress(progress);
    }

    public ExportWorkAsyncTask(Context context, ChrDialog chrDialog,Button exportBut) {
        this.context = context;
        this.chrDialog = chrDialog;
        this.exportBut = exportBut;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        chrDialog.show();
        exportBut.setText("正在导出…" + "(0%)");
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        //1、编码
        errMsg = handleEvent.encodeWork(3);
        // A null message would throw here, so a callback must return an empty string to mean
        // success.
        if (!errMsg.isEmpty()) {
            cancel(true);
            return false;
        }
        // Shows 100% once encoding finishes, while the email is still being sent.
        publishProgress(100);

        //2、发送邮件
        errMsg = handleEvent.sendEmail();
        if (!errMsg.isEmpty()) {
            cancel(true);
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean isOk) {
        super.onPostExecute(isOk);
        Log.e(TAG, "isOk的值:" + isOk);
        if (chrDialog.isShowing()) {
            //结束等待框
            chrDialog.dismiss();
        }
        // 结束导出流程并在界面显示结果
        handleEvent.exportOk();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        exportBut.setText("正在导出…" + "(" + values[0] + "%)");
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (chrDialog.isShowing()) {
            //结束等待框
            chrDialog.dismiss();
        }
        handleEvent.showToast(errMsg);
    }

    public void setHandleEvent(HandleEvent handleEvent) {
        this.handleEvent = handleEvent;
    }

    public interface HandleEvent {

        /***
         * 对作品编码
         * */
        String encodeWork(int encodeType);

        /***
         * 发送邮件
         * */
        String sendEmail();

        /***
         * 发送邮件完毕后的操作
         * */
        void exportOk();

        /***
         * 显示土司
         * */
        void showToast(String errMsg);
    }
}
