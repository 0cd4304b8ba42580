/*
 * Binds stage-test answer results into a grid of numbered question labels, each colored by answer
 * status and opening a web report page when tapped. The click listener reads reportId when the tap
 * happens, not when the row is bound, so the caller must set it before the user taps, and a later
 * change also reaches rows already bound.
 */
package com.syvatro.live.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syvatro.live.R
import com.syvatro.live.common.activity.H5WebViewActivity
import com.syvatro.live.control.api.H5Urls
import com.syvatro.live.params.StageTestAnswer
import com.syvatro.live.recyclerview.base.BaseHolder
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter

class AnswerResultAdapter(private val context: Context) : CommonRecyclerAdapter<StageTestAnswer>(context) {

    /**
     * Report id put into the report page URL; it stays "0" until the caller assigns one.
     */
    var reportId: String = "0"

    @SuppressLint("SetTextI18n")
    override fun binItemData(holder: BaseHolder<StageTestAnswer>?, position: Int, itemData: StageTestAnswer?) {
        val numTv = holder?.getView<TextView>(R.id.itemAnswerResultTv)
        val questionNum = itemData?.questionNum?:0
        val questionSubNum = itemData?.questionSubNum?:0
        // A sub-number of 0 means there is no sub-question, so question 3 shows "3" while
        // sub-question 2 of question 3 shows "3.2".
        if (questionSubNum== 0){
            numTv?.text = "$questionNum"
        } else {
            numTv?.text = "$questionNum.$questionSubNum"
        }
        numTv?.setOnClickListener {
            // Adapter positions start at 0, so position+1 puts a 1-based index in the URL; the
            // second row opens index 2.
            H5WebViewActivity.start(context, H5Urls.viewStageTestPage(reportId,position+ 1))
        }
        // A null item or a null status falls to the else branch and is styled as wrong.
        val status = itemData?.status
        // 1: correct, 2: not answered, 3: partly correct, anything else: wrong
        when(status) {
            1 -> {
                numTv?.setTextColor(ContextCompat.getColor(context, R.color.color_14d195))
                numTv?.setBackgroundResource(R.drawable.vertical_work_num_right)
            }
            2 -> {
                numTv?.setTextColor(ContextCompat.getColor(context, R.color.color_889399))
                numTv?.setBackgroundResource(R.drawable.vertical_work_num_non)
            }
            3 -> {
                numTv?.setTextColor(ContextCompat.getColor(context, R.color.color_ffb946))
                numTv?.setBackgroundResource(R.drawable.vertical_work_num_half_right)

            }
            else -> {
                numTv?.setTextColor(ContextCompat.getColor(context, R.color.color_ff5c6c))
                numTv?.setBackgroundResource(R.drawable.vertical_work_num_false)
            }
        }

    }

    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_answer_result
}
