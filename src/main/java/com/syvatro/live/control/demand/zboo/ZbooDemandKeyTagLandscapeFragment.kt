/*
 * Hosts the landscape key-note panel: a list with a bold header, a close button and pull refresh
 * and pull load turned off. onCreate reads the lesson id, onCreateView inflates the layout, and
 * onActivityCreated builds the views and then loads the data. initViews must run first, because
 * loadKeyTags fills mAdapter and showSuccessView needs the inflated view. The entries come from
 * the activity's keyTagList when that list is non-empty, and otherwise are fetched by lesson id. A
 * ZbooKeyTagShowEvent posted by a row tap in the adapter marks that entry as playing.
 */
package com.syvatro.live.control.demand.zboo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syvatro.live.R
import com.syvatro.live.common.fragment.BaseFragment
import com.syvatro.live.common.widget.listview.pulltorefresh.XListView
import com.syvatro.live.control.api.retrofit.BaseSubscriber
import com.syvatro.live.control.api.retrofit.KRetrofit
import com.syvatro.live.control.event.RxEvents
import io.reactivex.functions.Consumer

class ZbooDemandKeyTagLandscapeFragment : BaseFragment() {

    private lateinit var mAdapter: ZbooDemandKeyTagLandscapeAdapter
    private var mLessonId: String? = null
    /**
     * Holds the same list the adapter shows, so updatePlaying can change the entries the adapter
     * draws.
     */
    private var mKeyTagList: ArrayList<KeyNoteEntity>? = null
    private lateinit var mSubscriber: BaseSubscriber<*>

    companion object {

        const val TAG = "ZbooDemandKeyTagLandscapeFragment"

        // Puts the lesson id in the arguments as well as the field, so onCreate can read it back
        // from the bundle.
        @JvmStatic
        fun instance(lessonId: String): ZbooDemandKeyTagLandscapeFragment {
            val fragment = ZbooDemandKeyTagLandscapeFragment()
            val bundle = Bundle()
            bundle.putString("lessonId", lessonId)
            fragment.mLessonId = lessonId
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        loadKeyTags()
    }

    private fun loadKeyTags() {
        // Assumes the host is ZbooDemandActivity, and reuses the list the activity already holds.
        mKeyTagList = (activity as ZbooDemandActivity).keyTagList
        if(mKeyTagList != null && mKeyTagList!!.size > 0) {
            mAdapter.setData(mKeyTagList!!)
            mAdapter.notifyDataSetChanged()
        } else{
            // With no lesson id and no activity list, nothing is loaded and the list stays empty.
            if (mLessonId == null) return
            mSubscriber = KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi().getKeyNote(mLessonId),
                    object : BaseSubscriber<ArrayList<KeyNoteEntity>>() {
                override fun onFailed(errCode: Int, response: String?, hasShowToast: Boolean) {
                    // A failure only checks whether the fragment is still attached and then
                    // returns, so nothing is shown.
                    if (activity == null || isDetached || activity!!.isDestroyed)
                        return
                }

                override fun onSuccess(response: ArrayList<KeyNoteEntity>?) {
                    // The callback can arrive after the activity is gone, so it returns before
                    // touching any views.
                    if (activity == null || isDetached || activity!!.isDestroyed)
                        return
                    // A null or empty response leaves the list unchanged, and showSuccessView is
                    // not called.
                    if (response == null || response.size <= 0)
                        return
                    mKeyTagList = response
                    mAdapter.setData(response)
                    mAdapter.notifyDataSetChanged()
                    showSuccessView()
                }

            })
            addRetrofitSubscriber(mSubscriber)
        }
    }

    private fun initViews() {
        mAdapter = ZbooDemandKeyTagLandscapeAdapter(context)
        val view = View.inflate(context, R.layout.item_demand_landscape_keytag_header, null)
        view.findViewById<TextView>(R.id.mHeaderText).paint.isFakeBoldText = true
        requireView().findViewById<XListView>(R.id.mSuccessLayout)
                .addHeaderView(view)
        requireView().findViewById<XListView>(R.id.mSuccessLayout)
                .adapter = mAdapter
        // The close button hides this panel through the activity, and only when the host is
        // ZbooDemandActivity.
        requireView().findViewById<ImageView>(R.id.mKeyTagCloseImage).setOnClickListener {
            if (activity != null && activity is ZbooDemandActivity) {
                (activity as ZbooDemandActivity).hideZDFragment(true)
            }
        }
        // Pull refresh and pull load are turned off, so the list only shows what loadKeyTags
        // supplies.
        requireView().findViewById<XListView>(R.id.mSuccessLayout).setPullRefreshEnable(false)
        requireView().findViewById<XListView>(R.id.mSuccessLayout).setPullLoadEnable(false)
    }

    private fun showSuccessView() {
        requireView().findViewById<XListView>(R.id.mSuccessLayout)
                .visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the fragment to have arguments, which is the case when it is built through
        // instance.
        mLessonId = arguments!!.getString("lessonId")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_zboo_demand_keytag_landscape, container, false)
    }

    override fun getStatisticTag(): String {
        return TAG
    }

    override fun registerRxBus() {
        super.registerRxBus()
        registerEvent(RxEvents.ZbooKeyTagShowEvent::class.java, object : Consumer<RxEvents.ZbooKeyTagShowEvent> {
            override fun accept(event: RxEvents.ZbooKeyTagShowEvent){
                // The position comes from the adapter's row tap and indexes mKeyTagList.
                updatePlaying(event.getmPos())
            }
        })
    }

    /**
     * Keeps at most one entry flagged as playing. pos indexes mKeyTagList, the list taken from the
     * activity or fetched by lesson id.
     */
    fun updatePlaying(pos: Int){
        // For example, pos 2 clears the flag on every entry and then sets it on index 2 only.
        if(mKeyTagList != null && mKeyTagList!!.size > 0){
            for(item in mKeyTagList!!){
                item.isPlaying = false
            }
            mKeyTagList!![pos].isPlaying = true
        }
        // The adapter is refreshed even when the list is empty or null.
        mAdapter.notifyDataSetChanged()
    }
}
