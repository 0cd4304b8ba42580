package com.syvatro.live.domain.wrongtitle.timu;

import com.syvatro.live.domain.response.CodeResponse;

/**
 * Answer of the wrong-question detail calls: a result code and the question's detail.
 */
public class WtTimuDetail extends CodeResponse<WtTimuDetailInfo> {
}
