/*
 * Helpers for an app update flow. They show an animated update dialog, build a local file name for
 * a downloaded APK from its URL, hand that file to the system package installer, and turn byte
 * counts into short size labels. The methods share no state and can be called independently.
 */
package com.dalterio.module.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dalterio.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description 版本更新的工具类
 */

public class UpdateUtils {

    /**
     * 更新版本的弹窗
     * @param forceUpdate 是否强制更新 true = 是
     */
    public static void showUpdateDialog(Context context, boolean forceUpdate, String downLoadUrl, String message,  UpdateDialog.UpdateDialogCallback callback) {
        UpdateDialog updateDialog = new UpdateDialog(context, forceUpdate,downLoadUrl, message,callback);
        updateDialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }


    /**
     * 获取保存的APP名字
     */
    public static String getApkFileName(Context context, String downloadUrl){
        String apkName = "";
        // Keeps the text after the last slash. If there is no slash, lastIndexOf gives -1, so the
        // whole URL is kept. A trailing slash gives an empty string.
        String str = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        if (!TextUtils.isEmpty(str)){
            // Removes non-word characters, then every "apk" substring, then appends ".apk". For
            // example, "app-v1.2.apk" becomes "appv12apk", then "appv12", then "appv12.apk".
            apkName = str.replaceAll("[^\\w]", "").replaceAll("apk","")+".apk";
        } else {
            // Used when the URL ends with a slash, so the name comes from the current time
            // instead.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            apkName =  simpleDateFormat.format(new Date())+"_update.apk";
        }
        return apkName;
    }


    /**
     * 安装APK，适配版本
     *
     * @param context 上下文
     * @param file    文件
     */
    public static void installApk(Context context, File file) {
        // A null or missing file returns silently, and no installer is launched.
        if (!isFileExists(file)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // Below Android 7.0 a file Uri is used. From 7.0 on, a content Uri from FileProvider is
        // used instead, and its authority must match a provider declared in the manifest.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {// 适配Android 7.0
            String authority = context.getApplicationContext().getPackageName() + ".rastar.fileprovider";
            uri = FileProvider.getUriForFile(context.getApplicationContext(), authority, file);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加這一句表示對目標應用臨時授權該Uri所代表的文件
        }
        context.getApplicationContext().grantUriPermission(context.getApplicationContext().getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 判断文件是否存在
     *
     * @param file 文件
     * @return {@code true}: 存在<br>{@code false}: 不存在
     */
    private static boolean isFileExists(final File file) {
        return file != null && file.exists();
    }

    /**
     * 格式化文件大小
     *
     * @param size 文件大小
     * @return String
     */
    public static String formatSize(long size) {
        // Integer division truncates, so 1572864 bytes gives "1MB".
        if (size >= (1024 * 1024 * 1024)) {
            return size / (1024L * 1024 * 1024) + "GB";
        } else if (size >= (1024 * 1024)) {
            return (int) (size) / (1024 * 1024) + "MB";

        } else if (size >= 1024) {
            return (int) (size) / 1024 + "KB";
        } else {
            return (int) size + "B";
        }
    }


}
