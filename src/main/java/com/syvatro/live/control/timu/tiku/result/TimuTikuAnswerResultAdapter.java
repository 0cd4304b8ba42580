/*
 * Shows a grid of question-number cells between a fixed header view and a fixed footer view,
 * styles each cell from the status of its first answer entry, and opens an H5 page for that
 * question when a cell is tapped. Adapter positions are shifted by one for the header: position 0
 * is the header, positions 1..n map to items 0..n-1, and the last position is the footer. Nothing
 * shows until setData supplies a list. The public isXxxGrid helpers turn a position into a row and
 * column of a grid with spanCount columns.
 */
package com.syvatro.live.control.timu.tiku.result;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.R;
import com.syvatro.live.common.activity.H5WebViewActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.domain.afterclass.AfterCalssListEntity;
import com.syvatro.live.domain.user.AccountManager;

import java.util.List;

public class TimuTikuAnswerResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched again in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 3;

    /**
     * Only this sourceType value routes cell clicks to the afterclass page; every other value uses
     * the inclass page.
     */
    private static final int SOURCE_TYPE_AFTER_CLASS = 12;

    private View headerView,footerView;

    private List<AfterCalssListEntity> items;

    /**
     * Columns per grid row; the grid helpers divide by it and take it as a modulus, so it must not
     * be zero.
     */
    private int spanCount;

    private int sourceType;
    private String lessonId;

    public TimuTikuAnswerResultAdapter(Context context, int sourceType,
                                       String lessonId, View headerView, View footerView, int spanCount) {
        this.sourceType = sourceType;
        this.lessonId = lessonId;
        this.headerView = headerView;
        this.footerView = footerView;
        this.spanCount = spanCount;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        if (hasFooter()) {
            return items.size() + 2;
        }
        return items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }else if (isFooter(position)) {
            return TYPE_FOOTER;
        }else
        return TYPE_ITEM;
    }

    /**
     * Compares the cell's row with the last item's row. With spanCount 4 and 10 items the last row
     * is 9/4 = 2, so position 9 (index 8, row 2) is bottom and position 8 (index 7, row 1) is not.
     */
    public boolean isBottomGrid(int position) {
        return (position -1) / spanCount == (items.size() - 1) / spanCount;
    }

    public boolean isFooter(int position) {
        // The footer always occupies the final position, getItemCount() - 1.
        return hasFooter() && getItemCount() - 1 == position;
    }

    public boolean isHeader(int position) {
        return position==0;
    }

    /**
     * With spanCount 4, positions 1, 5 and 9 give column 0.
     */
    public boolean isLeftGrid(int position) {
        return (position-1) % spanCount == 0;
    }

    public boolean isRightGrid(int position) {
        // With spanCount 4, positions 4 and 8 give column 3.
        return (position-1) %  spanCount == spanCount - 1;
    }

    /**
     * True for positions 1..spanCount, the first row after the header.
     */
    public boolean isTopGrid(int position) {
        return (position-1) / spanCount == 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NumberViewHolder) {
            NumberViewHolder numberViewHolder = (NumberViewHolder) holder;
            numberViewHolder.bind(position-1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        } else if (viewType == TYPE_FOOTER) {
            return  new FooterViewHolder(footerView);
        } else if (viewType==TYPE_ITEM) {
            return new NumberViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_timu_answer_result_grid,parent,false));
        }
        return null;
    }

    /**
     * Always true, so getItemCount always reserves one slot for the footer.
     */
    public boolean hasFooter() {
        return true;
    }


    public void setData(List<AfterCalssListEntity> items) {
        // Keeps the caller's list reference without copying it and without notifying the
        // RecyclerView.
        this.items = items;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder{

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder{

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private class NumberViewHolder extends RecyclerView.ViewHolder{

        private TextView numTextView;

        /**
         * Items index from the most recent bind; the click listener reads it at click time, so a
         * recycled holder opens the question it currently shows.
         */
        private int position;

        public NumberViewHolder(View view) {
            super(view);
            numTextView = (TextView) view.findViewById(R.id.num_textview);
            numTextView.setOnClickListener(clickListener);
        }

        void  bind(int position) {
            this.position = position;
            AfterCalssListEntity entity = items.get(this.position);
            numTextView.setText(items.get(this.position).getNum());

            // An empty answer list gets the same style as status 2. Otherwise the first answer's
            // status picks the style: 1 uses the right drawable, 3 the half_right drawable, and
            // any other value the false drawable.
            if (entity.answerEntity.size()==0) {
                numTextView.setBackgroundResource(R.drawable.vertical_work_num_non);
                numTextView.setTextColor(Color.parseColor("#889399"));
            } else {

                switch (entity.answerEntity.get(0).getStatus()) {
                    case 1:
                        numTextView.setBackgroundResource(R.drawable.vertical_work_num_right);
                        numTextView.setTextColor(Color.parseColor("#35D46A"));
                        break;
                    case 2:
                        numTextView.setBackgroundResource(R.drawable.vertical_work_num_non);
                        numTextView.setTextColor(Color.parseColor("#889399"));
                        break;
                    case 3:
                        numTextView.setBackgroundResource(R.drawable.vertical_work_num_half_right);
                        numTextView.setTextColor(Color.parseColor("#FFB946"));
                        break;
                    default:
                        numTextView.setBackgroundResource(R.drawable.vertical_work_num_false);
                        numTextView.setTextColor(Color.parseColor("#FD6363"));
                        break;
                }
            }
        }

        /**
         * Field initializers run before the constructor body, so this listener already exists when
         * the constructor attaches it to numTextView.
         */
        private OnSingleClickListener clickListener = new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                String loginToken = AccountManager.getInstance().getLoginToken();
                // The current parameter is 1-based: items index 0 sends current=1.
                if (sourceType==SOURCE_TYPE_AFTER_CLASS) {
                    H5WebViewActivity.start(v.getContext(), XinghuoLineUrls.getXinghuoLineH5RootUrl()
                            +"/app/question/afterclass?token="+loginToken
                            +"&lesson_id="+lessonId+ "&mode=view&current=" + (position + 1));
                } else {
                    H5WebViewActivity.start(v.getContext(), XinghuoLineUrls.getXinghuoLineH5RootUrl()
                            +"/app/question/inclass?token="+loginToken
                            +"&lesson_id="+lessonId+"&mode=view&current="+ (position + 1));
                }
            }
        };

    }


}
