/*
 * Shows a lesson's key notes in a list with a header, loading them once from a network API after
 * the host activity is created. initViews needs the fragment's root view, and it wires up both the
 * header and the fragment's own title views. loadKeyNotes then moves the screen between loading,
 * content, empty and network-error states by changing the visibility of the tips views and the
 * list. The loaded list is kept in a field: updatePlaying changes its flags when a bus event
 * arrives, and getKeyNoteEntityList returns it. setHeaderInfo and setEmptyHeaderInfo use lateinit
 * views, so they may only be called after initViews has run.
 */
package com.syvatro.live.control.demand.zboo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.syvatro.live.R
import com.syvatro.live.common.fragment.BaseFragment
import com.syvatro.live.common.widget.OnSingleClickListener
import com.syvatro.live.common.widget.listview.pulltorefresh.XListView
import com.syvatro.live.common.widget.tipslayout.CommonTipsViewScale
import com.syvatro.live.common.widget.tipslayout.GifTipsView
import com.syvatro.live.control.api.retrofit.BaseSubscriber
import com.syvatro.live.control.api.retrofit.KRetrofit
import com.syvatro.live.control.event.RxEvents
import com.syvatro.live.util.XToast

import io.reactivex.functions.Consumer

import java.util.ArrayList

import kotlin.jvm.JvmStatic

class ZbooDemandKeyTagFragment : BaseFragment() {

    private lateinit var adapter: ZbooDemandKeyTagAdapter
    /**
     * Read from the arguments on every access, so it is null if the fragment was made without
     * instance; loadKeyNotes then sends an empty id.
     */
    private val lessonId: String?
        get() = arguments?.getString("lessonId")

    private lateinit var headerView: View
    private lateinit var imageView: ImageView

    /**
     * These come from the inflated header view, while titleView2 and descView2 come from the
     * fragment's root view. The ids are the same, but the views are separate.
     */
    private lateinit var titleView: TextView
    private lateinit var descView: TextView

    private lateinit var titleView2: TextView
    private lateinit var descView2: TextView

    private lateinit var subscriber: BaseSubscriber<*>
    /**
     * Stays null until a load succeeds with at least one item. An empty or failed load does not
     * clear an earlier list.
     */
    private var list: ArrayList<KeyNoteEntity>? = null

    override fun getStatisticTag(): String {
        return "ZbooDemandKeyTagFragment"
    }

    private fun initViews() {
        // Uses view!!, so this must run after onCreateView has returned a view; onActivityCreated
        // meets that order.
        this.adapter = ZbooDemandKeyTagAdapter(this.context)

        this.headerView = View.inflate(this.context, R.layout.fragment_zboo_demand_keytag_header, null)
        this.imageView = headerView.findViewById(R.id.demand_keytag_image)

        this.titleView = headerView.findViewById(R.id.demand_keytag_title)
        titleView.paint.isFakeBoldText = true
        this.descView = headerView.findViewById(R.id.demand_keytag_desc)

        // This lookup runs before the header is added to the list, so it can only find the view in
        // the fragment's own layout.
        this.titleView2 = view!!.findViewById(R.id.demand_keytag_title)
        titleView2.paint.isFakeBoldText = true
        this.descView2 = view!!.findViewById(R.id.demand_keytag_desc)

        imageView.setOnClickListener(singleClickListener)
        view!!.findViewById<ImageView>(R.id.mdemand_keytag_image).setOnClickListener(singleClickListener)

        val xListView = view!!.findViewById<XListView>(R.id.mSuccessLayout)
        xListView.addHeaderView(headerView)
        xListView.setAdapter(adapter)
        // Pull-to-refresh and load-more are both off, so the list content changes only through
        // loadKeyNotes.
        xListView.setPullRefreshEnable(false)
        xListView.setPullLoadEnable(false)
    }

    private val singleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            // The second image is looked up again on each click. The cast throws if the host
            // activity is not a ZbooDemandActivity.
            if (v == imageView || v == view?.findViewById<ImageView>(R.id.mdemand_keytag_image)) {
                (activity as ZbooDemandActivity).switchTokttPre()
            }
        }
    }

    /**
     * 加载重点
     */
    private fun loadKeyNotes() {
        showLoadingView()
        // The field is overwritten on every retry. Each subscriber is also handed to
        // addRetrofitSubscriber.
        subscriber = KRetrofit.subscriber(KRetrofit.getInstance()
                .getmXinhuoLineHttpService()
                .o2oCurriculumApi
                .getKeyNote(lessonId ?: ""), object : BaseSubscriber<ArrayList<KeyNoteEntity>>() {


            override fun onFailed(errCode: Int, response: String?, hasShowToast: Boolean) {
                // Skips all UI work once the fragment has no live activity, because the callback
                // can arrive after the view is gone.
                if (activity == null || this@ZbooDemandKeyTagFragment.isDetached || this@ZbooDemandKeyTagFragment.activity!!.isDestroyed) {
                    return
                }
                handleLoadFailed(errCode, response, hasShowToast)
            }

            override fun onSuccess(keyNoteEntityArrayList: ArrayList<KeyNoteEntity>?) {
                (activity as? ZbooDemandActivity)?.dealKeyTagHeader()
                // Only the UI updates below are guarded. The header call above runs before this
                // check, and does nothing once the fragment has left its activity.
                if (activity == null || this@ZbooDemandKeyTagFragment.isDetached || this@ZbooDemandKeyTagFragment.activity!!.isDestroyed) {
                    return
                }
                // A null result and an empty result both lead to the empty view, and the stored
                // list keeps its earlier value.
                if (keyNoteEntityArrayList != null && keyNoteEntityArrayList.size > 0) {
                    this@ZbooDemandKeyTagFragment.list = keyNoteEntityArrayList
                    adapter.setData(list!!)
                    adapter.notifyDataSetChanged()
                    showSuccessView()
                } else {
                    showEmptyView()
                }
            }
        })
        addRetrofitSubscriber(subscriber)
    }

    fun getKeyNoteEntityList(): ArrayList<KeyNoteEntity>? {
        return list
    }

    /**
     * 重点失败视图
     */
    private fun handleLoadFailed(err: Int, response: String?, hasShowToast: Boolean) {
        view?.findViewById<XListView>(R.id.mSuccessLayout)?.apply {
            stopRefresh()
        }
        // The toast is shown only when the request layer reports that it has not shown one itself,
        // so the user sees one message per failure.
        if (!hasShowToast) {
            XToast.show(context, R.string.local_net_error, null, 0)
        }
        showNetErrorView()
    }

    private fun showEmptyView() {
        view!!.findViewById<GifTipsView>(R.id.mGifTipsView).hide()
        // The empty state shows the tip container and sets the list to INVISIBLE, which hides it
        // but keeps its layout space.
        view!!.findViewById<ConstraintLayout>(R.id.mCommonTipContainer).visibility = View.VISIBLE
        view!!.findViewById<CommonTipsViewScale>(R.id.mCommonTipsView).visibility = View.VISIBLE
        view!!.findViewById<CommonTipsViewScale>(R.id.mCommonTipsView).setData(R.drawable.bg_no_tasks,resources.getString(R.string.zboo_room_keytag_no),"")
        view!!.findViewById<XListView>(R.id.mSuccessLayout).visibility = View.INVISIBLE
    }


    private fun showNetErrorView() {
        view!!.findViewById<GifTipsView>(R.id.mGifTipsView).hide()
        view!!.findViewById<ConstraintLayout>(R.id.mCommonTipContainer).visibility = View.GONE
        view!!.findViewById<CommonTipsViewScale>(R.id.mCommonTipsView).visibility = View.VISIBLE
        view!!.findViewById<CommonTipsViewScale>(R.id.mCommonTipsView).setData(R.drawable.tips_not_net, getString(R.string.net_error), getString(R.string.tips_onClick_refresh))
        // The retry button reloads through the full loading path. Its listener is set again each
        // time the error view appears, replacing the previous one.
        view!!.findViewById<CommonTipsViewScale>(R.id.mCommonTipsView).buttonTextView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                loadKeyNotes()
            }
        })
        view!!.findViewById<XListView>(R.id.mSuccessLayout).visibility = View.INVISIBLE
    }

    private fun showLoadingView() {
        // Only the tips view is hidden here; the container and the list keep whatever visibility
        // the previous state gave them.
        view!!.findViewById<CommonTipsViewScale>(R.id.mCommonTipsView).visibility = View.GONE
        view!!.findViewById<GifTipsView>(R.id.mGifTipsView).showLoading(R.drawable.tips_timu_gif, null)
    }

    private fun showSuccessView() {
        view!!.findViewById<GifTipsView>(R.id.mGifTipsView).hide()
        view!!.findViewById<ConstraintLayout>(R.id.mCommonTipContainer).visibility = View.GONE
        view!!.findViewById<CommonTipsViewScale>(R.id.mCommonTipsView).visibility = View.INVISIBLE
        view!!.findViewById<XListView>(R.id.mSuccessLayout).visibility = View.VISIBLE
    }

    /**
     * initViews must finish before loadKeyNotes, because showLoadingView and the adapter calls
     * rely on the views it sets up.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        loadKeyNotes()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_zboo_demand_keytag, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun registerRxBus() {
        super.registerRxBus()

        // Each event's position is passed to updatePlaying, which marks that row as playing.
        registerEvent(RxEvents.ZbooKeyTagShowEvent::class.java, Consumer { keyTagShowEvent ->
            updatePlaying(keyTagShowEvent.getmPos())
        })
    }

    fun setHeaderInfo(title: String?, desc: String?) {
        titleView.text = title
        descView.text = desc
    }

    fun setEmptyHeaderInfo(title: String?, desc: String?) {
        titleView2.text = title
        descView2.text = desc
    }

    /**
     * Clears every item's flag and then sets only the item at pos. For example, with three items
     * and pos 1 the flags become false, true, false. pos must be between 0 and size minus 1. The
     * adapter is refreshed even when no list has been loaded yet.
     */
    fun updatePlaying(pos: Int) {
        list?.apply {
            if (size > 0) {
                forEach {
                    it.isPlaying = false
                }
                get(pos).isPlaying = true
            }
        }
        adapter.notifyDataSetChanged()
    }


    companion object {
        /**
         * Holds the same text that getStatisticTag returns.
         */
        const val TAG = "ZbooDemandKeyTagFragment"

        @JvmStatic
        fun instance(lessonId: String?): ZbooDemandKeyTagFragment {
            // lessonId is kept in the fragment's arguments, so a fragment that the system recreates keeps it.
            return ZbooDemandKeyTagFragment().apply {
                arguments = Bundle().apply { putString("lessonId", lessonId) }
            }
        }
    }
}
