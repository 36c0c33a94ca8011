package com.elnetra.study.app;

import com.elnetra.study.model.sql_bean.BookBean;

import org.geometerplus.fbreader.book.Bookmark;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide values shared between screens; the folders are set by BaseApplication and the
 * label by BaseActivity.loadUserInfo / BaseFragment.initUser.
 */
public class AppGlobals {

    /** Folder of the user database and the "<bookId>.epub" files. */
    public static String filesDirPath;
    /** The same folder as filesDirPath under the name the download screens use. */
    public static String filesDir;
    /** Folder of the downloaded learning files. */
    public static String learnDataPath;
    /** All books of the student, filled by the "全部" book tab. */
    public static List<BookBean> bookList = new ArrayList<>();
    /** The note handed from a note list to its detail screens. */
    public static Bookmark currentBookmark;
    /** The user id the web pages receive as studentId. */
    public static String currentLabel;
    /** Large screen or tablet. */
    public static boolean ready;
    /** Tab the last scan started from: 1 books, 2 resources. */
    public static int selectedIndex;
}
