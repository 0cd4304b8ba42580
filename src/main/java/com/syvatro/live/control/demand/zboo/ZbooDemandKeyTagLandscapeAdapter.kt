/*
 * Shows key-note entries as rows of a landscape list and turns a tap on a row into a seek in the
 * player. getView inflates a row once, stores a ViewHolder in the row's tag and rebinds that
 * holder for each new position when the row is reused. Each row shows text from
 * ZbooDemandKeyTagAdapter.getShowText, a thumbnail loaded through GlideLoader and the entry's
 * offset as minutes and seconds. A tap casts the context to ZbooDemandActivity, seeks to just
 * before the offset, posts a ZbooKeyTagShowEvent with the row position, hides the panel and shows
 * the key tag text.
 */
package com.syvatro.live.control.demand.zboo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.syvatro.live.R
import com.syvatro.live.common.glide.GlideLoader
import com.syvatro.live.common.rxbus.RxBus
import com.syvatro.live.common.widget.imageview.round.RoundedImageView
import com.syvatro.live.control.event.RxEvents
import java.util.Locale

class ZbooDemandKeyTagLandscapeAdapter(val mContext: Context?) : BaseAdapter() {

    /**
     * Stays null until setData is called, and getCount reports 0 rows until then.
     */
    private var mList: ArrayList<KeyNoteEntity>? = null
    private lateinit var mGlideLoader: GlideLoader

    override fun getCount(): Int {
        return if (mList == null) 0 else mList!!.size
    }

    override fun getItem(position: Int): Any {
        // Assumes setData has already been called, because the list is dereferenced with !!.
        return mList!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(pos: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder
        // A new row gets one holder and one click listener, and both are kept for as long as the
        // row is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_demand_landscape_keytag, parent, false)
            // The holder keeps the list reference it is given here, not later values of the
            // adapter's field.
            holder = ViewHolder(mContext, mList, convertView, pos)
            convertView!!.tag = holder
            holder.setContext()
        } else {
            // A reused row keeps its holder, so only the position changes before the row is
            // rebound.
            holder = convertView.tag as ViewHolder
            holder.setPos(pos)
            holder.setContext()
        }
        return convertView
    }

    inner class ViewHolder(val mContext: Context?, val mList: ArrayList<KeyNoteEntity>?,
                           val itemView: View, var mPos: Int) {

        init {
            // The listener reads mPos when the tap happens, so a reused row acts on the position
            // it currently shows.
            itemView.findViewById<View>(R.id.mContainer)
                    .setOnClickListener { v ->
                        val entity = mList?.get(mPos) ?: return@setOnClickListener
                        val time = entity.offset
                        if (time != null){
                            // Seek to a few seconds before the key tag
                            (mContext as ZbooDemandActivity).changeSeekBarProgress(
                                    if (mList!![mPos].offset > 3)
                                        mList[mPos].offset - 3
                                    else
                                        0)
                            // The fragment's registerRxBus receives this event and calls
                            // updatePlaying with the same position.
                            RxBus.getInstance().post(RxEvents.ZbooKeyTagShowEvent(mPos))
                            mContext.hideZDFragment(true)
                            mContext.showKeyTag(mList!![mPos].offset,
                                        ZbooDemandKeyTagAdapter.getShowText(mContext, mList!![mPos], false))

                        }
                    }
        }

        /**
         * Needs a non-null context and entry, because both are dereferenced with !!.
         */
        fun setContext() {
            mGlideLoader = GlideLoader.get(mContext)
            val entity = mList?.get(mPos)
            val tv = itemView.findViewById<TextView>(R.id.mNote)
            tv.text = ZbooDemandKeyTagAdapter.getShowText(mContext!!, entity!!, false)
            val imageUrl = entity.imageUrl
            mGlideLoader.displayImage(imageUrl,
                    itemView.findViewById<RoundedImageView>(R.id.mShortCut),
                    GlideLoader.DEFAULT_OPTIONS_AVATAR)
            val tvKey = itemView.findViewById<TextView>(R.id.mKeyTime)
            tvKey.text = formatTime(entity.offset)
        }

        fun setPos(pos: Int) {
            mPos = pos
        }
    }

    /**
     * Only swaps the list, so the caller must call notifyDataSetChanged for the rows to redraw.
     */
    fun setData(data: ArrayList<KeyNoteEntity>) {
        mList = data
    }

    /**
     * Minutes are not wrapped into hours: 125 gives "02:05" and 3725 gives "62:05".
     */
    private fun formatTime(time: Int): String {
        val s = time % 60
        val m = time / 60
        return String.format(Locale.US, "%02d:%02d", m, s)
    }
}
