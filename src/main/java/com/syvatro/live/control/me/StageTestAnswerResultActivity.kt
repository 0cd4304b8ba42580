/*
 * Shows the result of a stage test from a report id and report URL passed in the launch intent.
 * onCreate builds the view, wires the buttons and then requests the exam result, so the grid
 * adapter already exists when initData hands it the report id. On success,
 * resultStageTestInfoSuccess computes an accuracy percentage, formats the scores, picks one of
 * three award styles, and flattens every main and sub question answer into one list for the
 * adapter.
 */
package com.syvatro.live.control.me

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import cn.welvitor.player.util.DisplayUtil
import com.gyf.immersionbar.ImmersionBar
import com.syvatro.live.R
import com.syvatro.live.common.activity.BaseActivity
import com.syvatro.live.common.activity.H5WebViewActivity
import com.syvatro.live.common.activity.WebActivity
import com.syvatro.live.control.api.H5Urls
import com.syvatro.live.control.api.retrofit.BaseSubscriber
import com.syvatro.live.control.api.retrofit.KRetrofit
import com.syvatro.live.databinding.ActivityAnswerResultBinding
import com.syvatro.live.params.StageTestAnswer
import com.syvatro.live.params.StageTestAnswerResult
import com.syvatro.live.recyclerview.AnswerResultAdapter
import com.syvatro.live.recyclerview.base.GridSpaceItemDecoration
import com.syvatro.live.util.format
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.roundToInt
import kotlin.jvm.JvmStatic

/**
 * 阶段测试答案解析
 */
class StageTestAnswerResultActivity : BaseActivity() {
    private lateinit var binding: ActivityAnswerResultBinding
    private var reportId = ""
    private var reportUrl = ""
    /**
     * Created in initView and stays null until then, which is why later uses go through safe
     * calls.
     */
    private var answerAdapter: AnswerResultAdapter? = null
    override fun getStatisticTag(): String = "StageTestAnswerResultActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnswerResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        initView()
        initListener()
        initData()
    }

    private fun initView() {
        with(binding.answerResultRv) {
            // Five answer cells per row, with a 24dp gap applied by the item decoration.
            layoutManager = GridLayoutManager(this@StageTestAnswerResultActivity, 5)
            addItemDecoration(GridSpaceItemDecoration(
                DisplayUtil.dip2px(this@StageTestAnswerResultActivity, 24f)))
            answerAdapter = AnswerResultAdapter(this@StageTestAnswerResultActivity)
            adapter = answerAdapter
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // Keys must match those written in startActivity; a missing extra becomes an empty string
        // rather than null.
        reportId = intent.getStringExtra("reportID") ?: ""
        reportUrl = intent.getStringExtra("url") ?: ""
        answerAdapter?.reportId = reportId

        binding.gifTipsView.showLoading()
        val httpService = KRetrofit.getInstance()
            .getmXinhuoLineHttpService()
        // Fetches the exam result for reportId; the loading view is hidden on both failure and
        // success.
        val subscriber = KRetrofit.subscriber(
            httpService.o2oTimuApi.getExamResult(
                reportId),
            object : BaseSubscriber<StageTestAnswerResult?>() {
                override fun onFailed(errCode: Int, response: String?, hasShowToast: Boolean) {
                    binding.gifTipsView.hide()
                }

                // A null response only hides the loader, leaving the result area unfilled.
                override fun onSuccess(response: StageTestAnswerResult?) {
                    binding.gifTipsView.hide()
                    response?.apply {
                        resultStageTestInfoSuccess(this)
                    }
                }
            })
        // Hands the subscription to the base activity so its lifetime is tied to this screen.
        addRetrofitSubscriber(subscriber)
    }

    private fun initListener() {
        binding.answerResultBack.setOnClickListener { finish() }
        // The topic button opens a page built from reportId, while the report button opens the URL
        // passed in as it stands.
        binding.answerResultTopic.setOnClickListener {
            val url =
                H5Urls.viewStageTestPage(reportId)
            H5WebViewActivity.start(this, url)
        }
        binding.answerResultReport.setOnClickListener {
            WebActivity.start(this, reportUrl)
        }

    }

    @SuppressLint("SetTextI18n")
    fun resultStageTestInfoSuccess(response: StageTestAnswerResult) {
        // Half-right answers count as half a point; e.g. 7 right and 1 half-right out of 10 gives
        // 7.5 / 10 = 0.75, passed through format(2), scaled by 100 and rounded to 75. A zero count
        // yields 0 instead of dividing by zero.
        val rate = if (response.count > 0) (((response.rightCount + response.halfRightCount * 0.5) / response.count).format(2) * 100).roundToInt() else 0
        // 分数最多保留一位小数显示
        val fullScoreFormat = DecimalFormat("0.#")
        fullScoreFormat.roundingMode = RoundingMode.HALF_UP
        val fullScore = fullScoreFormat.format(response.score)
        val score = fullScoreFormat.format(response.getScore)
        binding.answerResultRate.apply {
            text = "正确率:$rate%    满分:$fullScore" + "分"
            alpha = 0.8f
        }
        binding.answerResultScore.text = score.toString()
        // Tiers are exclusive: above 80 gets the first award, 61 to 80 the second, and 60 or below
        // the third, so 80 is second tier and 60 is third.
        if (rate > 80) {
            binding.answerResultAward.setImageResource(R.drawable.work_first_bg)
            binding.answerResultScore.setTextColor(resources.getColor(R.color.color_9a6019))
            binding.answerResultScoreUnit.setTextColor(resources.getColor(R.color.color_9a6019))
        } else if (rate in 61..80) {
            binding.answerResultAward.setImageResource(R.drawable.work_second_bg)
            binding.answerResultScore.setTextColor(resources.getColor(R.color.color_606970))
            binding.answerResultScoreUnit.setTextColor(resources.getColor(R.color.color_606970))
        } else {
            binding.answerResultAward.setImageResource(R.drawable.work_third_bg)
            binding.answerResultScore.setTextColor(resources.getColor(R.color.color_9a6019))
            binding.answerResultScoreUnit.setTextColor(resources.getColor(R.color.color_9a6019))
        }

        val dataList = mutableListOf<StageTestAnswer>()
        result@ for (unused in 0 until 0) {}
        // Numbers are 1-based list positions; e.g. the second answer of the third sub question
        // under the first main question gets questionNum 1 and questionSubNum 3. Answers directly
        // under a main question get only questionNum set. All answers are added in order, main
        // answers before their sub questions' answers.
        response.list.forEachIndexed { mainIndex, mainQuestion ->
            val mainId = mainIndex+1
            mainQuestion.answer.forEach {
                it.questionNum = mainId
                dataList.add(it)
            }
            mainQuestion.subQuestion.forEachIndexed { subIndex, subQuestion ->
                val subId = subIndex+1
                subQuestion.answer.forEach {
                    it.questionNum = mainId
                    it.questionSubNum = subId
                    dataList.add(it)
                }
            }
        }
        answerAdapter?.update(dataList)
    }

    override fun hasFragment(): Boolean {
        return false
    }

    companion object {
        /***
         * 开始显示答题卡
         */
        @JvmStatic
        fun startActivity(context: Context, reportId: String, reportUrl: String) {
            // Writes the two extras that initData reads back under the same keys.
            val intent = Intent(
                context,
                StageTestAnswerResultActivity::class.java
            )
            intent.putExtra("reportID", reportId)
            intent.putExtra("url", reportUrl)
            context.startActivity(intent)
        }
    }
}
