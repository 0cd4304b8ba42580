/*
 * Turns the fetched list into the activity's page model. Each group becomes one ViewPager page.
 * Four parallel lists (answer entities, details, answer titles, small positions) get one entry per
 * group, and each inner list is sized to its group. Once the adapter is set, the content view
 * shows and the first question of the first page is selected. A null or empty list shows the
 * no-review state; a failed request shows the network error.
 */
package com.syvatro.live.control.wrongtitle.timu;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuDetailInfo;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuInfo;

import java.util.ArrayList;

/**
 * The questions to review: small questions of one big question (same question-bank id) share a
 * page; every question starts unanswered, its detail to be loaded by its page.
 */
class ReviewListCallback extends RequestCallback<ArrayList<WtTimuInfo>> {

    private final WtTimuReviewActivity activity;

    ReviewListCallback(WtTimuReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<WtTimuInfo> list) {
        if (list == null || list.isEmpty()) {
            activity.showNoReviewState();
            return;
        }
        ArrayList<ArrayList<WtTimuInfo>> groups = new ArrayList<>();
        for (WtTimuInfo info : list) {
            ArrayList<WtTimuInfo> last = groups.isEmpty() ? null : groups.get(groups.size() - 1);
            // Only neighbours are grouped: both must have sub-questions and share a tkid. For
            // example, tkids 5, 5, 7, 5, all with sub-questions, give the groups [5, 5], [7], [5].
            if (last != null && info.hasSubQuestion() && last.get(0).hasSubQuestion() && last.get(0).getTkid() == info.getTkid()) {
                last.add(info);
            } else {
                ArrayList<WtTimuInfo> group = new ArrayList<>();
                group.add(info);
                groups.add(group);
            }
        }
        activity.timuInfoGroups = groups;
        // The lists are cleared and refilled in group order, so index big in each list belongs to
        // timuInfoGroups.get(big).
        activity.answerEntityGroups.clear();
        activity.timuDetailGroups.clear();
        activity.answerGroups.clear();
        activity.smallPositions.clear();
        for (ArrayList<WtTimuInfo> group : groups) {
            ArrayList<TimuAnswerInfo> answers = new ArrayList<>();
            ArrayList<WtTimuDetailInfo> details = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();
            for (WtTimuInfo info : group) {
                answers.add(new TimuAnswerInfo());
                // Null placeholders keep details and titles the same length as the group until
                // real values replace them.
                details.add(null);
                titles.add(null);
            }
            activity.answerEntityGroups.add(answers);
            activity.timuDetailGroups.add(details);
            activity.answerGroups.add(titles);
            activity.smallPositions.add(0);
        }
        // The adapter is made only after every list is rebuilt and currentBigPosition is reset to
        // 0.
        activity.currentBigPosition = 0;
        activity.pagerAdapter = activity.new ReviewPagerAdapter(activity.getSupportFragmentManager());
        activity.viewPager.setAdapter(activity.pagerAdapter);
        activity.showContentState();
        activity.selectPage(0, 0);
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.showNetError();
    }
}
