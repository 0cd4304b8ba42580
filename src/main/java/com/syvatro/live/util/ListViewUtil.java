/*
 * Scroll helpers for ListView, GridView and RecyclerView that reject null views and negative
 * positions before scrolling. The fastSmoothScrollTo variants start an animated scroll and then,
 * 200 ms later, jump straight to the position, so the list ends on the target even if the
 * animation has not reached it.
 */
package com.syvatro.live.util;

import android.os.Build;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

public class ListViewUtil {

	public static void fastSmoothScrollTo(final ListView view, final int position) {
		if(view == null || position < 0) return;
		view.smoothScrollToPosition(position);
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setSelection(position);
			}
		}, 200);
	}
	
	public static void setSelection(final ListView view, final int position) {
		if(view == null || position < 0) return;
		// Posting defers the selection until after pending layout, for example right after the
		// adapter data changed.
		view.post(new Runnable() {
			@Override
			public void run() {
				view.setSelection(position);
			}
		});
	}
	
	public static void setSelectionFromTop(final ListView view, final int position, final int offset){
		if(view == null || position < 0) return;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			view.setSelectionFromTop(position, offset);
		} else {
			view.setSelection(position);
			view.smoothScrollToPositionFromTop(position, offset, 0);
		}
	}
	
	public static void smoothScrollToPositionFromTop(final ListView view, final int position, final int offset){
		if(view == null || position < 0) return;
		view.smoothScrollToPositionFromTop(position, offset);
	}
	
	public static void fastSmoothScrollTo(final GridView gridView, final int position){
		if(gridView == null || position < 0) return;
		gridView.smoothScrollToPosition(position); //延迟后再调用setSelection
		gridView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				gridView.setSelection(position);
				
			}
		}, 200);
	}


	public static void fastSmoothScrollTo(final RecyclerView recyclerView, final int position) {
		if(recyclerView == null || position < 0) return;
		recyclerView.smoothScrollToPosition(position);
		recyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// RecyclerView has no setSelection, so the final jump uses scrollToPosition.
				recyclerView.scrollToPosition(position);
			}
		}, 200);
	}
}
