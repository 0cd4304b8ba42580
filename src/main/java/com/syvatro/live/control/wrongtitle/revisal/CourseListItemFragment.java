/*
 * Shows a list of lesson entries from an IsGraspList in a RecyclerView, where each row renders
 * either an HTML question in a WebView or a scaled image. The fragment reads type and data from
 * its arguments in onCreate, builds the size metrics and the adapter in onActivityCreated, and
 * tears down the views and every WebView it created in onDestroyView. When the list is empty, the
 * adapter reports a single placeholder row. The last real row gets a filler view sized to top the
 * content up toward the list height. Edit mode swaps the review buttons for print toggles, the
 * host drives scrolling through the public scroll methods, and it hears about clicks through
 * OnItemActionListener.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.smtt.sdk.WebSettings;
import com.calrivel.student.R;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.glide.DisplayImageOptions;
import com.syvatro.live.common.widget.imageview.ScaleHeightRoundImageView;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.domain.wrongtitle.IsGraspList;
import com.syvatro.live.domain.wrongtitle.timu.WtTkInfo;
import com.syvatro.live.domain.wrongtitle.TitleImageInfo;
import com.syvatro.live.domain.wrongtitle.WrongTitleQuestion;
import cn.welvitor.player.util.DisplayUtil;
import com.syvatro.live.util.TimeUtil;

import java.util.ArrayList;


//课程列表项
public class CourseListItemFragment extends BaseFragment {
    /**
     * Chooses between two label sets: 0 picks the first empty-state message and the first
     * review-button text, and any other value picks the second.
     */
    int type;
    /**
     * Header height of 177dp in pixels, set in onActivityCreated; it is part of the scroll-offset,
     * filler and placeholder height math.
     */
    int headerHeight;
    /**
     * Screen width minus 52dp; every image row is laid out at exactly this width.
     */
    private int contentWidth;
    /**
     * Upper bound of 364dp on an image row's height.
     */
    private int maxImageHeight;
    private int topPadding;
    /**
     * Display height minus 136dp plus headerHeight; the filler tops content up to this total, and
     * the empty placeholder is this minus headerHeight.
     */
    private int listHeight;
    boolean editMode;
    boolean hintEnabled = true;
    /**
     * Non-null only while edit mode is on; bindItem reads it with contains(), so it must not be
     * null whenever editMode is true.
     */
    ArrayList<IsGraspList.Data> selectedItems;
    boolean playEnabled = true;
    private DisplayImageOptions imageOptions ;
    private GlideLoader imageLoader;
    LinearLayoutManager layoutManager;
    IsGraspList data;
    RecyclerView recyclerView;
    /**
     * Every ItemViewHolder registers its container and WebView in these two lists, so
     * releaseWebViews can reach each one created, attached or not.
     */
    private ArrayList<FrameLayout> frameContainers;
    private ArrayList<BaseWebView> webViews;
    private ListAdapter adapter;
    OnItemActionListener listener;
    /**
     * Uses the same drawable for loading, failure and an empty URI, so a row looks the same until
     * its image arrives.
     */
    public CourseListItemFragment() {
        DisplayImageOptions requestOptions = new DisplayImageOptions();
        requestOptions.setImageResOnLoading(R.drawable.image_loading);
        requestOptions.setImageResOnFail(R.drawable.image_loading);
        requestOptions.setImageResForEmptyUri(R.drawable.image_loading);
        imageOptions = requestOptions;
        frameContainers = new ArrayList<>();
        webViews = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These metrics need the activity, so they are set here; bindItem and the offset math read
        // them and give wrong sizes if a bind runs earlier.
        headerHeight = DisplayUtil.dip2px(getActivity(), 177);
        contentWidth = DisplayUtil.getDisplayWidth(getActivity()) - DisplayUtil.dip2px(getActivity(), 52);
        maxImageHeight = DisplayUtil.dip2px(getActivity(), 364);
        topPadding = DisplayUtil.dip2px(getActivity(),52);
        listHeight = DisplayUtil.getDisplayHeight(getActivity()) - DisplayUtil.dip2px(getActivity(), 136) + headerHeight;
        recyclerView = getView().findViewById(R.id.recycler_view);
        layoutManager = new CourseLayoutManager(this, getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ListAdapter();
        recyclerView.setAdapter(adapter);

        // Keeps up to five off-screen rows bound, so their WebViews need not reload when scrolled
        // back into view.
        recyclerView.setItemViewCacheSize(5);
        // Turning off change animations makes notifyDataSetChanged rebind rows in place instead of
        // cross-fading old and new holders.
        if(recyclerView.getItemAnimator()!=null&&recyclerView.getItemAnimator() instanceof androidx.recyclerview.widget.SimpleItemAnimator){
            ((androidx.recyclerview.widget.SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.addOnScrollListener( new CourseScrollListener(this));
        imageLoader = GlideLoader.get(getActivity());
        // onDestroyView nulls imageOptions, so a view recreated on the same fragment instance
        // rebuilds them here.
        if (imageOptions == null) {
            DisplayImageOptions requestOptions = new DisplayImageOptions();
            requestOptions.setImageResOnLoading(R.drawable.image_loading);
            requestOptions.setImageResOnFail(R.drawable.image_loading);
            requestOptions.setImageResForEmptyUri(R.drawable.image_loading);
            imageOptions = requestOptions;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set, as newInstance does; if "data" is absent, data stays null
        // and the list shows the empty placeholder.
        type = getArguments().getInt("type");
        if (getArguments().getParcelable("data") != null) {
            data = getArguments().getParcelable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_course_or_chapter_list_item, container, false);
    }

    @Override
    public void onDestroyView() {
        // The adapter and views are detached before the WebViews are released, so no row can bind
        // to a WebView that is being cleared.
        this.adapter=null;
        if (recyclerView != null) {
            this.recyclerView.setAdapter(null);
            this.recyclerView.removeAllViews();
        }
        this.layoutManager=null;
        this.recyclerView=null;
        this.imageOptions = null;
        releaseWebViews();
        super.onDestroyView();
    }

    /**
     * Disables DOM storage and caching and clears each WebView, then empties its container;
     * clearing both lists lets holders made for a new view start a fresh set.
     */
    private void releaseWebViews() {
        for (BaseWebView webView : webViews) {
            webView.getSettings().setDomStorageEnabled(false);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.clearCache(true);
            webView.clear();
        }
        for (FrameLayout frameLayout : frameContainers) {
            frameLayout.removeAllViews();
        }
        webViews.clear();
        frameContainers.clear();
    }

    /**
     * True for null data, a null list or an empty list; in each case getItemCount returns 1 so the
     * placeholder row can be drawn.
     */
    private boolean isDataEmpty() {
        return data == null || data.getList() == null || data.getList().isEmpty();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private View firstMarginView;
        private View topPaddingView;
        private View contentLayout;
        private TextView titleNameTv;
        private TextView reviewButton;
        View printButton;
        private View clickContentLayout;
        private FrameLayout contentWebLayout;
        private View contentImageLayout;
        ScaleHeightRoundImageView contentImageView;
        View loadingLayout;
        private View progressBar;
        private TextView classTimeTv;
        private View nullDataLayout;
        private ImageView nullDataIv;
        private TextView nullDataTv;
        private View bottomFillView;
        BaseWebView webView;
        View loadFailedLayout;
        /**
         * Each holder builds its own WebView on the application context and puts it in an emptied
         * contentWebLayout, filling the frame.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            firstMarginView = itemView.findViewById(R.id.first_margin_view);
            topPaddingView = itemView.findViewById(R.id.top_padding_view);
            contentLayout = itemView.findViewById(R.id.content_layout);
            titleNameTv = itemView.findViewById(R.id.title_name_tv);
            reviewButton = itemView.findViewById(R.id.title_review_btn);
            printButton = itemView.findViewById(R.id.title_print_btn);
            clickContentLayout = itemView.findViewById(R.id.click_content_layout);
            contentWebLayout = itemView.findViewById(R.id.content_web_layout);
            contentImageLayout = itemView.findViewById(R.id.content_image_layout);
            contentImageView = itemView.findViewById(R.id.content_image_view);
            loadingLayout = itemView.findViewById(R.id.loading_layout);
            progressBar = itemView.findViewById(R.id.circular_progress_bar);
            loadFailedLayout = itemView.findViewById(R.id.load_failed_layout);
            classTimeTv = itemView.findViewById(R.id.class_time_tv);
            nullDataLayout = itemView.findViewById(R.id.null_data_layout);
            nullDataIv = itemView.findViewById(R.id.null_data_iv);
            nullDataTv = itemView.findViewById(R.id.null_data_tv);
            bottomFillView = itemView.findViewById(R.id.bottom_fill_view);
            webView = new BaseWebView(itemView.getContext().getApplicationContext());
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setClickable(false);
            contentWebLayout.removeAllViews();
            contentWebLayout.addView(webView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameContainers.add(contentWebLayout);
            webViews.add(webView);
        }
    }

    /**
     * Estimates the vertical scroll offset by assuming every row has the height of the first
     * visible one, and returns -99 when that row's view or holder cannot be found. With
     * firstPosition 0 (margin visible) and itemTop -30, the result is 0*h+30 = 30. Rows after 0
     * have the margin GONE, so p=2, h=400, header=500, top=-100 gives 400+400+500+100 = 1400.
     */
    private int computeFirstItemOffset(LinearLayoutManager layoutManager) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View itemView = layoutManager.findViewByPosition(firstPosition);
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(firstPosition);
        if (itemView == null || !(viewHolder instanceof ItemViewHolder)) {
            return -99;
        }
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        int itemHeight = itemView.getHeight();
        int itemTop = itemView.getTop();

        if (itemViewHolder.firstMarginView.getVisibility() == View.GONE) {
            return (firstPosition - 1) * itemHeight + itemHeight + headerHeight - itemTop;
        } else {
            return firstPosition * itemHeight - itemTop;
        }
    }

    class ListAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private ListAdapter() {}

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(getLayoutInflater().inflate(R.layout.fragment_course_list_item_rv_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, final int position) {
            // Only row 0 shows the first margin, and only row 0 with real data shows the top
            // padding.
            holder.firstMarginView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.topPaddingView.setVisibility(position == 0  &&!isDataEmpty()? View.VISIBLE : View.GONE);
            if (isDataEmpty()) {
                // The empty state replaces all row content and skips bindItem, so no click
                // listeners are set on the placeholder.
                showNullData(holder, position);
                return;
            }
            holder.nullDataLayout.setVisibility(View.GONE);
            holder.bottomFillView.setVisibility(View.GONE);

            holder.contentLayout.setVisibility(View.VISIBLE);
            bindItem(holder, position);
            // Only the last row gets the filler; the visibility reset above hides it again when a
            // recycled holder is bound to another position.
            if (position == data.getList().size() - 1) {
                showBottomFill(holder);
            }
        }


        /**
         * The icon and text are shown only at position 0; INVISIBLE keeps their space. The block
         * takes listHeight - headerHeight so it fills the list below the header.
         */
        private void showNullData(ItemViewHolder holder, int position) {
            holder.nullDataLayout.setVisibility(View.VISIBLE);
            holder.bottomFillView.setVisibility(View.GONE);

            holder.contentLayout.setVisibility(View.GONE);
            holder.nullDataTv.setText(type == 0 ? "暂无未掌握的题目" : "暂无已掌握的题目");
            holder.nullDataIv.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            holder.nullDataTv.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = holder.nullDataLayout.getLayoutParams();
            layoutParams.height = listHeight - headerHeight;
            holder.nullDataLayout.setLayoutParams(layoutParams);
        }

        private void bindItem(final ItemViewHolder holder, final int position) {
            final IsGraspList.Data grasp = data.getList().get(position);
            // createdAt is multiplied by the long 1000L, so the product is computed as a long and
            // an int timestamp cannot overflow.
            holder.titleNameTv.setText("第" + grasp.getOrderNumber() + "次课 (共" + grasp.getCount() + "题)");
            holder.classTimeTv.setText("上课时间：" + TimeUtil.getWrongTitleDateString(grasp.getCreatedAt() * 1000L));
            holder.reviewButton.setText(type == 0 ? "复 习" : "测 验");
            // In edit mode the print button replaces the review button, and its selected state
            // mirrors whether this entry is in selectedItems.
            if (editMode) {
                holder.reviewButton.setVisibility(View.GONE);
                holder.printButton.setVisibility(View.VISIBLE);
                holder.printButton.setSelected(selectedItems.contains(grasp));
            } else {
                holder.reviewButton.setVisibility(View.VISIBLE);
                holder.printButton.setVisibility(View.GONE);
            }
            WrongTitleQuestion title = grasp.getWrongTitleQuestion();
            // Only the first image of a question is used; a question with no images is treated
            // like a text one.
            TitleImageInfo imageInfo = (title == null || title.getImageList().size() == 0) ? null : title.getImageList().get(0);
            // HTML content is used for text (TK) questions and for questions without an image; web
            // settings and content are applied only when a question exists.
            if (title == null || title.isTK() || imageInfo == null) {
                if (title!=null) {
                    holder.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    holder.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    holder.webView.getSettings().setDomStorageEnabled(true);
                    // Network images are blocked while HTML loads here, and onViewRecycled lifts
                    // that block again.
                    holder.webView.getSettings().setBlockNetworkImage(true);
                    holder.webView.getSettings().setLoadsImagesAutomatically(true);
                    holder.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                    holder.webView.setWebViewClient(new CourseWebViewClient(this, holder));
                    holder.contentWebLayout.setVisibility(View.VISIBLE);
                    holder.contentImageLayout.setVisibility(View.GONE);
                    WtTkInfo tkInfo = title.getTkInfo();
                    // A missing tkInfo loads an empty page instead of leaving the previous row's
                    // HTML.
                    holder.webView.setHtml(tkInfo==null ? "" : tkInfo.getQuestionContentTranslate());
                }
            } else {
                holder.contentWebLayout.setVisibility(View.GONE);
                // Clearing the HTML stops a recycled holder from keeping the last question's page
                // behind the image.
                holder.webView.setHtml(null);
                holder.contentImageLayout.setVisibility(View.VISIBLE);
                int imageOriginHeight = 0;
                if (imageInfo.getHeight() != 0 && imageInfo.getWidth() != 0) {
                    // Scales the image height to contentWidth, keeping aspect ratio: with
                    // contentWidth 1000 and an 800x600 image, 1000*600/800 = 750, which is then
                    // capped at maxImageHeight.
                    imageOriginHeight = contentWidth * imageInfo.getHeight() / imageInfo.getWidth();
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.contentImageView.getLayoutParams();
                layoutParams.width = contentWidth;
                // Without known dimensions the row falls back to 16:9: 1000*9/16 = 562 in integer
                // math.
                layoutParams.height = imageOriginHeight == 0 ? contentWidth * 9 / 16 : Math.min(imageOriginHeight, maxImageHeight);
                holder.contentImageView.setLayoutParams(layoutParams);
                loadImage(holder, imageInfo, title);
            }
            // One listener serves all three views and carries the position and holder, so the
            // click handler can tell which row was used.
            ItemClickListener itemClickListener = new ItemClickListener(this, position, holder);
            holder.reviewButton.setOnClickListener(itemClickListener);
            holder.clickContentLayout.setOnClickListener(itemClickListener);
            holder.printButton.setOnClickListener(itemClickListener);
        }

        /**
         * The filler is never shorter than 65dp; a negative or small computed height falls back to
         * that minimum, so this is max(height, 65dp).
         */
        private void showBottomFill(ItemViewHolder holder) {
            holder.bottomFillView.setVisibility(View.VISIBLE);
            int minHeight = DisplayUtil.dip2px(holder.contentLayout.getContext(), 65);
            int height = computeBottomFillHeight(holder);
            ViewGroup.LayoutParams layoutParams = holder.bottomFillView.getLayoutParams();
            if (height > 0) {
                if (height >= minHeight) {
                    layoutParams.height = height;
                } else {
                    layoutParams.height = minHeight;
                }
            } else {
                layoutParams.height = minHeight;
            }
            holder.bottomFillView.setLayoutParams(layoutParams);
        }
        //计算列表内容下方还需填充的高度
        private int computeBottomFillHeight(ItemViewHolder holder) {
            int height = headerHeight;
            // Base row height: 140dp, plus half of 1dp in integer pixels, plus one pixel.
            int itemBaseHeight = DisplayUtil.dip2px(holder.contentLayout.getContext(), 140) + DisplayUtil.dip2px(holder.contentLayout.getContext(), 1) / 2 +1;
            TitleImageInfo imageInfo;
            for (int i = 0; i < data.getList().size(); i++) {
                WrongTitleQuestion title = data.getList().get(i).getWrongTitleQuestion();
                imageInfo = (title == null || title.getImageList().size() == 0) ? null : title.getImageList().get(0);

                if (title == null || title.isTK() || imageInfo == null) {
                    if (title==null) {
                        continue;
                    }
                    height += (itemBaseHeight + topPadding);
                } else {
                    int imageOriginHeight = 0;
                    if (imageInfo.getHeight() != 0 && imageInfo.getWidth() != 0) {
                        imageOriginHeight = contentWidth * imageInfo.getHeight() / imageInfo.getWidth();
                    }
                    int webViewHeight = imageOriginHeight == 0 ? contentWidth * 9 / 16 : Math.min(maxImageHeight, imageOriginHeight);
                    height += webViewHeight + itemBaseHeight;
                }
            }
            return listHeight - height;
        }

        /**
         * Cancels any earlier request on the reused ImageView, then shows only the loading state
         * until the callback reacts; the image is requested at contentWidth.
         */
        private void loadImage(final ItemViewHolder holder, final TitleImageInfo imageInfo, final WrongTitleQuestion title) {
            imageLoader.clearView(holder.contentImageView);
            holder.loadingLayout.setVisibility(View.VISIBLE);
            holder.loadFailedLayout.setVisibility(View.GONE);
            holder.contentImageView.setVisibility(View.GONE);

            imageLoader.displayImageWithWidth(imageInfo == null ? "" : imageInfo.getUrl(), contentWidth,
                    holder.contentImageView, imageOptions, new ImageLoadCallback(this, holder, imageInfo, title));
        }

        @Override
        public int getItemCount() {
            // Always at least one row, so the empty placeholder has a position to bind.
            return isDataEmpty() ? 1 : data.getList().size();
        }

        @Override
        public void onViewRecycled(ItemViewHolder holder) {
            // Stops any page still loading in a recycled row and re-enables network images that
            // bindItem blocked.
            if (holder.webView != null) {
                holder.webView.stopLoading();
                holder.webView.getSettings().setBlockNetworkImage(false);
            }
            super.onViewRecycled(holder);
        }

        /**
         * Gives helper classes that hold the adapter a way to reach the enclosing fragment.
         */
        CourseListItemFragment fragment() {
            return CourseListItemFragment.this;
        }

        /**
         * Forwards type and position to the host; does nothing if no listener is set.
         */
        final void notifyItemClick(int position) {
            if (listener != null) {
                listener.onItemClick(type, position);
            }
        }
    }

    /**
     * Needs layoutManager, which exists only between onActivityCreated and onDestroyView.
     */
    public void scrollToOffset(int position, int offset) {
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    /**
     * Entering edit mode creates or empties the selection, and leaving drops it to null. Either
     * way every row is rebound if the adapter exists, so the button swap shows at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (this.editMode) {
            if (selectedItems == null) {
                selectedItems = new ArrayList<>();
            } else {
                selectedItems.clear();
            }
        } else {
            if (selectedItems != null) {
                selectedItems.clear();
                selectedItems = null;
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isAtTop() {
        // False before the view is set up; true when the first visible position is 0 or -1, which
        // RecyclerView returns when nothing is laid out.
        return (layoutManager==null) ? false : layoutManager.findFirstVisibleItemPosition() < 1;
    }

    public void scrollToTop() {
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    public void setPlayEnabled(boolean playEnabled) {
        this.playEnabled = playEnabled;
    }

    public void setHintEnabled(boolean hintEnabled) {
        this.hintEnabled = hintEnabled;
    }

    /**
     * Ignores the request when the offset cannot be measured, and turns an upward scroll (dy < 0)
     * into 0 when the measured offset is negative; the offset is measured again for that check.
     */
    public void scrollListBy(int dx, int dy) {
        if (computeFirstItemOffset(layoutManager) == -99) {
            return;
        }
        recyclerView.scrollBy(dx, dy < 0 && computeFirstItemOffset(layoutManager) < 0 ? 0 : dy);
    }

    /**
     * Host callbacks; this class only calls onItemClick itself, through
     * ListAdapter.notifyItemClick.
     */
    public interface OnItemActionListener {
        void onItemSelected(IsGraspList.Data grasp, int type);
        void onItemClick(int type, int position);
        void onItemAction(int type, int position);
        void onScrollToPosition(int courseIndex, int questionIndex, int offset);
        void onScrollOffsetChanged(int offsetY);
        void onPositionChanged(int position);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /** Told when an item is picked for, or dropped from, printing. */
    public interface ListListener {
        void onSelectedChange(int position, Object data, boolean selected);
    }

    /**
     * Kept apart from listener; the two setListener overloads are told apart by their parameter
     * type.
     */
    ListListener listListener;

    public void setListener(ListListener listener) {
        this.listListener = listener;
    }

    /**
     * A null list is left out of the arguments, so onCreate leaves data null and the placeholder
     * shows.
     */
    public static CourseListItemFragment newInstance(int type, IsGraspList IsGraspList) {
        CourseListItemFragment fragment = new CourseListItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        if (IsGraspList != null) {
            bundle.putParcelable("data", IsGraspList);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Calls the adapter directly, so it must run after onActivityCreated and before onDestroyView.
     */
    public void setData(IsGraspList data) {
        this.data = data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getStatisticTag() {
        return "CourseListItemFragment";
    }

}
