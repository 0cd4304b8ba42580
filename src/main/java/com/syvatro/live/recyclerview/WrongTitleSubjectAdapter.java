/*
 * Shows one icon and one name per subject in item_wrong_title_subject rows, both looked up from
 * the entity's id through the Subject helper.
 */
package com.syvatro.live.recyclerview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatro.live.R;
import com.syvatro.live.domain.user.Subject;
import com.syvatro.live.params.wrongtitle.SubjectListEntity;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;

public class WrongTitleSubjectAdapter extends CommonRecyclerAdapter<SubjectListEntity> {

    public WrongTitleSubjectAdapter(Context context) {
        super(context);
    }

    @Override
    public void binItemData(BaseHolder<SubjectListEntity> holder, int position, SubjectListEntity bean) {
        ImageView subjectIcon = holder.getView(R.id.subject_icon);
        TextView subject = holder.getView(R.id.subject);
        // The numeric id is turned into a string for both lookups; the icon lookup returns a
        // drawable resource id that goes straight to setImageResource.
        subjectIcon.setImageResource(Subject.getWrongTitleSubject(bean.getId() + ""));
        subject.setText(Subject.getSubjectName(bean.getId() + ""));
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_wrong_title_subject;
    }

}
