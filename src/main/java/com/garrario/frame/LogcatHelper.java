/*
 * Saves this app's logcat output to a file in a per-app logs folder. A lazily created singleton
 * works out and creates the folder once and records the process id. start() hands both to a
 * LogDumper thread, and stop() tells that thread to end and drops it, so the next start() writes a
 * new file. The dumper runs a logcat command, copies each non-empty output line that contains the
 * pid, and then destroys the process and closes the reader and the file.
 */
package com.garrario.frame;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 把当前进程的日志保存到本地
 */

public class LogcatHelper {

    private static String pathLogcat;
    /**
     * Volatile so that double-checked locking in newInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile LogcatHelper mInstance;
    /**
     * Set by the running dumper and cleared in its finally block only while it still points to
     * that dumper's own process.
     */
    private Process logcatProc;
    private LogDumper mLogDumper;
    /**
     * Written by each LogDumper constructor and read by its run(), so the latest dumper built sets
     * the command.
     */
    String cmds = null;         //命令行命令字符串
    private int mPid;
    public static final String TAG = "LogcatHelper";

    private LogcatHelper(Context context) {
        init(context);
        mPid = android.os.Process.myPid();
    }

    /**
     * Only the first call uses context; later calls return the same instance and ignore their
     * argument.
     */
    public static LogcatHelper newInstance(Context context) {
        if (mInstance == null) {
            synchronized (LogcatHelper.class) {
                if (mInstance == null) {
                    mInstance = new LogcatHelper(context);
                }
            }
        }
        return mInstance;
    }

    private void init(Context context) {
        // API 30 and above write under the app's own external Documents folder; older versions use
        // shared storage root, then package name, then logs.
        if (Build.VERSION.SDK_INT > 29) {
            pathLogcat = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/logs";
        } else {
            //1.在SDcard 创建文件目录
            pathLogcat = Environment.getExternalStorageDirectory().getPath() + File.separator + context.getPackageName() + File.separator + "logs";
        }
        Log.e(TAG, "pathLogcat:" + pathLogcat);
        File file = new File(pathLogcat);
        // If the folder cannot be made, the dumper's FileOutputStream fails, outputStream stays
        // null and run() writes nothing.
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders.
            file.mkdirs();
        }

    }

    public void start() {
        // Builds a dumper, and so a new file, only when none exists, which is the case after
        // stop().
        if (mLogDumper == null) {
            //2.启动时创建一个新的文件
            mLogDumper = new LogDumper(String.valueOf(mPid), pathLogcat);
        }
        mLogDumper.start();
    }

    public void stop() {
        if (mLogDumper != null) {
            // Only sets the flag; the thread ends at its next loop check, not right away.
            mLogDumper.stopLogs();
            mLogDumper = null;
        }
    }

    private class LogDumper extends Thread {

        private BufferedReader mReader = null;
        private boolean mIsRunning = true;
        private String mPid;
        private FileOutputStream outputStream = null;


        /**
         * @param pid    当前PID
         * @param dir    日志文件所在目录
         */
        public LogDumper(String pid, String dir) {
            mPid = pid;
            //用时间戳命名，为了生成的文件名不重复
            String name = "kameng-shengyin-log" + System.currentTimeMillis() + ".log";
            try {
                outputStream = new FileOutputStream(new File(dir, name));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            cmds = "logcat  | grep \"(" + mPid + ")\"";
        }

        public void stopLogs() {
            mIsRunning = false;
        }

        @Override
        public void run() {
            Process proc = null;
            try {
                proc = Runtime.getRuntime().exec(cmds);
                logcatProc = proc;
                mReader = new BufferedReader(new InputStreamReader(proc.getInputStream()), 1024);
                String line = null;
                // The flag is checked before each read and again after it, so a line read after
                // stopLogs() is not written.
                while (mIsRunning && (line = mReader.readLine()) != null) {
                    if (!mIsRunning) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // Plain substring match, so pid 123 also keeps lines that contain 1234.
                    if (outputStream != null && line.contains(mPid)) {
                        outputStream.write((line + "\n").getBytes());
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The process is destroyed first so logcat stops writing, then the reader and the
                // file are closed.
                if (proc != null) {
                    proc.destroy();
                    if (logcatProc == proc) {
                        logcatProc = null;
                    }
                }
                if (mReader != null) {
                    try {
                        mReader.close();
                        mReader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    outputStream = null;
                }
            }
        }
    }
}
