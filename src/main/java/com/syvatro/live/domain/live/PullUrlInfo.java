/*
 * Defines three definition levels and, indexed by them, their display string resources. Slot 0
 * holds 0 so a level maps directly; DEFINITION_HIGH (2) selects R.string.tv_high.
 */
package com.syvatro.live.domain.live;

import com.syvatro.live.R;

public class PullUrlInfo {

	public static final int DEFINITION_SUPER_HIGH = 1;
	public static final int DEFINITION_HIGH = 2;
	public static final int DEFINITION_NORMAL = 3;
	public static final int[] DEFINITION_STRING_ID = new int[] {0,R.string.tv_super_high,R.string.tv_high,R.string.tv_normal};
}
