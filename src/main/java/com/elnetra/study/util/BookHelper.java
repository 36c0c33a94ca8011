/*
 * Opens downloaded books in FBReaderActivity and keeps two per-user lists in the "sp_user"
 * preferences through PrefsHelper: recently read book ids and saved knowledge points. A book is
 * found on disk as AppGlobals.filesDirPath/<id>.epub, and openBook and searchBook launch the
 * reader only when that file exists, then move the id to the front of the recent list. Recent ids
 * live in one comma-terminated string, while knowledge points are a Gson-serialized
 * MyKnowledgeBean under "knowledge_point_content". Adding to or changing either list posts an
 * EventBus event (RecentReadEvent or MyKnowledgeChangeEvent) so screens can reload. Two
 * screen-size helpers sit alongside.
 */
package com.elnetra.study.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.event.MyKnowledgeChangeEvent;
import com.elnetra.study.event.RecentReadEvent;
import com.elnetra.study.model.bean.KnowledgeContentBean;
import com.elnetra.study.model.bean.MyKnowledgeBean;
import com.elnetra.study.model.bean.MyKnowledgeBean.MyKnowledge;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.activity.FBReaderActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.book.SerializerUtil;

public class BookHelper {


    /**
     * Starts the reader with ACTION_SEARCH and the query as an extra, so it opens on a search
     * inside the book rather than at its start; when the file is absent nothing happens and no
     * message is shown.
     */
    public static void searchBook(Context context, String bookId, String query) {
        File file = new File(AppGlobals.filesDirPath, bookId + ".epub");
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            context.startActivity(
                    new Intent(context, FBReaderActivity.class)
                            .setData(uri)
                            .putExtra("aesKey", "")
                            .putExtra("book_id", bookId)
                            .putExtra("query",query)
                            .setAction(Intent.ACTION_SEARCH)
            );
            // Recorded only after a launch, so searching moves the book to the top of the recent
            // list just as openBook does.
            markRecentRead(context, bookId);
        }
    }

    /**
     * The size bits of screenLayout rise from small to xlarge, so a large or xlarge layout counts
     * as a tablet and normal or small does not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Pixels divided by dots per inch give each side in inches, and the diagonal follows by
     * Pythagoras: 1080 by 1920 pixels at 400 dpi gives 2.7 and 4.8 inches, and sqrt(7.29 + 23.04)
     * is about 5.51.
     */
    public static double getScreenDiagonalInches(Activity activity) {
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        double diagonalInches = Math.sqrt(x + y);
        return diagonalInches;

    }

    //==============================1.书籍相关===============================================================
    public static boolean isBookDownloaded(String bookId) {
        // Download state is judged only by the file's presence under the same id-based name every
        // opener here uses.
        File file = new File(AppGlobals.filesDirPath, bookId + ".epub");
        return file.exists();
    }

    public static void openBook(Context context, BookBean bookBean) {
        File file = new File(AppGlobals.filesDirPath, bookBean.id + ".epub");
        Log.e("open_book00 ", bookBean.id + "  " + file.getAbsolutePath());
        if (file.exists()) {
            // Opened by absolute path, then moved to the top of the recent list; a missing file
            // instead shows a toast saying the book is not downloaded.
            openEpub(file.getAbsolutePath(), context, bookBean.id);
            markRecentRead(context, bookBean.id);
        } else {
            ToastUtil.showToast("书籍未下载");
        }
    }

    /**
     * Reopens a book at a bookmark by passing both objects serialized through SerializerUtil;
     * FLAG_ACTIVITY_CLEAR_TOP brings back a reader already in the task, finishing activities above
     * it, rather than stacking another. Unlike openBook, it neither checks the file nor updates
     * the recent list.
     */
    public static void openBookmark(Context context, Book book, Bookmark bookmark, String bookId) {
        context.startActivity(
                new Intent(context, FBReaderActivity.class)
                        .setAction("android.fbreader.action.VIEW")
                        .putExtra("fbreader.book", SerializerUtil.serialize(book))
                        .putExtra("fbreader.bookmark", SerializerUtil.serialize(bookmark))
                        .putExtra("book_id", bookId)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        );
    }

    /**
     * No existence check here, so callers such as openBook check first; the empty aesKey extra
     * matches the one searchBook passes.
     */
    public static void openEpub(String epubPath, Context context, String bookId) {
        Log.e("open_epub ", epubPath);
        Uri uri = Uri.fromFile(new File(epubPath));
        Intent intent = new Intent(context, FBReaderActivity.class);
        intent.setData(uri);
        intent.putExtra("aesKey", "");
        intent.putExtra("book_id", bookId);
        context.startActivity(intent);
    }

    public static BookBean findBookById(String bookId) {
        // Linear scan of the in-memory AppGlobals.bookList; the first entry with an equal id wins
        // and null means no match.
        for (BookBean bookBean : AppGlobals.bookList) {
            if (bookBean.id.equals(bookId)) {
                return bookBean;
            }
        }
        return null;
    }


    //==========================2.已读相关========================================================
    public static void removeRecentRead(Context context, String bookId) {
        // Removes the id from "recent_read"; empty ids are ignored and post no event.
        if (!TextUtils.isEmpty(bookId)) {
            removeFromList(context, bookId, "recent_read");
            EventBus.getDefault().post(new RecentReadEvent());
        }
    }


    /**
     * 书籍放到最近阅读顶部
     */
    public static void markRecentRead(Context context, String bookId) {
        // Prepending also strips an earlier copy, so a reread book moves up instead of appearing
        // twice.
        prependIdToList(context, bookId, "recent_read");
        EventBus.getDefault().post(new RecentReadEvent());
    }

    public static List<String> getRecentReads(Context context) {
        // Ids come back newest first, in the order prependIdToList left them.
        return getIdList(context, "recent_read");
    }


    //==========================书架相关====================================================
    public static void prependIdToList(Context context, String id, String key) {
        // The stored list has the form "id,id,...," with a comma after every id, including the
        // last.
        String idListString = PrefsHelper.getUserString(context, key);
        if (TextUtils.isEmpty(idListString)) {
            idListString = "";
        } else {
            // Ids are matched whole, between commas, so removing "1" leaves "11," in place.
            if (idListString.contains(id)) {
                idListString = ("," + idListString).replace("," + id + ",", ",").substring(1);

            }
        }
        // Example: with "3,1," stored, prepending "1" first turns ",3,1," into ",3," and so "3,",
        // then writes "1,3,"; prepending "7" to an empty list writes "7,".
        PrefsHelper.putUserValue(context, key, id + "," + idListString);
    }

    public static void removeFromList(Context context, String id, String key) {
        String idListString = PrefsHelper.getUserString(context, key);
        if (!TextUtils.isEmpty(idListString) && !TextUtils.isEmpty(id)) {
            // Removal matches whole ids in the same way as prependIdToList.
            if (idListString.contains(id)) {
                // Example: removing "9" from "5,9," turns ",5,9," into ",5," and stores "5,";
                // removing the only id stores an empty string.
                idListString = ("," + idListString).replace("," + id + ",", ",").substring(1);
            }
            // Written back even when the id was not found, which leaves the list unchanged.
            PrefsHelper.putUserValue(context, key, idListString);
        }
    }

    public static List<String> getIdList(Context context, String key) {
        String idListString = PrefsHelper.getUserString(context, key);
        List<String> idList = new ArrayList<>();
        if (!TextUtils.isEmpty(idListString))
            idList = Arrays.asList(idListString.split(","));
        return idList;
    }


    /**
     * 我的知识点相关
     */

    /**
     * 是否有知识点
     */
    public static boolean hasKnowledgePoint(Context context, String pointStr) {
        // Matching is by exact pointStr equality; unparseable JSON or any failure while reading
        // the list is swallowed and reported as not present.
        final String kpcs = PrefsHelper.getUserString(context, "knowledge_point_content");
        if (!TextUtils.isEmpty(kpcs)) {
            try {
                MyKnowledgeBean myKnowledgeBean = new Gson().fromJson(kpcs, MyKnowledgeBean.class);

                List<MyKnowledge> myKnowledges = myKnowledgeBean.getDatas();
                for (MyKnowledge myKnowledge : myKnowledges) {
                    if (myKnowledge.getPointStr()
                            .equals(pointStr)) {
                        return true;
                    }
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * 增加知识点
     */
    public static void addKnowledgePoint(Context context, String pointStr) {
        // Same as adding with no content attached.
        addKnowledgePointWithContent(context, pointStr, null);
    }

    /**
     * 增加知识点（可附带内容）
     */
    public static void addKnowledgePointWithContent(Context context, String pointStr, KnowledgeContentBean pointContent) {
        // Duplicates are skipped, so each pointStr appears at most once in the stored list.
        if (hasKnowledgePoint(context, pointStr)) {
            return;
        }
        List<MyKnowledge> myKnowledges = new ArrayList<>();
        MyKnowledgeBean myKnowledgeBean = null;
        final String kpcs = PrefsHelper.getUserString(context, "knowledge_point_content");
        if (!TextUtils.isEmpty(kpcs)) {
            myKnowledgeBean = new Gson().fromJson(kpcs, MyKnowledgeBean.class);
        }
        if (myKnowledgeBean == null) {
            myKnowledgeBean = new MyKnowledgeBean();
        } else {
            // Reuses the parsed list so the new entry is appended after the existing ones, oldest
            // first.
            myKnowledges = myKnowledgeBean.getDatas();
        }
        MyKnowledge myKnowledge = new MyKnowledge(pointStr);
        if (pointContent != null) {
            myKnowledge.setContentBean(pointContent);
        }
        // Stamped with the current day, in the default locale, as a year-month-day string.
        myKnowledge.date = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        myKnowledges.add(myKnowledge);

        myKnowledgeBean.setDatas(myKnowledges);
        // Written through the application context to the same "sp_user" file that getUserString
        // reads, replacing the whole stored bean.
        PrefsHelper.putUserValueApp("knowledge_point_content", new Gson().toJson(myKnowledgeBean));

        // 发送提示
        EventBus.getDefault().post(new MyKnowledgeChangeEvent());
    }


    /**
     * 获取所有知识点
     */
    public static List<MyKnowledge> getKnowledgePoints(Context context) {
        // An empty list stands for nothing stored; otherwise the list is returned as Gson built
        // it.
        List<MyKnowledge> myKnowledges = new ArrayList<>();
        final String kpcs = PrefsHelper.getUserString(context, "knowledge_point_content");
        if (!TextUtils.isEmpty(kpcs)) {
            MyKnowledgeBean myKnowledgeBean = new Gson().fromJson(kpcs, MyKnowledgeBean.class);
            myKnowledges = myKnowledgeBean.getDatas();
        }
        return myKnowledges;
    }


    /**
     * 删除知识点
     */
    public static void removeKnowledgePoint(Context context, String pointStr) {
        final String kpcs = PrefsHelper.getUserString(context, "knowledge_point_content");
        if (!TextUtils.isEmpty(kpcs)) {
            MyKnowledgeBean myKnowledgeBean = null;
            try {
                myKnowledgeBean = new Gson().fromJson(kpcs, MyKnowledgeBean.class);
                List<MyKnowledge> myKnowledges = myKnowledgeBean.getDatas();
                int hasPos = -1;
                for (MyKnowledge myKnowledge : myKnowledges) {
                    if (myKnowledge.getPointStr().equals(pointStr)) {
                        // Each match overwrites hasPos, so at most one entry is removed per call.
                        hasPos = myKnowledges.indexOf(myKnowledge);
                    }
                }
                if (hasPos >= 0) {
                    myKnowledges.remove(hasPos);
                }
                // The bean is written back even when nothing matched; parse errors are swallowed
                // and leave the store untouched, and unlike adding, no MyKnowledgeChangeEvent is
                // posted.
                PrefsHelper.putUserValueApp("knowledge_point_content", new Gson().toJson(myKnowledgeBean));
            } catch (Exception e) {

            }
        }
    }


}
