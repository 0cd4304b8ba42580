/*
 * Lists courseware names and marks the selected entry with an accent text color and a visible
 * check image, while unselected rows go back to the default color with the image gone.
 */
package com.syvatro.live.recyclerview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syvatro.live.R
import com.syvatro.live.params.CourseWare
import com.syvatro.live.recyclerview.base.BaseHolder
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter

class CourseWareAdapter(private val context: Context) : CommonRecyclerAdapter<CourseWare>(context) {

    override fun binItemData(holder: BaseHolder<CourseWare>?, position: Int, itemData: CourseWare?) {
        val coursewareName = holder?.getView<TextView>(R.id.itemCoursewareName)
        val coursewareSelected = holder?.getView<ImageView>(R.id.itemCoursewareSelected)
        coursewareName?.text = itemData?.name
        // Colors change only when the row layout contains the selection image; each branch sets
        // both properties because recycled rows keep their previous state.
        if (coursewareSelected != null) {
            // A null item counts as unselected.
            if (itemData?.selected == true) {
                coursewareName?.setTextColor(ContextCompat.getColor(context, R.color.color_5f74ff))
                coursewareSelected.visibility = View.VISIBLE
            } else {
                coursewareName?.setTextColor(ContextCompat.getColor(context, R.color.font_color_333333))
                coursewareSelected.visibility = View.GONE
            }
        }
    }

    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_courseware
}
