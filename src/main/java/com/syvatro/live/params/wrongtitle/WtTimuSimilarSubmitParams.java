package com.syvatro.live.params.wrongtitle;

/**
 * Body of the similar-question submit call, which the app does not make.
 */
public class WtTimuSimilarSubmitParams {
}
