/*
 * Lists key-note entries for a playback screen. Each row shows an image, an icon-prefixed note and
 * an mm:ss time. setData supplies the list, and getView creates or reuses a ViewHolder for each
 * row, sets its position and rebinds it through setContext. Tapping a row seeks to 3 seconds
 * before the entry's offset, posts a ZbooKeyTagShowEvent over RxBus and asks ZbooDemandActivity to
 * show the tag, so the context passed in must be that activity. getShowText builds the note text
 * for both the row and the tap.
 */
package com.syvatro.live.control.demand.zboo

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.syvatro.live.R
import com.syvatro.live.common.glide.GlideLoader
import com.syvatro.live.common.rxbus.RxBus
import com.syvatro.live.common.widget.imageview.round.RoundedImageView
import com.syvatro.live.common.widget.textview.CustomImageSpan
import com.syvatro.live.control.event.RxEvents
import java.util.ArrayList
import java.util.Locale

class ZbooDemandKeyTagAdapter
/**
 * 课堂重点的适配器
 *
 * @param mContext Context
 */
(val mContext: Context?) : BaseAdapter() {
    // Assigned on every bind in setContext; reading it before any row has been bound throws.
    private lateinit var mGlideLoader: GlideLoader
    // Null until setData is called, and getCount treats null as an empty list.
    private var mList: ArrayList<KeyNoteEntity>? = null

    override fun getCount(): Int {
        return if (mList != null) mList!!.size else 0
    }

    override fun getItem(position: Int): Any {
        return mList!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        lateinit var itemView: View
        if (convertView == null) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_demand_keytag, parent, false)
            // The holder is stored as the view's tag so that a recycled convertView can recover it
            // in the branch below.
            holder = ViewHolder(mContext, mList, itemView, position)
            itemView.tag = holder
            holder.setContext()
        } else {
            itemView = convertView
            holder = itemView.tag as ViewHolder
            // A recycled row only gets its position updated. The click listener set in init reads
            // mPos at click time, so it follows the row's new entry.
            holder.setPos(position)
            holder.setContext()
        }
        return itemView
    }

    fun setData(list: ArrayList<KeyNoteEntity>) {
        this.mList = list
    }

    inner class ViewHolder(
            val mContext: Context?,
            val mList: ArrayList<KeyNoteEntity>?,
            val itemView: View,
            var mPos: Int) {

        fun setPos(mPos: Int) {
            this.mPos = mPos
        }

        /**
         * Rebinds the image, note and time for mPos. It needs a non-null context and a non-null
         * entry at that position.
         */
        fun setContext() {
            mGlideLoader = GlideLoader.get(mContext)
            val entity = mList?.get(mPos)
            mGlideLoader.displayImage(entity!!.imageUrl, itemView.findViewById<RoundedImageView>(R.id.mShortCut), GlideLoader.DEFAULT_OPTIONS_AVATAR)
            val note = itemView.findViewById<TextView>(R.id.mNote)
            note.setText(getShowText(mContext!!, entity, true))
            val keyTime = itemView.findViewById<TextView>(R.id.mKeyTime)
            // The offset is treated as seconds and shown as minutes and seconds.
            keyTime.text = formatOffset(entity.offset)
        }

        init {
            itemView.findViewById<View>(R.id.mContainer).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val offset = mList?.get(mPos)?.offset
                    // The seek target is the offset minus 3, clamped at 0; for example, an offset
                    // of 2 seeks to 0 and an offset of 65 seeks to 62.
                    if (offset != null) {
                        // seek to 3 seconds before the key point
                        (mContext as ZbooDemandActivity).changeSeekBarProgress(
                                if (mList!![mPos]!!.offset > 3) mList[mPos]!!.offset - 3 else 0)
                        // Posted after the seek and before showKeyTag, carrying the row position.
                        RxBus.getInstance().post(RxEvents.ZbooKeyTagShowEvent(mPos))
                        (mContext as ZbooDemandActivity).showKeyTag(mList!![mPos]!!.offset, getShowText(mContext!!, mList[mPos]!!, false))
                    }
                }
            })
        }
    }

    // Minutes are not capped at 59; for example, 3725 seconds gives 62:05.
    private fun formatOffset(time: Int): String {
        val sec = time % 60
        val min = time / 60
        return String.format(Locale.US, "%02d:%02d", min, sec)
    }

    // These values are compared with KeyNoteEntity.key to choose the icon, and any other value
    // keeps the neutral drawable.
    companion object {
        const val KEY = 1
        const val DIFFICULTY = 2
        const val REVIEW = 3

        /**
         * A "0" placeholder at index 0 is covered by the icon span, followed by two spaces and the
         * note. An empty note falls back to a fixed message and keeps the neutral icon.
         */
        @JvmStatic
        fun getShowText(mContext: Context, keyNoteEntity: KeyNoteEntity, isFromList: Boolean): SpannableString {
            var drawableId = R.drawable.playback_nothing_nor
            val content: String = if (!TextUtils.isEmpty(keyNoteEntity.note)) {
                if (keyNoteEntity.key == KEY) {
                    drawableId = R.drawable.playback_key_nor
                } else if (keyNoteEntity.key == DIFFICULTY) {
                    drawableId = R.drawable.playback_difficulty_nor
                } else if (keyNoteEntity.key == REVIEW) {
                    drawableId = R.drawable.playback_review_nor
                }
                keyNoteEntity.note
            } else {
                "可惜了！老师没备注"
            }
            val imageSpan = CustomImageSpan(mContext.resources, drawableId, 8f)
            val spanText = SpannableString("0  $content")
            spanText.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spanText
        }

    }

}
