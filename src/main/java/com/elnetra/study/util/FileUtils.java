package com.elnetra.study.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * File helpers for the downloaded learning files.
 */
public class FileUtils {

    /**
     * The extension with its dot, e.g. ".pdf"; "" when there is none.
     */
    public static String getFileSuffix(String fileName) {
        // lastIndexOf takes the last dot: "a.tar.gz" gives ".gz", "name." gives ".", and null
        // gives "".
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    /**
     * 1 word, 2 excel, 3 ppt, 4 pdf, 5 txt, 6 image, 7 archive, 8 video, 0 anything else.
     */
    public static int getIconIndex(String fileName) {
        // Locale.ROOT keeps lower-casing independent of the device language, so ".PDF" and ".pdf"
        // both match.
        switch (getFileSuffix(fileName).toLowerCase(Locale.ROOT)) {
            case ".doc":
            case ".docx":
                return 1;
            case ".xls":
            case ".xlsx":
                return 2;
            case ".ppt":
            case ".pptx":
                return 3;
            case ".pdf":
                return 4;
            case ".txt":
                return 5;
            case ".jpg":
            case ".jpeg":
            case ".png":
            case ".gif":
            case ".bmp":
                return 6;
            case ".rar":
            case ".zip":
            case ".7z":
                return 7;
            case ".mp4":
            case ".avi":
            case ".mov":
                return 8;
            default:
                return 0;
        }
    }

    /**
     * Same mapping as getIconIndex.
     */
    public static int getFileTypeIndex(String fileName) {
        return getIconIndex(fileName);
    }

    /**
     * Opens the file in an app that views its type.
     */
    public static void openFile(Context context, File file) {
        String extension = getFileSuffix(file.getName());
        // MimeTypeMap expects the extension without its dot. An unknown extension yields null.
        String type = extension.isEmpty() ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1).toLowerCase(Locale.ROOT));
        // From Android 7 a file:// URI may not leave the app.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // Without this grant, the receiving app cannot read a content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("没有可以打开该文件的应用");
        }
    }
}
