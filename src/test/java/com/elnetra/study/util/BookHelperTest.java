/*
 * Robolectric tests of the rules BookHelper keeps in the user's preferences: a recent-read id list
 * that moves a marked id to the front, and a store of knowledge points that ignores a second add
 * with the same id and can be queried and removed by id or text.
 */
package com.elnetra.study.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elnetra.study.model.bean.KnowledgeContentBean;
import com.elnetra.study.model.bean.MyKnowledgeBean.MyKnowledge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The rules of jobs 17-27 kept in BookHelper: the recent-read id list and the stored knowledge points. */
@RunWith(RobolectricTestRunner.class)
public class BookHelperTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void recentReadKeepsEachIdWhole() {
        // The stored list ends in a trailing comma and holds "11", which contains "1". Marking "1"
        // gives [1, 11, 2], so "11" is not taken for "1". Marking "2" then moves it to the front,
        // giving [2, 1, 11].
        PrefsHelper.putUserValue(context, "recent_read", "11,2,");
        BookHelper.markRecentRead(context, "1");
        assertEquals(Arrays.asList("1", "11", "2"), BookHelper.getRecentReads(context));
        BookHelper.markRecentRead(context, "2");
        assertEquals(Arrays.asList("2", "1", "11"), BookHelper.getRecentReads(context));
        // removeRecentRead takes the id off the list.
        BookHelper.removeRecentRead(context, "1");
        assertEquals(Arrays.asList("2", "11"), BookHelper.getRecentReads(context));
    }

    @Test
    public void knowledgePointsAreAddedOnceReadBackAndRemoved() {
        BookHelper.addKnowledgePointWithContent(context, "1",
                new KnowledgeContentBean("1", "101", "山水诗话", "林清", "", "第一章", "诗中的意象", "意象"));
        // A second add with the id "1" and null content changes nothing, so after three calls only
        // two points are stored.
        BookHelper.addKnowledgePointWithContent(context, "1", null);
        BookHelper.addKnowledgePoint(context, "对仗");

        List<MyKnowledge> points = BookHelper.getKnowledgePoints(context);
        assertEquals(2, points.size());
        assertEquals("山水诗话", points.get(0).getContentBean().book_name);
        assertEquals("意象", points.get(0).getContentBean().pointStr);
        assertTrue(BookHelper.hasKnowledgePoint(context, "对仗"));

        // Removing "1" leaves 对仗 as the first stored point.
        BookHelper.removeKnowledgePoint(context, "1");
        assertFalse(BookHelper.hasKnowledgePoint(context, "1"));
        assertEquals("对仗", BookHelper.getKnowledgePoints(context).get(0).getPointStr());
    }
}
