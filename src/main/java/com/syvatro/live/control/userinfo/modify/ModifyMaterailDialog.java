/*
 * Shows a bottom-anchored, full-width dialog where the user picks a textbook for one subject in
 * two steps: the left list holds publish versions and the right list holds the book versions of
 * whichever publish version is current. initViews seeds the current publish version and at most
 * one checked book from the SubjectVersion. The two adapters read the shared publishVersionId and
 * selectedBookVersions fields to decide highlighting, and tapping a book row calls saveVersions.
 * saveVersions sends the choice through KRetrofit with a loading overlay shown; on success, when a
 * listener is set, it writes the choice back into the SubjectVersion, reports it and closes.
 */
package com.syvatro.live.control.userinfo.modify;

import android.app.Dialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.user.SetSubjectVersionParam;
import com.syvatro.live.domain.user.SetSubjectVersionsParam;
import com.syvatro.live.domain.wrongtitle.BookVersion;
import com.syvatro.live.domain.wrongtitle.PublishVersion;
import com.syvatro.live.domain.wrongtitle.SubjectVersion;
import com.syvatro.live.util.XToast;

import java.util.ArrayList;
import java.util.HashMap;

public class ModifyMaterailDialog extends Dialog {

    /**
     * Outcome of a save: success receives the SubjectVersion updated in place with the chosen
     * versions, and failed is called after a failed request while the dialog stays open.
     */
    public interface ModifyMaterailListener {
        void success(SubjectVersion subjectVersion);
        void failed();
    }

    /**
     * Subscription of the latest save request; null until the first save, replaced on each save
     * and released on dismiss or when a new save starts.
     */
    private BaseSubscriber subscriber;
    private LinearLayout rootLayout;
    private ListView leftListView,  rightListView;
    private TextView cancelButton, titleView;
    private RelativeLayout gifBgLayout;
    private GifTipsView tipsView;
    private BaseActivity activity;
    private ModifyMaterailListener listener;
    private SubjectVersion subjectVersion;
    private PublishVersionAdapter publishAdapter;
    private BookVersionAdapter bookAdapter;
    /**
     * Id and name of the publish version shown as current in the left list. This id is also the
     * key the right list and saveVersions use to look up selectedBookVersions, and it changes when
     * a different publish row is tapped.
     */
    private String publishVersionId;
    private String publishVersionName;
    /**
     * Maps a publish version id to the checked book version id. Each book tap clears it before
     * putting, so it holds at most one entry. After switching publish versions, a lookup with the
     * new id misses and no book shows as checked until one is tapped.
     */
    private HashMap<String,String> selectedBookVersions = new HashMap<String, String>();

    public ModifyMaterailDialog(BaseActivity activity, SubjectVersion subjectVersion,ModifyMaterailListener listener) {
        super(activity, R.style.modify_materail_dialog_style);
        this.activity=activity;
        this.subjectVersion=subjectVersion;
        this.listener=listener;
    }

    /**
     * After closing, passes the save subscription to KRetrofit.unsubscriber; the field is still
     * null if no save was ever started.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        KRetrofit.unsubscriber(subscriber);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_materail);
        // Anchors the window to the bottom of the screen, full width, with the height wrapping the
        // content.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // initViews must run first, because bindClickListeners dereferences the view fields it
        // fills.
        initViews();
        bindClickListeners();
    }

    /**
     * Shared handler for the close targets: only the cancel button and the root layout dismiss.
     * The loading overlay is also bound to it but falls through, so a tap there does nothing and
     * does not close the dialog.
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
        // Setting a click listener makes the overlay clickable, so while a save shows it, taps on
        // it are consumed instead of reaching the views beneath it.
        gifBgLayout.setOnClickListener(closeClickListener);
    }

    /**
     * Fills the view fields, attaches both adapters and picks the starting selection. If the saved
     * publish id and book id both resolve, that publish version is current and its book is
     * checked. For example, saved P2/B5 with B5 in P2's list gives P2 highlighted and B5 checked.
     * Otherwise the first publish version becomes current with nothing checked, which needs
     * getPublishVersionList to have at least one entry.
     */
    private void initViews() {
        rootLayout=(LinearLayout)findViewById(R.id.root_layout);
        leftListView=(ListView)findViewById(R.id.left_listview);
        rightListView=(ListView)findViewById(R.id.right_listview);
        cancelButton=(TextView)findViewById(R.id.cancel);
        titleView=(TextView)findViewById(R.id.current);
        gifBgLayout=(RelativeLayout)findViewById(R.id.gif_bg);
        tipsView=(GifTipsView) findViewById(R.id.gifTipsView);
        // The title is a fixed label prefix followed by the subject name.
        titleView.setText("学科："+subjectVersion.getSubjectName());
        publishAdapter=new PublishVersionAdapter();
        bookAdapter=new BookVersionAdapter();
        leftListView.setAdapter(publishAdapter);
        rightListView.setAdapter(bookAdapter);
        // Start from the saved ids; each branch below overwrites them with the resolved entry or
        // with the first list entry.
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
                // The only place a book is checked before user input; the other branches leave
                // selectedBookVersions empty.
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
     * Sends the current publish version and its checked book as a one-element batch to
     * setSubjectsVersions. It is called only from a book row tap, right after that row's id is put
     * into selectedBookVersions under the current publish id; that is what makes the lookups below
     * find a value. The book name is resolved by walking the SubjectVersion: the publish version
     * by id, then the book by id.
     */
    private void saveVersions(){
        showLoading();
        // Releases the previous subscription before the field is replaced, so at most one save is
        // tracked at a time.
        KRetrofit.unsubscriber(subscriber);
        SetSubjectVersionsParam setSubjectVersionsParam=new SetSubjectVersionsParam();
        SetSubjectVersionParam param = new SetSubjectVersionParam();
        param.setSubjectID(subjectVersion.getSubjectID());
        param.setSubjectName(subjectVersion.getSubjectName());
        param.setPublishVersionID(publishVersionId);
        param.setPublishVersionName(publishVersionName);
        param.setBookVersionID(selectedBookVersions.get(publishVersionId));

        param.setBookVersionName(subjectVersion.getPublishVersionByID(publishVersionId)
                .getBookVersionByID(selectedBookVersions.get(publishVersionId)).getName());
        ArrayList<SetSubjectVersionParam> params = new ArrayList<>();
        params.add(param);

        setSubjectVersionsParam.setParams(params);

        // The returned subscription is kept in subscriber so that dismiss and the next save can
        // release it.
        subscriber=KRetrofit.subscriber(KRetrofit.getInstance().getXiaoHttpService().getAuthApi().setSubjectsVersions(setSubjectVersionsParam),
                new BaseSubscriber<EmptyEntity>() {
                    @Override
                    public void onSuccess(EmptyEntity data) {
                        // The overlay is hidden first on both outcomes, so the lists are usable
                        // again.
                        tipsView.hide();
                        gifBgLayout.setVisibility(View.GONE);
                        // The SubjectVersion passed to the constructor is updated in place, and
                        // only when a listener is set. The caller sees the new ids and names
                        // through that same object.
                        if(listener!=null){
                            subjectVersion.setSubjectID(subjectVersion.getSubjectID());
                            subjectVersion.setSubjectName(subjectVersion.getSubjectName());
                            subjectVersion.setPublishVersionID(publishVersionId);
                            subjectVersion.setPublishVersionName(publishVersionName);
                            subjectVersion.setBookVersionID(selectedBookVersions.get(publishVersionId));
                            subjectVersion.setBookVersionName(subjectVersion.getPublishVersionByID(publishVersionId)
                                    .getBookVersionByID(selectedBookVersions.get(publishVersionId)).getName());
                            listener.success(subjectVersion);
                        }
                        // Closing also releases this subscription through dismiss.
                        dismiss();
                    }

                    @Override
                    public void onFailed(int errorType, String message, boolean handled) {
                        tipsView.hide();
                        gifBgLayout.setVisibility(View.GONE);
                        // On failure the dialog stays open and the tapped book stays checked, so
                        // tapping a book again starts a new save.
                        XToast.show(activity, activity.getString(R.string.network_err), null, Toast.LENGTH_SHORT);
                        if(listener!=null){
                            listener.failed();
                        }
                    }
                });

        // The subscription is held both here and by the activity through addRetrofitSubscriber.
        activity.addRetrofitSubscriber(subscriber);
    }

    /**
     * Cached child views of one row. Both adapters inflate the same row layout, and each one hides
     * the parts it does not use.
     */
    private class ItemViewHolder {
        TextView titleText;
        ImageView selectImage;
        LinearLayout contentLayout;
        View leftTag;
    }

    /**
     * Right-hand list: the books of the current publish version. A row is checked when its id
     * equals selectedBookVersions.get(publishVersionId), so the checked state comes from dialog
     * fields, not from the adapter.
     */
    private class BookVersionAdapter extends BaseAdapter {
        ArrayList<BookVersion> bookVersions = new ArrayList<BookVersion>();

        /**
         * Keeps the given list reference without copying it, turns null into an empty list, and
         * redraws.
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
            // After construction or any set, the list is never null, so this check is only a
            // guard.
            return bookVersions==null?0:bookVersions.size();
        }

        @Override
        public Object getItem(int position) {
            return bookVersions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the item id, so ids change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder viewHolder;
            // Child views are inflated and cached only for new rows; recycled rows reuse the
            // holder from their tag. Because of that, every visual property below is set on both
            // branches.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_choice_version_list, parent, false);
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
            // Empty ids never match, so a book without an id is never shown as checked.
            if(!TextUtils.isEmpty(bookVersion.getId())&&bookVersion.getId().equals(selectedBookVersions.get(publishVersionId))){
                viewHolder.titleText.setTextColor(Color.parseColor("#00D078"));
                viewHolder.selectImage.setVisibility(View.VISIBLE);
            }else {
                viewHolder.titleText.setTextColor(Color.parseColor("#5A5A5A"));
                viewHolder.selectImage.setVisibility(View.INVISIBLE);
            }
            // Book rows never show the left tag, and the top padding is forced to zero on every
            // bind while the other sides keep their values.
            viewHolder.leftTag.setVisibility(View.INVISIBLE);
            convertView.setPadding(convertView.getPaddingLeft(),0,convertView.getPaddingRight(),convertView.getPaddingBottom());
            convertView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Clearing before putting keeps exactly one checked book across all publish
                    // versions. The tap saves at once, with no separate confirm step.
                    selectedBookVersions.clear();
                    // position is captured when the row is bound. notifyDataSetChanged rebinds the
                    // rows, so a recycled view gets a fresh listener for its new position.
                    selectedBookVersions.put(publishVersionId, bookVersions.get(position).getId());
                    notifyDataSetChanged();
                    saveVersions();
                }
            });
            return convertView;
        }
    }

    /**
     * Left-hand list of publish versions. The row whose id equals publishVersionId gets a white
     * background, the left tag and the selected text color; the others get the unselected colors.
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
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_choice_version_list, parent, false);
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
            // Publish rows never show the check image; the left tag marks the current row instead.
            viewHolder.selectImage.setVisibility(View.GONE);
            convertView.setPadding(convertView.getPaddingLeft(),0,convertView.getPaddingRight(),convertView.getPaddingBottom());
            convertView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Taps on a null entry, an entry without an id, or the current publish version
                    // do nothing, so the book list is not reloaded.
                    if(publishVersions.get(position)==null || TextUtils.isEmpty(publishVersions.get(position).getId())
                            ||publishVersions.get(position).getId().equals(publishVersionId)){
                        return;
                    }
                    // Switching only changes what is shown; nothing is saved until a book is
                    // tapped. selectedBookVersions is left alone, so returning to the earlier
                    // publish version shows its checked book again.
                    publishVersionId =publishVersions.get(position).getId();
                    publishVersionName=publishVersions.get(position).getName();
                    bookAdapter.setBookVersions(publishVersions.get(position).getBookVersionList());
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    /**
     * Shows the overlay and the animated loading tip; both save callbacks hide them again.
     */
    private void showLoading(){
        gifBgLayout.setVisibility(View.VISIBLE);
        tipsView.showLoading(R.drawable.tips_timu_gif,null);
    }
}
