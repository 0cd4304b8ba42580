/*
 * Shows one evaluation question as a numbered title over a list of its options, and turns taps
 * into answer changes. The question and its index arrive through arguments, are read in onCreate,
 * and the views are filled in onActivityCreated. Each tap edits the option's selected flag and the
 * parent fragment's shared answer entry at this page's index, then asks the parent to refresh the
 * submit state. A single-choice question also asks the parent to move to the next page.
 */
package com.syvatro.live.control.bo2o.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.R;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.params.ClassEvaluationEntity;
import com.syvatro.live.recyclerview.ClassEvaluationAdapter;
import com.syvatro.live.recyclerview.base.OnItemClickListener;
import com.syvatro.live.util.KLog;

import java.util.ArrayList;
import java.util.List;

public class ClassEvaluationContentFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private ClassEvaluationAdapter adapter;

    private ClassEvaluationEntity entity;

    private TextView title;

    private int position;


    /**
     * Packs the question and its zero-based index into arguments; the index must match the entry
     * order in the parent's answer list.
     */
    public static ClassEvaluationContentFragment newInstance(ClassEvaluationEntity entity,int position) {

        ClassEvaluationContentFragment fragment = new ClassEvaluationContentFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("ClassEvaluationEntity", entity);
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getStatisticTag() {
        return "ClassEvaluationFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.i("ClassEvaluationFragment", "onCreate");
        Bundle bundle = getArguments();
        entity = bundle.getParcelable("ClassEvaluationEntity");
        position = bundle.getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        KLog.i("ClassEvaluationFragment", "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_class_evaluation_content, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        KLog.i("ClassEvaluationFragment", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        recyclerView = getView().findViewById(R.id.recycler_view);
        title = getView().findViewById(R.id.title);
        // Numbers from one: index 0 with content "How was it?" gives "1.How was it?".
        title.setText((position+1)+"."+entity.getContent());
        // The adapter is created here, so this must run before updateData, which calls
        // adapter.update.
        initRecyclerView();
        updateData(entity.getOptions());

    }

    public void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ClassEvaluationAdapter(getContext(),entity.getType());
        adapter.setItemClickListener(new OnItemClickListener<ClassEvaluationEntity.OptionsBean>() {
            @Override
            public void onItemClick(ClassEvaluationEntity.OptionsBean data, int position) {
                // Taps on a question whose type is neither 1 nor 2 change nothing.
                if(entity.getType() == 1){//单选
                   // A tap on the already selected option does nothing, so it neither clears the
                   // answer nor turns the page.
                   if(!data.getSelected()) {
                       data.setSelected(true);
                       // Looks up the answer entry by this page's question index, not by the
                       // tapped row index, which the listener parameter shadows; getParentFragment
                       // must implement ClassEvaluationInterface or the cast fails.
                       ArrayList<String> optionIds= ((ClassEvaluationInterface)getParentFragment()).getClassEvaluationRequestParams().answerParams.get(ClassEvaluationContentFragment.this.position).optionIds;
                       // Replaces the stored answer so it holds exactly one id, then clears every
                       // option flag and sets the tapped one again; for example ids [A] and a tap
                       // on B give [B] with only B marked.
                       if(optionIds.size() == 0 || !optionIds.contains(data.getOptionId())){
                           optionIds.clear();
                           optionIds.add(data.getOptionId());
                           for(ClassEvaluationEntity.OptionsBean bean:entity.getOptions()){
                               bean.setSelected(false);
                           }
                           data.setSelected(true);
                           adapter.notifyDataSetChanged();
                           ((ClassEvaluationInterface)getParentFragment()).updateBtnState();
                       }
                       ((ClassEvaluationInterface)getParentFragment()).autoTurnPage();
                   }

                }else if(entity.getType() == 2){//多选
                    // Toggles: the option's id is added to or removed from the shared list in step
                    // with its flag, so the list's size shows whether the question is answered.
                    if(!data.getSelected()) {//选中
                        data.setSelected(true);
                        ((ClassEvaluationInterface)getParentFragment()).getClassEvaluationRequestParams().answerParams.get(ClassEvaluationContentFragment.this.position).optionIds.add(data.getOptionId());
                    }else{//取消选中
                        data.setSelected(false);
                        ((ClassEvaluationInterface)getParentFragment()).getClassEvaluationRequestParams().answerParams.get(ClassEvaluationContentFragment.this.position).optionIds.remove(data.getOptionId());
                    }
                    ((ClassEvaluationInterface)getParentFragment()).updateBtnState();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.i("ClassEvaluationFragment", "onDestroy");
    }

    /**
     * Hands the options to the adapter; call only after initRecyclerView has created it.
     */
    public void updateData(List<ClassEvaluationEntity.OptionsBean> list) {
        adapter.update(list);
    }
}
