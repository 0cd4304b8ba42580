/*
 * Offers the same two-list picker as a bottom sheet, but it returns the choice instead of saving
 * it. The left list selects a publish version and fills the right list with its books. Tapping a
 * book closes the dialog and passes the publish id and name plus the book id and name to
 * ModifyMaterailListener.replace. The starting selection comes from the SubjectVersion by the same
 * rule as the saving dialog; the SubjectVersion is only read here, and no request or loading state
 * is involved.
 */
package com.syvatro.live.control.userinfo.modify;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.domain.wrongtitle.BookVersion;
import com.syvatro.live.domain.wrongtitle.PublishVersion;
import com.syvatro.live.domain.wrongtitle.SubjectVersion;

import java.util.ArrayList;
import java.util.HashMap;

public class ModifyMaterailReplaceDialog extends Dialog {

    /**
     * Receives the chosen ids and names; it is called once per book tap, after the dialog has been
     * dismissed.
     */
    public interface ModifyMaterailListener {
        void replace(String publishVersionId,String publishVersionName,String bookVersionId,String bookVersionName);
    }

    private View rootLayout;
    private ListView leftListView,  rightListView;
    private TextView cancelButton, titleView;
    private ModifyMaterailListener listener;
    private SubjectVersion subjectVersion;
    private PublishVersionAdapter publishAdapter;
    private BookVersionAdapter bookAdapter;
    private String publishVersionId;
    private String publishVersionName;
    /**
     * Maps a publish id to the checked book id. It holds at most one entry because each book tap
     * clears it first, and a lookup with a different publish id finds nothing.
     */
    private HashMap<String,String> selectedBookVersions = new HashMap<String, String>();

    public ModifyMaterailReplaceDialog(Context context, SubjectVersion subjectVersion, ModifyMaterailListener listener) {
        super(context,R.style.modify_materail_dialog_style);
        this.subjectVersion=subjectVersion;
        this.listener=listener;
    }

    /**
     * After closing, drops the references to both lists and both adapters. The fields that the
     * book-row handler reads after its own dismiss call (publishVersionId, publishVersionName,
     * selectedBookVersions, subjectVersion) are not cleared here, so that handler still has its
     * data.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(leftListView!=null) {
            if(publishAdapter!=null){
                publishAdapter=null;
            }
            leftListView =null;
        }
        if(rightListView!=null){
            if(bookAdapter!=null){
                bookAdapter=null;
            }
            rightListView=null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_materail_replace);
        // Bottom-anchored, full-width window whose height wraps the content.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // initViews must run first, because bindClickListeners uses the rootLayout and
        // cancelButton fields it sets.
        initViews();
        bindClickListeners();
    }

    /**
     * Dismisses only for the cancel button or the root layout; this dialog has no loading overlay.
     */
    private OnSingleClickListener closeClickListener=new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if(v==cancelButton||v==rootLayout){
                dismiss();
            }
        }
    };

    private void bindClickListeners(){
        rootLayout.setOnClickListener(closeClickListener);
        cancelButton.setOnClickListener(closeClickListener);
    }

    /**
     * Applies the starting-selection rule. If the saved publish id and book id are both found,
     * that publish version is current and its book is checked. Otherwise the first publish version
     * is current with nothing checked, which requires a non-empty publish list because of get(0).
     */
    private void initViews() {
        rootLayout=findViewById(R.id.root_layout);
        leftListView=(ListView)findViewById(R.id.left_listview);
        rightListView=(ListView)findViewById(R.id.right_listview);
        cancelButton=(TextView)findViewById(R.id.cancel);
        titleView=(TextView)findViewById(R.id.current);
        titleView.setText("学科："+subjectVersion.getSubjectName());
        publishAdapter=new PublishVersionAdapter();
        bookAdapter=new BookVersionAdapter();
        leftListView.setAdapter(publishAdapter);
        rightListView.setAdapter(bookAdapter);
        publishVersionId=subjectVersion.getPublishVersionID();
        publishVersionName=subjectVersion.getPublishVersionName();

        PublishVersion currentPublishVersion=subjectVersion.getPublishVersionByID(publishVersionId);
        if(currentPublishVersion!=null){
            BookVersion currentBookVersion=currentPublishVersion.getBookVersionByID(subjectVersion.getBookVersionID());
            if(currentBookVersion!=null){
                publishVersionId=currentPublishVersion.getId();
                publishVersionName=currentPublishVersion.getName();
                publishAdapter.setPublishVersions(subjectVersion.getPublishVersionList());
                bookAdapter.setBookVersions(currentPublishVersion.getBookVersionList());
                // The only place a book is checked before user input.
                selectedBookVersions.put(publishVersionId,subjectVersion.getBookVersionID());
            }else {
                publishVersionId=subjectVersion.getPublishVersionList().get(0).getId();
                publishVersionName=subjectVersion.getPublishVersionList().get(0).getName();
                publishAdapter.setPublishVersions(subjectVersion.getPublishVersionList());
                bookAdapter.setBookVersions(subjectVersion.getPublishVersionList().get(0).getBookVersionList());
            }
        }else {
            publishVersionId=subjectVersion.getPublishVersionList().get(0).getId();
            publishVersionName=subjectVersion.getPublishVersionList().get(0).getName();
            publishAdapter.setPublishVersions(subjectVersion.getPublishVersionList());
            bookAdapter.setBookVersions(subjectVersion.getPublishVersionList().get(0).getBookVersionList());
        }
    }

    /**
     * Cached child views of a row; both adapters share this row layout.
     */
    private class ItemViewHolder {
        TextView titleText;
        ImageView selectImage;
        LinearLayout contentLayout;
        View leftTag;
    }

    /**
     * Books of the current publish version. The checked state comes from selectedBookVersions
     * under publishVersionId.
     */
    private class BookVersionAdapter extends BaseAdapter {
        ArrayList<BookVersion> bookVersions = new ArrayList<BookVersion>();

        /**
         * Keeps the caller's list reference without copying it; null becomes an empty list.
         */
        public void setBookVersions(ArrayList<BookVersion> bookVersions) {
            this.bookVersions = bookVersions;
            if(this.bookVersions ==null){
                this.bookVersions =new ArrayList<BookVersion>();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return bookVersions==null?0:bookVersions.size();
        }

        @Override
        public Object getItem(int position) {
            return bookVersions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder viewHolder;
            // New rows are inflated through the dialog's context, while recycled rows reuse their
            // tagged holder, so each property below is set on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_choice_version_list, parent, false);
                viewHolder = new ItemViewHolder();
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.textview);
                viewHolder.leftTag =  convertView.findViewById(R.id.left_tag);
                viewHolder.selectImage = (ImageView) convertView.findViewById(R.id.select_image);
                viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }

            BookVersion bookVersion=bookVersions.get(position);
            viewHolder.titleText.setText(bookVersion.getName());
            // A book with an empty id never counts as checked.
            if(!TextUtils.isEmpty(bookVersion.getId())&&bookVersion.getId().equals(selectedBookVersions.get(publishVersionId))){
                viewHolder.titleText.setTextColor(Color.parseColor("#00D078"));
                viewHolder.selectImage.setVisibility(View.VISIBLE);
            }else {
                viewHolder.titleText.setTextColor(Color.parseColor("#5A5A5A"));
                viewHolder.selectImage.setVisibility(View.INVISIBLE);
            }
            viewHolder.leftTag.setVisibility(View.INVISIBLE);
            // The left tag is hidden for book rows, and the top padding is zero on each bind while
            // the other sides keep the layout's values.
            convertView.setPadding(convertView.getPaddingLeft(),0,convertView.getPaddingRight(),convertView.getPaddingBottom());
            convertView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Records the tapped book as the only checked one, then closes the dialog and
                    // reports the choice.
                    selectedBookVersions.clear();
                    selectedBookVersions.put(publishVersionId, bookVersions.get(position).getId());
                    notifyDataSetChanged();
                    // dismiss runs before the callback and nulls the adapters, but the values
                    // passed on are read from fields it leaves alone.
                    dismiss();
                    if(listener!=null){
                        // The book name is looked up through the SubjectVersion, first the publish
                        // version by id and then the book by id. For example, current publish P2
                        // and tapped book B5 yields replace(P2, publishVersionName, B5, B5's
                        // name).
                        listener.replace(publishVersionId,publishVersionName,
                                selectedBookVersions.get(publishVersionId),subjectVersion.getPublishVersionByID(publishVersionId)
                                        .getBookVersionByID(selectedBookVersions.get(publishVersionId)).getName());
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Publish versions. The current row gets a white background, the left tag and the selected
     * text color; the other rows get the unselected background and text colors.
     */
    private class PublishVersionAdapter extends BaseAdapter{

        ArrayList<PublishVersion> publishVersions = new ArrayList<PublishVersion>();
        public void setPublishVersions(ArrayList<PublishVersion> publishVersions) {
            this.publishVersions = publishVersions;
            if(this.publishVersions ==null){
                this.publishVersions =new ArrayList<PublishVersion>();
            }
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return publishVersions==null?0:publishVersions.size();
        }

        @Override
        public Object getItem(int position) {
            return publishVersions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ItemViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_choice_version_list, parent, false);
                viewHolder = new ItemViewHolder();
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.textview);
                viewHolder.selectImage =(ImageView) convertView.findViewById(R.id.select_image);
                viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
                viewHolder.leftTag = convertView.findViewById(R.id.left_tag);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }

            PublishVersion publishVersion=publishVersions.get(position);
            viewHolder.titleText.setText(publishVersion.getName());
            if(!TextUtils.isEmpty(publishVersion.getId())&&publishVersion.getId().equals(publishVersionId)){
                viewHolder.contentLayout.setBackgroundColor(0xFFFFFFFF);
                viewHolder.leftTag.setVisibility(View.VISIBLE);
                viewHolder.titleText.setTextColor(Color.parseColor("#00D078"));
            }else {
                viewHolder.contentLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
                viewHolder.leftTag.setVisibility(View.INVISIBLE);
                viewHolder.titleText.setTextColor(Color.parseColor("#5A5A5A"));
            }
            // The check image is not used for publish rows.
            viewHolder.selectImage.setVisibility(View.GONE);
            convertView.setPadding(convertView.getPaddingLeft(),0,convertView.getPaddingRight(),convertView.getPaddingBottom());
            convertView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Null entries, entries without an id and the already-current entry are
                    // ignored.
                    if(publishVersions.get(position)==null || TextUtils.isEmpty(publishVersions.get(position).getId())
                            ||publishVersions.get(position).getId().equals(publishVersionId)){
                        return;
                    }
                    // Switching the publish version only reloads the right list, and nothing is
                    // reported until a book is tapped. The earlier checked book stays in the map,
                    // so switching back shows it again.
                    publishVersionId =publishVersions.get(position).getId();
                    publishVersionName=publishVersions.get(position).getName();
                    bookAdapter.setBookVersions(publishVersions.get(position).getBookVersionList());
                    // Redraws the left list so the highlight moves to the tapped row.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
