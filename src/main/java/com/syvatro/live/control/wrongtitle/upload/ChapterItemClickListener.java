/*
 * Toggles one chapter in the selected map of whichever picker owns the tapped view, found through
 * the view's context. The map goes from chapter id to chapter name. The listener then updates that
 * picker's confirm button, and in the version-and-chapter picker also its selection bar, before
 * redrawing the list.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.graphics.Color;
import android.view.View;
import android.widget.BaseAdapter;

import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.domain.wrongtitle.Chapter;

import java.util.HashMap;

/**
 * A tap on a chapter selects it or, when selected, drops it; confirm is enabled while any chapter
 * is selected.
 */
class ChapterItemClickListener extends OnSingleClickListener {

    /**
     * The field is typed as BaseAdapter so that either picker's chapter adapter fits; the only
     * call made on it is notifyDataSetChanged.
     */
    private final BaseAdapter adapter;
    private final Chapter chapter;

    ChapterItemClickListener(ChoiceChapterActivity.ChapterAdapter adapter, Chapter chapter, int position) {
        this.adapter = adapter;
        this.chapter = chapter;
    }

    ChapterItemClickListener(ChoiceVersionChapterActivity.ChapterAdapter adapter, Chapter chapter) {
        this.adapter = adapter;
        this.chapter = chapter;
    }

    @Override
    public void onSingleClick(View v) {
        // A context of neither type changes no selection, but the list is still redrawn.
        if (v.getContext() instanceof ChoiceChapterActivity) {
            ChoiceChapterActivity activity = (ChoiceChapterActivity) v.getContext();
            toggle(activity.selectedChapters);
            activity.sureButton.setEnabled(!activity.selectedChapters.isEmpty());
        } else if (v.getContext() instanceof ChoiceVersionChapterActivity) {
            ChoiceVersionChapterActivity activity = (ChoiceVersionChapterActivity) v.getContext();
            toggle(activity.selectedChapters);
            boolean any = !activity.selectedChapters.isEmpty();
            activity.sureButton.setEnabled(any);
            // The bar follows the count: selecting two chapters gives "已选择2个章节" on "#00D078", and
            // removing both gives "未选择" on "#CCCCCC".
            activity.selectLayout.setBackgroundColor(Color.parseColor(any ? "#00D078" : "#CCCCCC"));
            activity.selectText.setText(any ? "已选择" + activity.selectedChapters.size() + "个章节" : "未选择");
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(HashMap<Integer, String> selected) {
        // A chapter is removed only when the stored name equals its name. A chapter with a null
        // name therefore never counts as selected and is put again on every tap, and an entry with
        // the same id but a different name is overwritten.
        if (chapter.getName() != null && chapter.getName().equals(selected.get(chapter.getId()))) {
            selected.remove(chapter.getId());
        } else {
            selected.put(chapter.getId(), chapter.getName());
        }
    }
}
