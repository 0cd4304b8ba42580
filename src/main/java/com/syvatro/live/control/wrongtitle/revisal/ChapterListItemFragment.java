/*
 * Shows one mastery list of chapters (unmastered for type 0, mastered otherwise) in a
 * RecyclerView, built from the arguments that newInstance stores and onCreate reads back.
 * onActivityCreated turns dp sizes into pixels, then wires a layout manager that can block
 * vertical scrolling, the adapter, and a scroll listener that reports negative scroll offsets to
 * the listener. The adapter shows either one placeholder row or one row per chapter, wraps titles
 * into 16-character lines, and pads the last row with a fill view sized from an estimate of the
 * total content height. In select mode, setSelectMode, bindItem and the click handler all share
 * the selectedItems list. setData needs the adapter, so it works only between onActivityCreated
 * and onDestroyView.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welvitor.player.util.DisplayUtil;
import com.calrivel.student.R;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.domain.wrongtitle.ChapterIsGraspList;

import java.util.ArrayList;

/**
 * 按掌握状态显示的章节列表页
 */
public class ChapterListItemFragment extends BaseFragment {

    /**
     * Set in onActivityCreated and cleared in onDestroyView; computeScrollOffset and scrollListBy
     * read it.
     */
    RecyclerView recyclerView;

    //控制列表是否可以纵向滚动
    boolean enabled = true;

    /**
     * Read from the "type" argument in onCreate; it picks the empty-state text and is passed back
     * in listener callbacks.
     */
    int listType; //0表示未掌握列表，1表示已掌握列表

    /**
     * Only setSelectMode changes it, and that method keeps selectedItems non-null while it is
     * true.
     */
    boolean selectMode;// 是否是多选模式，默认false

    boolean selectable = true;

    // 多选模式下被选中的章节列表
    ArrayList<ChapterIsGraspList.IfGraspData> selectedItems;

    /**
     * May be null; each callback call in this class checks for null first.
     */
    ChapterSelectListener listener;

    private ChapterListAdapter adapter;

    LinearLayoutManager layoutManager;

    /**
     * Pixel height of one wrapped title line (20dp); bindItem and computeBlankHeight must use the
     * same value so the fill estimate matches the layout.
     */
    private int lineHeight;
    /**
     * Estimated pixel height of a row apart from its title lines (42dp), used only by
     * computeBlankHeight.
     */
    private int itemSpacing;

    /**
     * True for null data, a null list or an empty list; the adapter then shows a single
     * placeholder row.
     */
    private boolean isListEmpty() {
        return chapterGraspList == null || chapterGraspList.getIfGraspDataList() == null
                || chapterGraspList.getIfGraspDataList().isEmpty();
    }

    //章节数据列表
    ChapterIsGraspList chapterGraspList;

    /**
     * Returns false when the layout manager does not exist yet or has been cleared; no visible
     * item gives position -1, which also counts as top.
     */
    public boolean isScrolledToTop() {
        return layoutManager != null && layoutManager.findFirstVisibleItemPosition() < 1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Example at density 2 on a 1920px screen: topOffset 354, availableHeight 1920 - 272 + 354
        // = 2002, lineHeight 40, itemSpacing 84.
        topOffset = DisplayUtil.dip2px(getActivity(), 177);
        availableHeight = DisplayUtil.getDisplayHeight(getActivity()) - DisplayUtil.dip2px(getActivity(), 136) + topOffset;
        lineHeight = DisplayUtil.dip2px(getActivity(), 20);
        itemSpacing = DisplayUtil.dip2px(getActivity(), 42);

        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);

        // 设置recyclerview的layoutManager为LinearLayoutManager
        layoutManager = new LinearLayoutManager(getActivity()) {
            // enabled 为 false 时禁止纵向滚动
            @Override
            public boolean canScrollVertically() {
                // When enabled is false, both user drags and recyclerView.scrollBy lose their
                // vertical part.
                return enabled && super.canScrollVertically();
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ChapterListAdapter();
        recyclerView.setAdapter(adapter);

        // 绑定recyclerview的监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Offsets are only reported for real chapter rows, not for the placeholder row.
                if (!isListEmpty()) {
                    int scrollOffset = computeScrollOffset(layoutManager);
                    // -99 means the offset could not be computed; only negative offsets are sent,
                    // negated, so an offset of -30 is reported as 30.
                    if (scrollOffset != -99 && scrollOffset < 0 && listener != null) {
                        listener.onChapterCountChanged(listType, -scrollOffset, adapter.getItemCount());
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment is expected to come from newInstance;
        // "data" is optional.
        listType = getArguments().getInt("type");
        if (getArguments().getParcelable("data") != null) {
            chapterGraspList = (ChapterIsGraspList) getArguments().getParcelable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_course_or_chapter_list_item, container, false);
    }

    @Override
    public void onDestroyView() {
        // After these references are dropped, methods that use adapter, layoutManager or
        // recyclerView need a new onActivityCreated first.
        adapter=null;
        recyclerView.removeAllViews();
        layoutManager=null;
        recyclerView=null;
        super.onDestroyView();
    }

    @Override
    public String getStatisticTag() {
        return "ChapterListItemFragment";
    }

    public void scrollToTop() {
        // Puts row 0 flush with the top of the list.
        layoutManager.scrollToPositionWithOffset(0, 0);

    }

    public void scrollToPositionWithOffset(int position, int offset) {
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    /**
     * Entering select mode starts an empty selection, and leaving it discards the selection;
     * rebinding every row switches arrows and print buttons. It is valid before the adapter
     * exists.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (this.selectMode) {
            if (this.selectedItems == null) {
                this.selectedItems = new ArrayList<>();
            } else {
                this.selectedItems.clear();
            }
        } else if (this.selectedItems != null) {
            this.selectedItems.clear();
            this.selectedItems = null;
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setListener(ChapterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Read by canScrollVertically on each scroll, so a change applies to the next scroll.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Requires the adapter created in onActivityCreated; passing null shows the placeholder row.
     */
    public void setData(ChapterIsGraspList chapterGraspList) {
        this.chapterGraspList = chapterGraspList;
        adapter.notifyDataSetChanged();
    }



    /**
     * Each row layout holds both the content layout and the empty-state layout; the adapter shows
     * one of them.
     */
    class ChapterViewHolder extends RecyclerView.ViewHolder {

        private View firstMarginView;
        private View topSegmentationView;
        private View nullDataLayout;
        private ImageView nullDataIv;
        private TextView nullDataTv;
        private View contentLayout;
        private LinearLayout titleNameLayout;
        private TextView allWrongTitleNumTv;
        private View bottomFillView;

        private View arrowView;
        View titlePrintBtn;

        ChapterViewHolder(View itemView) {
            super(itemView);
            //标记出最外层 布局
            firstMarginView = itemView.findViewById(R.id.first_margin_view);
            //标记出最外层 有数据时布局
            contentLayout = itemView.findViewById(R.id.content_layout);
            //标签栏与标题栏之间的分割区域
            topSegmentationView = itemView.findViewById(R.id.top_segmentation_view);
            //列表中item的标题栏
            titleNameLayout = itemView.findViewById(R.id.title_name_layout);

            allWrongTitleNumTv = itemView.findViewById(R.id.all_wrong_title_num_tv);

            arrowView = itemView.findViewById(R.id.arrow);
            titlePrintBtn = itemView.findViewById(R.id.title_print_btn);

            //标记出最外层 无数据时的布局
            nullDataLayout = itemView.findViewById(R.id.null_data_layout);
            //无数据状态时的图片
            nullDataIv = (ImageView) itemView.findViewById(R.id.null_data_iv);
            //无数据状态时的提示文字
            nullDataTv = (TextView) itemView.findViewById(R.id.null_data_tv);

            //最后一个item 填充布局
            bottomFillView = itemView.findViewById(R.id.bottom_fill_view);

        }
    }

    class ChapterListAdapter extends RecyclerView.Adapter<ChapterViewHolder> {

        private ChapterListAdapter() {}

        @Override
        public void onBindViewHolder(final ChapterViewHolder holder, final int position) {
            //设置最外层 顶部标签根布局,避免数据刷新时显示不对
            holder.firstMarginView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            //标签栏与标题栏之间的分割区域
            holder.topSegmentationView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            if (isListEmpty()) {
                showEmptyState(holder, position);
                return;
            }

            //隐藏无数据时的布局
            holder.nullDataLayout.setVisibility(View.GONE);
            //隐藏填充布局
            holder.bottomFillView.setVisibility(View.GONE);
            //显示有数据时的布局
            holder.contentLayout.setVisibility(View.VISIBLE);

            bindItem(holder, position);

            // Only the last data row shows the fill view; other rows hide it above because holders
            // are recycled.
            if (position == chapterGraspList.getIfGraspDataList().size() - 1) {
                updateBottomFill(holder);
            }
        }

        // 显示空布局
        private void showEmptyState(ChapterViewHolder holder, int position) {
            holder.nullDataLayout.setVisibility(View.VISIBLE);
            holder.bottomFillView.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);

            if (ChapterListItemFragment.this.listType == 0) {
                holder.nullDataTv.setText("暂无未掌握的题目");
            } else {
                holder.nullDataTv.setText("暂无已掌握的题目");
            }
            // getItemCount returns 1 when empty, so position is 0 here.
            holder.nullDataIv.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            holder.nullDataTv.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = holder.nullDataLayout.getLayoutParams();
            // Equals screen height minus 136dp, e.g. 1920 - 272 = 1648px at density 2.
            layoutParams.height = availableHeight - topOffset;
            holder.nullDataLayout.setLayoutParams(layoutParams);
        }

        // 绑定数据
        private void bindItem(final ChapterViewHolder holder, final int position) {
            final ChapterIsGraspList.IfGraspData currtenData = chapterGraspList.getIfGraspDataList().get(position);
            holder.allWrongTitleNumTv.setText(currtenData.getCount()+"题");

            // A count of zero or less is grey, any other count is green.
            holder.allWrongTitleNumTv.setTextColor(currtenData.getCount() <= 0 ? Color.parseColor("#CCCCCC") : Color.parseColor("#00D078"));
            String str;
            if (currtenData.getId() <= 0) {
                // id<=0,表示未选择章节
                str = "未选择章节";
            } else {
                str = "第" + currtenData.getSort() + "章 " + currtenData.getName();
            }
            // Holders are recycled, so old title lines are removed before new ones are added.
            holder.titleNameLayout.removeAllViews();
            // 标题每16个字符一行
            for (int i = 0; i < str.length(); i += 16) {
                TextView tv = new TextView(holder.titleNameLayout.getContext());
                tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, lineHeight));
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                // Title text is greyed only in select mode for chapters with no questions.
                tv.setTextColor(selectMode && currtenData.getCount() <= 0 ? Color.parseColor("#CCCCCC") : Color.parseColor("#5A5A5A"));
                if (i + 16 >= str.length()) {
                    tv.setText(str.substring(i));
                    holder.titleNameLayout.addView(tv);
                    break;
                }
                tv.setText(str.substring(i, i + 16));
                holder.titleNameLayout.addView(tv);
            }
            if (selectMode) {
                holder.arrowView.setVisibility(View.GONE);
                holder.titlePrintBtn.setVisibility(View.VISIBLE);

                if (currtenData.getCount() <= 0) {
                    // A chapter with no questions cannot be selected, so its selected state is not
                    // refreshed here.
                    holder.titlePrintBtn.setEnabled(false);
                } else {
                    holder.allWrongTitleNumTv.setTextColor(Color.parseColor("#00D078"));
                    holder.titlePrintBtn.setEnabled(true);
                    // selectedItems is non-null in select mode; contains relies on IfGraspData
                    // equality.
                    holder.titlePrintBtn.setSelected(selectedItems.contains(currtenData));
                }
            } else {
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.titlePrintBtn.setVisibility(View.GONE);
            }

            // One handler serves both the row and the print button; the view id decides which
            // action runs.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.title_print_btn) {
                        // Toggles the chapter in and out of the selection; the print button is
                        // visible only in select mode, so selectedItems exists here.
                        if (selectedItems.contains(currtenData)) {
                            holder.titlePrintBtn.setSelected(false);
                            selectedItems.remove(currtenData);
                        } else {
                            holder.titlePrintBtn.setSelected(true);
                            selectedItems.add(currtenData);
                        }
                        if (ChapterListItemFragment.this.listener != null) {
                            ChapterListItemFragment.this.listener.onSelectionChanged(selectedItems.size());
                        }
                        // The item-click callback runs 200ms after the selection callback, using
                        // the position captured when the row was bound.
                        holder.titlePrintBtn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ChapterListItemFragment.this.listener != null)
                                    ChapterListItemFragment.this.listener.onChapterItemClicked(listType, position);
                            }
                        }, 200);
                    } else if (ChapterListItemFragment.this.listener != null) {
                        // A tap on the row itself reports the chapter and its position in either
                        // mode.
                        ChapterListItemFragment.this.listener.onTitleItemClicked(currtenData, position);
                    }
                }
            };
            holder.contentLayout.setOnClickListener(listener);
            holder.titlePrintBtn.setOnClickListener(listener);
        }

        /**
         * Forwards the position to onChapterSelected together with this list's type.
         */
        final void notifyItemChosen(int position) {
            if (ChapterListItemFragment.this.listener != null) {
                ChapterListItemFragment.this.listener.onChapterSelected(listType, position);
            }
        }

        @Override
        public ChapterViewHolder onCreateViewHolder(ViewGroup p, int type) {
            return new ChapterViewHolder(getLayoutInflater().inflate(R.layout.fragment_chapter_list_item_rv_item, p, false));
        }

        @Override
        public int getItemCount() {
            // One placeholder row when the list is empty.
            return isListEmpty() ? 1 : chapterGraspList.getIfGraspDataList().size();
        }

        // 计算最后一个item的空白高度
        private int computeBlankHeight() {
            // Adds lineHeight per 16-character title line and itemSpacing per row. Example at
            // density 2: rows with 10- and 20-character titles give 354 + (40 + 84) + (80 + 84) =
            // 642, so the blank is 2002 - 642 = 1360.
            int totalHeight = topOffset;
            for (int i = 0; i < chapterGraspList.getIfGraspDataList().size(); i++) {
                ChapterIsGraspList.IfGraspData data = chapterGraspList.getIfGraspDataList().get(i);
                String str;
                if (data.getId() <= 0) {
                    // id<=0,表示未选择章节
                    str = "未选择章节";
                } else {
                    str = "第" + data.getSort() + "章 " + data.getName();
                }
                int textLength = str.length();

                // 内容最多显示额文字个数（每行数量）
                int singleLineLetters = 16;
                // Counts ceil(length / 16) lines, the same count the title loop in bindItem
                // creates.
                for (int j = 0; j < textLength; j += singleLineLetters) {
                    totalHeight += lineHeight;
                }
                totalHeight += itemSpacing;
            }

            return availableHeight - totalHeight;
        }

        // 更新最后一个item
        private void updateBottomFill(ChapterViewHolder holder) {
            // 显示填充布局
            holder.bottomFillView.setVisibility(View.VISIBLE);
            int remainHeight = computeBlankHeight();
            int minHeight = DisplayUtil.dip2px(holder.contentLayout.getContext(), 65);
            ViewGroup.LayoutParams layoutParams = holder.bottomFillView.getLayoutParams();
            // The result is the larger of remainHeight and 65dp, so a non-positive or small
            // remainder still gives a 65dp fill.
            if (remainHeight > 0) {
                if (remainHeight >= minHeight) {
                    layoutParams.height = remainHeight;
                } else {
                    layoutParams.height = minHeight;
                }
            } else {
                layoutParams.height = minHeight;
            }
            holder.bottomFillView.setLayoutParams(layoutParams);
        }
    }



    /**
     * Callbacks from this fragment to its host; each call site checks that a listener is set.
     */
    public interface ChapterSelectListener {

        void onChapterCountChanged(int type, int index, int count);

        void onTitleItemClicked(ChapterIsGraspList.IfGraspData listItemData, int position);

        void onSelectionChanged(int count);

        void onTitlePrintClicked(int type);

        void onChapterSelected(int listType, int index);

        void onChapterItemClicked(int type, int logicalIndex);
    }

    /**
     * Both are 0 until onActivityCreated sets them.
     */
    private int availableHeight;
    int topOffset;

    public static ChapterListItemFragment newInstance(int type, ChapterIsGraspList chapterList) {
        ChapterListItemFragment chapterListFragment = new ChapterListItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // Without data, onCreate leaves chapterGraspList null and the list shows the placeholder.
        if (chapterList != null) {
            bundle.putParcelable("data", chapterList);
        }
        chapterListFragment.setArguments(bundle);
        return chapterListFragment;
    }

    // 计算列表当前的滚动偏移，无法计算时返回 -99
    private int computeScrollOffset(LinearLayoutManager layoutManager) {
        // The estimate assumes every row has the height of the first visible row; with no visible
        // row, findViewByPosition(-1) gives null and the method returns -99.
        int currentIndex = layoutManager.findFirstVisibleItemPosition();
        View currView = layoutManager.findViewByPosition(currentIndex);
        RecyclerView.ViewHolder currHolder = recyclerView.findViewHolderForAdapterPosition(currentIndex);

        if (currView == null || !(currHolder instanceof ChapterViewHolder)) {
            return -99;
        }

        ChapterViewHolder viewHolder = (ChapterViewHolder) currHolder;
        int itemHeight = currView.getHeight();// item的total height
        int currentTopOffset = currView.getTop();

        int baseHeight = currentIndex;

        // Not row 0: (index - 1) * h + h + topOffset = index * h + topOffset; e.g. index 3, h 200,
        // topOffset 354, top -20 gives 974. Row 0 with top 30 gives 0 - 30 = -30.
        if (viewHolder.firstMarginView.getVisibility() == View.GONE) {
            baseHeight--;
            baseHeight = baseHeight * itemHeight + itemHeight + topOffset;
        } else {
            baseHeight *= itemHeight;
        }
        return baseHeight - currentTopOffset;
    }

    /**
     * Does nothing when the offset is unknown; when the offset is already negative, upward
     * movement is dropped but dx still applies.
     */
    public void scrollListBy(int dx, int dy) {
        int offset = computeScrollOffset(layoutManager);
        if (offset == -99) return;
        if (dy < 0 && computeScrollOffset(layoutManager) < 0) dy = 0;
        recyclerView.scrollBy(dx, dy);
    }


}
