/*
 * One shared instance shows a plain list dialog of three chapter actions and forwards the tapped
 * row to the caller's listener. The mode argument changes neither the list nor the routing.
 */
package com.elnetra.study.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Menu of a chapter: self-test, learning data, knowledge points.
 */
public class ChapterActionDialog {

    private static final ChapterActionDialog INSTANCE = new ChapterActionDialog();

    private ChapterActionDialog() {
    }

    public static ChapterActionDialog getInstance() {
        return INSTANCE;
    }

    /**
     * @param mode 1 local book, 2 resource book; both offer the same three actions.
     */
    public void show(Context context, int mode, ChapterActionListener listener) {
        String[] actions = {"自测题", "学习资料", "知识点"};
        new AlertDialog.Builder(context)
                .setItems(actions, (dialog, which) -> {
                    // which is the index of the tapped row: 0 goes to self-test and 1 to learning
                    // data; any other index, here only 2, goes to knowledge points.
                    switch (which) {
                        case 0:
                            listener.onSelfTest();
                            break;
                        case 1:
                            listener.onLearnData();
                            break;
                        default:
                            listener.onKnowledgePoint();
                            break;
                    }
                })
                .show();
    }

    /**
     * One callback per row; the listener is held only by the click handler of the dialog being
     * shown.
     */
    public interface ChapterActionListener {
        void onSelfTest();

        void onLearnData();

        void onKnowledgePoint();
    }
}
