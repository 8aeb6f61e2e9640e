/*
 * Downloads an APK on a background thread while a progress dialog runs on the UI thread, then
 * launches the system installer. downFile builds the dialog and a Handler, clears the download
 * folder, streams the file to APK_NAME.temp, renames it to APK_NAME.apk and posts back to the UI
 * thread, where update checks install permission and updateApk fires the install intent. The
 * cancel flag is the state both threads share: the dialog button sets it and the download loop
 * reads it after each chunk. pBar, handler1 and the flag live on the one instance from
 * getUpdataAppClass, so each downFile call replaces them.
 */
package com.xm.sunxingzheapp.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.tools.ImageTool;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.Tools;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdataAppClass {
    /**
     * Base name shared by the temporary and final download files; the download and the installer
     * both build their paths from it.
     */
    public static String APK_NAME = "";//文件名
    private static UpdataAppClass up;

    /**
     * Handler bound to the thread that called downFile; the worker posts dialog and callback work
     * through it.
     */
    public Handler handler1;

    public ProgressDialog pBar;

    /**
     * Written by the dialog's cancel button on the UI thread and read by the download thread,
     * which is why the accessors are synchronized.
     */
    private boolean isQuxiao;

    /**
     * Set to true once the install intent has been launched.
     */
    public boolean isIntent = false;

    public synchronized void setQuxiao(boolean isQuxiao) {
        this.isQuxiao = isQuxiao;
    }

    public synchronized boolean isQuxiao() {
        return isQuxiao;
    }

    private UpdataAppClass() {

    }

    /**
     * Lazily creates the single instance; synchronized so two callers cannot create two.
     */
    public synchronized static UpdataAppClass getUpdataAppClass() {
        if (up == null) {
            up = new UpdataAppClass();
        }
        return up;
    }

    /**
     * Must run on a thread with a Looper, normally the UI thread, because it creates the
     * ProgressDialog and calls new Handler() there. in receives run(null) on success and
     * errorOrCacle on cancel or failure; isFinish decides whether the activity closes after the
     * installer is launched.
     */
    public void downFile(final String url, final Activity activity, final HandlerInterFace in, final boolean isFinish) {
        pBar = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle("正在下载");
        pBar.setMessage("请稍候...");
        pBar.setProgress(0);
        // 设置ProgressDialog 是否可以被取消
        pBar.setCancelable(false);
        // Resets a flag left by an earlier cancelled download before the new one starts.
        setQuxiao(false);
        pBar.setButton(DialogInterface.BUTTON_POSITIVE, "取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The worker notices the flag on its next chunk, deletes the temp file and
                        // stops; this callback itself closes the dialog and reports the cancel.
                        setQuxiao(true);//点击取消正在下载操作
                        handler1.post(new Runnable() {

                            @Override
                            public void run() {
                                pBar.cancel();
                                if (in != null) {
                                    in.errorOrCacle();
                                }
                            }
                        });

                    }
                });
        pBar.show();

        // handler1 is assigned before the worker starts, so every post from the worker finds it
        // set.
        handler1 = new Handler();
        ThreadPoolFactory.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                long start = System.currentTimeMillis();
                Log.d("time1", start + "");
                // Empties the folder first so only the file from this download remains in it.
                deleteAllFiles(MyAppcation.getMyAppcation().getExternalFilesDir("myapk"));
                File f = new File(MyAppcation.getMyAppcation().getExternalFilesDir("myapk") + "/", APK_NAME + ".temp");
                HttpURLConnection con = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // 创建一个URL对象
                    URL url1 = new URL(url);
                    con = (HttpURLConnection) url1.openConnection();
                    // getContentLength gives -1 when the server sends no length; any value of 0 or
                    // less takes the error branch below, since the progress bar needs a maximum.
                    int total_size = con.getContentLength();
                    if (total_size > 0) {
                        pBar.setMax(total_size);
                        is = con.getInputStream();
                        if (is != null) {
                            fos = new FileOutputStream(f);
                            byte[] buf = new byte[4096];
                            int ch = -1;
                            int process = 0;
                            int times = 0;
                            while ((ch = is.read(buf)) != -1) {
                                if (!isQuxiao()) {
                                    fos.write(buf, 0, ch);
                                    process += ch;
                                    float allSize = (total_size / 1024.0f) / 1024.0f;
                                    float thisSize = (process / 1024.0f) / 1024.0f;

                                    float per = thisSize / allSize;
                                    Log.d("per", per + "");
                                    // times runs from 0 to 20, so the dialog is updated once every
                                    // 21 chunks, at most 86016 bytes. With total_size 10485760,
                                    // after 86016 bytes it shows 0.08M/10.00M.
                                    if (times == 20) {
                                        pBar.setProgress(process);
                                        pBar.setProgressNumberFormat(String.format("%.2fM/%.2fM", thisSize, allSize));
                                        times = 0;
                                    } else {
                                        times++;
                                    }
                                } else {
                                    // On cancel the partial file is removed and the loop ends
                                    // without writing the current chunk.
                                    if (f != null && f.isFile()) {
                                        f.delete();
                                    }
                                    break;
                                }
                            }
                        }
                        // Only an uncancelled download is closed, renamed from .temp to .apk and
                        // reported; the rename comes after the loop, so the .apk name appears only
                        // for a complete file.
                        if (!isQuxiao()) {
                            fos.flush();
                            if (fos != null) {
                                fos.close();
                            }
                            if (f != null && f.isFile()) {
                                f.renameTo(new File(MyAppcation.getMyAppcation().getExternalFilesDir("myapk") + "/", APK_NAME + ".apk"));
                            }
                            long end = System.currentTimeMillis();
                            Log.d("time2", end - start);
                            // Closes the dialog, reports success and starts the install step on
                            // the UI thread.
                            handler1.post(new Runnable() {
                                public void run() {
                                    pBar.cancel();
                                    if (in != null) {
                                        in.run(null);
                                    }
                                    update(activity, isFinish);
                                }
                            });
                        }

                    } else {
                        handler1.post(new Runnable() {
                            public void run() {
                                pBar.cancel();
                                if (in != null) {
                                    in.errorOrCacle();
                                }
                                Tools.showMessage("解析包出错，请联系客服!");
                            }
                        });

                    }

                } catch (Exception e1) {
                    // Any failure, from the URL to the rename, deletes the partial file; the error
                    // callback is skipped after a cancel because the cancel button has already
                    // reported it.
                    if (f != null && f.isFile()) {
                        f.delete();
                    }
                    if (!isQuxiao()) {
                        handler1.post(new Runnable() {
                            public void run() {
                                pBar.cancel();
                                if (in != null) {
                                    in.errorOrCacle();
                                }
                            }
                        });
                    }
                } finally {
                    // Releases the streams and the connection on every path, including cancel and
                    // failure.
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }

        });

    }

    /**
     * Closes c if present and only logs an IOException, so cleanup in finally cannot throw from
     * here.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                MyException.printStackTrace(e);
            }
        }
    }

    /**
     * Callback for downFile: run(null) after a finished download, errorOrCacle after a cancel or a
     * failure.
     */
    public interface HandlerInterFace {
        //下载成功的回调接口
        void run(Message msg);

        //下载取消或者失败的回调接口
        void errorOrCacle();
    }


    /***
     * 删除文件夹中文件
     *
     * @param root 删除的路径File
     */
    public static void deleteAllFiles(File root) {
        // listFiles returns null for a plain file or a path that does not exist, so the recursive
        // call made on each plain file below does nothing and delete then removes the file.
        File files[] = root.listFiles();
        if (files != null)
            for (File f : files) {
                // Folders are emptied first because File.delete removes only an empty directory;
                // root itself is kept.
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                        MyException.printStackTrace(e);
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                            MyException.printStackTrace(e);
                        }
                    }
                }
            }
    }


    /**
     * On Android 8.0 and later installing another APK needs the unknown-sources permission;
     * without it the settings screen is opened and the install intent follows straight away,
     * without waiting for the user's choice.
     */
    public void update(Activity activity, boolean isFinish) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = activity.getPackageManager().canRequestPackageInstalls();
            if (b) {
                updateApk(activity, isFinish);
            } else {
                //请求安装未知应用来源的权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                updateApk(activity, isFinish);
            }
        } else {
            updateApk(activity, isFinish);
        }
    }

    private void updateApk(Activity activity, boolean isFinish) {
        isIntent = true;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = ImageTool.getUriForFile(activity, new File(MyAppcation.getMyAppcation().getExternalFilesDir("myapk") + "/", APK_NAME + ".apk"));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(MyAppcation.getMyAppcation().getExternalFilesDir("myapk") + "/", APK_NAME + ".apk")), "application/vnd.android.package-archive");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // When isFinish is true the calling activity closes after the installer is launched.
        if (isFinish) {
            activity.finish();
        }
    }
}
