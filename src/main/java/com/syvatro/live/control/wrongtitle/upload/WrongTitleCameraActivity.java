/*
 * The screen receives a subject and an optional course, then opens the photo picker at once. It
 * forwards the first image to one of two place pickers, chosen by whether a course id is set. Only
 * a result under CHOICE_REQUEST_CODE is acted on. RESULT_OK opens the added-result screen for the
 * same branch and passes RESULT_OK on to the caller. Any other result just closes the screen,
 * which then reports RESULT_CANCELED.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.domain.user.AccountManager;

import java.util.ArrayList;

/**
 * First step of adding a wrong question: a photo of it, taken or picked through
 * BaseActivity.takePicture. From the chapter tab the photo goes on to the textbook version and
 * chapter choice, from the course tab to the lesson choice; once it is uploaded the added-result
 * screen follows and this screen closes with RESULT_OK.
 */
public class WrongTitleCameraActivity extends BaseActivity {

    /**
     * Package-visible so that callers can match the result of startForResult against it.
     */
    static final int REQUEST_CODE = 1093;
    /**
     * Request code passed to takePicture; BaseActivity handles that result and calls back
     * onTakePhoto or onTakeAlbum.
     */
    private static final int ALBUM_REQUEST_CODE = 1002;
    /**
     * onActivityResult acts only on results that come back under this code and ignores all others.
     */
    private static final int CHOICE_REQUEST_CODE = 1091;

    /**
     * These six values are read from the intent in onCreate and only forwarded afterwards.
     * curriculumId alone decides between the chapter route and the lesson route.
     */
    private String subjectId;
    private String subjectName;
    private boolean showKnowledge;
    private String curriculumId;
    private String curriculumType;
    private String curriculumName;

    /**
     * The overload without a course passes three nulls, which sends the photo down the
     * textbook-chapter route.
     */
    public static void startForResult(Activity activity, String subjectId, String subjectName, boolean isShowKnowledge) {
        startForResult(activity, subjectId, subjectName, isShowKnowledge, null, null, null);
    }

    public static void startForResult(Activity activity, String subjectId, String subjectName, boolean isShowKnowledge,
                                      String curriculumId, String curriculumType, String curriculumName) {
        Intent intent = new Intent(activity, WrongTitleCameraActivity.class);
        intent.putExtra("subjectID", subjectId);
        intent.putExtra("subjectName", subjectName);
        intent.putExtra("isShowKnowledge", isShowKnowledge);
        intent.putExtra("curriculumID", curriculumId);
        intent.putExtra("curriculumType", curriculumType);
        intent.putExtra("curriculumName", curriculumName);
        // The result comes back to the caller under REQUEST_CODE, 1093.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        // A guest is closed before any extra is read; without setResult the caller gets
        // RESULT_CANCELED.
        if (!AccountManager.getInstance().hasUserLogined()) {
            finish();
            return;
        }
        subjectId = getIntent().getStringExtra("subjectID");
        subjectName = getIntent().getStringExtra("subjectName");
        showKnowledge = getIntent().getBooleanExtra("isShowKnowledge", false);
        curriculumId = getIntent().getStringExtra("curriculumID");
        curriculumType = getIntent().getStringExtra("curriculumType");
        curriculumName = getIntent().getStringExtra("curriculumName");
        // The picker opens only on first creation; after re-creation the pending picker result
        // arrives instead of a second picker.
        if (savedInstanceState == null) {
            takePicture(ALBUM_REQUEST_CODE, null, null, null);
        }
    }

    @Override
    protected void onTakePhoto(String pickedImage, String extraInfo) {
        choosePlace(pickedImage);
    }

    @Override
    protected void onTakeAlbum(ArrayList<String> pickedImage, String extraInfo) {
        // Only the first picked image is used; an empty pick starts no place picker.
        if (!pickedImage.isEmpty()) {
            choosePlace(pickedImage.get(0));
        }
    }

    /** Where the question belongs: a lesson of the course, else a textbook chapter. */
    private void choosePlace(String image) {
        // isEmpty treats both null (from the short overload) and "" as "no course".
        if (TextUtils.isEmpty(curriculumId)) {
            ChoiceVersionActivity.startForResult(this, subjectId, subjectName, image);
        } else {
            CourseListChoiceChapterActivity.startForResult(this, subjectId, subjectName, image, curriculumId, curriculumType, curriculumName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under other codes, such as the photo picker's, have already reached
        // super.onActivityResult and stop here.
        if (requestCode != CHOICE_REQUEST_CODE) {
            return;
        }
        // The added-result screen gets the same course fields, so it shows the route the question
        // took.
        if (resultCode == Activity.RESULT_OK) {
            if (TextUtils.isEmpty(curriculumId)) {
                AddedResultActivity.start(this, subjectId, subjectName, showKnowledge);
            } else {
                AddedResultActivity.start(this, subjectId, subjectName, curriculumId, curriculumType, curriculumName);
            }
            setResult(Activity.RESULT_OK);
        }
        // Every result under the choice code closes this screen; on cancel no result is set, so
        // the caller sees RESULT_CANCELED.
        finish();
    }

    @Override
    protected String getStatisticTag() {
        return "WrongTitleCameraActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }
}
