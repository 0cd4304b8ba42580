/*
 * Defines the app's event types as public static nested classes of one holder, so each event is
 * identified by its own class and carries only the data given to its constructor. Classes with no
 * fields signal that something happened through their type alone. The others store their
 * constructor arguments and expose them through getters, and a few also have setters, so a holder
 * can change an instance after it is built. No constructor validates or copies its arguments, so
 * nulls, out-of-range numbers and shared mutable objects pass through unchanged to whoever reads
 * the instance.
 */
package com.syvatro.live.control.event;

import com.syvatro.live.control.bo2o.entity.ChatMessageEntity;
import com.syvatro.live.domain.dynamic.Dynamic;
import com.syvatro.live.domain.user.Grade;
import com.syvatro.live.domain.user.O2oUser;
import com.syvatro.live.domain.wrongtitle.Chapter;

import java.util.ArrayList;

/**
 * Serves only as a namespace with no state or methods of its own. Every nested class is static, so
 * an event is built without any RxEvents instance, e.g. new RxEvents.LoginEvent().
 */
public class RxEvents {

    //token失效
    public static class TokenOutOfDateEvent {

    }

    /**
     * Carries no data, so a receiver learns only that this type was emitted and must read any
     * detail, such as the current user, from elsewhere.
     */
    public static class LoginEvent{

    }

    /**
     * Kept as a separate empty type rather than a flag on LoginEvent, so a receiver tells login
     * and logout apart by class alone.
     */
    public static class LogoutEvent{

    }

    /**
     * Carries no fields, so which images are meant must be known to the receiver from its own
     * state.
     */
    public static class DynamicDealImageEvent{

    }

    /**
     * Pairs an uploaded Dynamic with a long timestamp. Neither field has a setter, so the pair is
     * fixed at construction, although the Dynamic object itself is shared by reference and not
     * copied.
     */
    public static class DynamicUploadSuccessEvent{
        private Dynamic dynamic;
        /**
         * Stored exactly as the caller passed it; the code fixes no unit or epoch, so sender and
         * receiver must use the same convention.
         */
        private long localTime;

        public DynamicUploadSuccessEvent(Dynamic dynamic,long localTime) {
            this.dynamic = dynamic;
            this.localTime = localTime;
        }

        public Dynamic getDynamic() {
            return dynamic;
        }

        public long getLocalTime() {
            return localTime;
        }

    }

    /**
     * Another payload-free signal; any parameters it implies must come from shared state outside
     * the event.
     */
    public static class SoftLightEvent {

    }

    /**
     * Signals only that a photo was added; which photo is not carried, so a receiver that needs it
     * must look it up.
     */
    public static class AddPhotoSuccessEvent {

    }

    //首页点击
    public static class MainHomepageTabClickEvent {

        /**
         * Index of the clicked tab exactly as the sender passed it. Nothing here bounds-checks it,
         * so a receiver must test it against its own tab count before using it as an index.
         */
        private int position;

        public MainHomepageTabClickEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Holds the ChatMessageEntity reference itself rather than an id, so a receiver that edits the
     * entity changes the same object the sender holds.
     */
    public static class MessageResendEvent {
        private ChatMessageEntity chatMessageEntity;

        public MessageResendEvent(ChatMessageEntity chatMessageEntity) {
            this.chatMessageEntity = chatMessageEntity;
        }

        public ChatMessageEntity getChatMessageEntity() {
            return chatMessageEntity;
        }
    }

    //订阅h5消息
    public static class H5MessageEvent {


        /**
         * Raw string payload kept unparsed; its format and any null handling are left entirely to
         * the receiver.
         */
        private String h5Content;

        public H5MessageEvent(String h5Content) {
            this.h5Content = h5Content;
        }

        public String getH5Content() {
            return h5Content;
        }
    }

    /**
     * Empty update signal; the content to update with is not carried here, unlike H5MessageEvent.
     */
    public static class UpdateH5Event {

    }

    //下载课件，状态表
    public static class MessageDownloadStatusEvent {

        /**
         * Unlike most events here, both fields have public setters, so an instance can be edited
         * after construction and a receiver holding a reference may see those later values.
         */
        private String id;
        /**
         * Plain int code with no constants defined in this class, so the valid status values are
         * whatever the builder of the event uses.
         */
        private int downloadStatus;

        public MessageDownloadStatusEvent(String id, int downloadStatus) {
            this.id = id;
            this.downloadStatus = downloadStatus;
        }

        public int getDownloadStatus() {
            return downloadStatus;
        }

        public void setDownloadStatus(int downloadStatus) {
            this.downloadStatus = downloadStatus;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Empty signal whose only meaning is its type; no target or reason is carried.
     */
    public static class HideH5Event {

    }

    /**
     * Mutable like MessageDownloadStatusEvent: id and percent both have setters. The float is
     * stored as given, so whether it runs from 0 to 1 or from 0 to 100 is not fixed by this class.
     */
    public static class MessageDownloadProgressEvent {

        private String id;
        private float percent;

        public MessageDownloadProgressEvent(String id, float percent) {
            this.id = id;
            this.percent = percent;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class WeChatLGSuccessEvent{

        /**
         * The string obtained on a successful login flow, stored as given; its setter allows it to
         * be replaced after construction.
         */
        private String code;

        public WeChatLGSuccessEvent(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Same shape as WeChatLGSuccessEvent but a distinct type, so the outcome is chosen by class
     * and not by inspecting the code string.
     */
    public static class WeChatLGFailedEvent{
        private String code;

        public WeChatLGFailedEvent(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }



    /**
     * Empty return signal; nothing about the returning screen or its result is carried.
     */
    public static class BackFromEnglishAppletEvent {

    }

    public static class BackFromCTFXEvent {

    }
    /**
     * This and the submit events below it carry no fields, so the only thing that tells one submit
     * stage from another is the class.
     */
    public static class AfterClassSubmitEvent {

    }

    /**
     * A generic refresh signal with no target; every receiver of this type gets the same
     * information and must decide for itself what to reload.
     */
    public static class RefreshEvent {

    }
    public static class InClassSubmitEvent {

    }
    public static class KeciCommentSubmitEvent {

    }
    public static class TestSubmitEvent {

    }

    /**
     * Wraps one content string, stored unchecked; InclassProcessEvent has the identical shape but
     * is a different type.
     */
    public static class TestProcessEvent {

        private  String content;

        public TestProcessEvent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }


    public static class SceneCountEvent{

        /**
         * Count exactly as passed in; nothing prevents zero or negative values.
         */
        private int count;

        public SceneCountEvent(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    public static class H5VideoScaleEvent {

    }
    /**
     * Couples an int command code with a color string. No constants for type exist here, and color
     * is stored without any format check, so both must be interpreted by the receiver.
     */
    public static class H5CommandEvent {
        private int type;
        private String color;

        public H5CommandEvent(int type,String color) {
            this.type = type;
            this.color = color;
        }

        public String getColor() {
            return color;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Empty submit signal for wrong-question work; the questions involved are not included.
     */
    public static class WrongSubmitEvent {

    }

    /**
     * Carries no page identity, so every receiver of this type gets the same request with nothing
     * to say which page is meant.
     */
    public static class FinishPageEvent {

    }

    public static class InclassProcessEvent {

        /**
         * Stored as given, like TestProcessEvent.content; the two events differ only by class.
         */
        private String content;

        public InclassProcessEvent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * A snapshot of one download's progress. There are no setters, so each progress update needs a
     * new instance.
     */
    public static class DownloadProgressEvent {

        private int downloadType;
        private String lessonId;
        /**
         * An int handle separate from the string lessonId. Only this event and the Success and
         * Pending events carry it; Add, Resume, Pause, RealStart and Failed do not.
         */
        private int downloadId;
        /**
         * Both counts are long, so sizes beyond Integer.MAX_VALUE bytes (about 2 GiB) fit. A
         * completion fraction is soFarBytes / totalBytes, e.g. 512 of 2048 gives 0.25, and nothing
         * here guards against totalBytes being 0.
         */
        private long soFarBytes;
        private long totalBytes;

        public DownloadProgressEvent(int downloadType, String lessonId, int downloadId, long soFarBytes, long totalBytes) {
            this.downloadType = downloadType;
            this.lessonId = lessonId;
            this.downloadId = downloadId;
            this.soFarBytes = soFarBytes;
            this.totalBytes = totalBytes;
        }

        public int getDownloadId() {
            return downloadId;
        }

        public int getDownloadType() {
            return downloadType;
        }

        public String getLessonId() {
            return lessonId;
        }

        public long getSoFarBytes() {
            return soFarBytes;
        }

        public long getTotalBytes() {
            return totalBytes;
        }
    }

    /**
     * Adds curriculumId and definition to the keys of DownloadProgressEvent, so a receiver can
     * match a finished download against the curriculum it belongs to.
     */
    public static class DownloadSuccessEvent {

        private int downloadType;
        private String lessonId;
        private int downloadId;
        private String curriculumId;
        /**
         * An int code stored as given; no constants for it are declared in this class.
         */
        private int definition;

        public DownloadSuccessEvent(int downloadType, String lessonId, int downloadId, String curriculumId, int definition) {
            this.downloadType = downloadType;
            this.lessonId = lessonId;
            this.downloadId = downloadId;
            this.curriculumId = curriculumId;
            this.definition = definition;
        }

        public int getDownloadId() {
            return downloadId;
        }

        public int getDownloadType() {
            return downloadType;
        }

        public int getDefinition() {
            return definition;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public String getLessonId() {
            return lessonId;
        }
    }

    /**
     * Add, Resume, Pause and RealStart all carry exactly these four keys in the same constructor
     * order, so only the class tells these download steps apart.
     */
    public static class DownloadAddEvent {

        private int downloadType;
        private String lessonId;
        private String curriculumId;
        private int definition;

        public DownloadAddEvent(int downloadType, String lessonId, String curriculumId, int definition) {
            this.downloadType = downloadType;
            this.lessonId = lessonId;
            this.curriculumId = curriculumId;
            this.definition = definition;
        }

        public int getDownloadType() {
            return downloadType;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public int getDefinition() {
            return definition;
        }

        public String getLessonId() {
            return lessonId;
        }
    }

    /**
     * Same fields and constructor order as DownloadAddEvent; read the class to know which step
     * occurred.
     */
    public static class DownloadResumeEvent {

        private int downloadType;
        private String lessonId;
        private String curriculumId;
        private int definition;

        public DownloadResumeEvent(int downloadType, String lessonId, String curriculumId, int definition) {
            this.downloadType = downloadType;
            this.lessonId = lessonId;
            this.curriculumId = curriculumId;
            this.definition = definition;
        }

        public int getDownloadType() {
            return downloadType;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public int getDefinition() {
            return definition;
        }

        public String getLessonId() {
            return lessonId;
        }
    }

    /**
     * Same four keys as DownloadAddEvent; no downloadId is carried, so a receiver matches by
     * lessonId, curriculumId, type and definition.
     */
    public static class DownloadPauseEvent {

        private int downloadType;
        private String lessonId;
        private String curriculumId;
        private int definition;

        public DownloadPauseEvent(int downloadType, String lessonId, String curriculumId, int definition) {
            this.downloadType = downloadType;
            this.lessonId = lessonId;
            this.curriculumId = curriculumId;
            this.definition = definition;
        }

        public int getDownloadType() {
            return downloadType;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public int getDefinition() {
            return definition;
        }

        public String getLessonId() {
            return lessonId;
        }
    }

    /**
     * Same four keys again, distinct only by class from Add, Resume and Pause.
     */
    public static class DownloadRealStartEvent {

        private int downloadType;
        private String lessonId;
        private String curriculumId;
        private int definition;

        public DownloadRealStartEvent(int downloadType, String lessonId, String curriculumId, int definition) {
            this.downloadType = downloadType;
            this.lessonId = lessonId;
            this.curriculumId = curriculumId;
            this.definition = definition;
        }

        public int getDownloadType() {
            return downloadType;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public int getDefinition() {
            return definition;
        }

        public String getLessonId() {
            return lessonId;
        }
    }

    public static class DownloadingDeleteEvent {

        /**
         * The only payload is this string; no curriculum or lesson key is carried, unlike
         * DownloadedDeleteEvent.
         */
        private String activityToString;

        public DownloadingDeleteEvent(String activityToString) {
            this.activityToString = activityToString;
        }

        public String getActivityToString() {
            return activityToString;
        }
    }

    /**
     * Carries downloadType and curriculumId but no lessonId, so one instance refers to a whole
     * curriculum of the given type rather than to a single lesson.
     */
    public static class DownloadedDeleteEvent {

        private int downloadType;
        private String curriculumId;
        private String activityToString;

        public DownloadedDeleteEvent(int downloadType, String curriculumId, String activityToString) {
            this.downloadType = downloadType;
            this.curriculumId = curriculumId;
            this.activityToString = activityToString;
        }

        public String getActivityToString() {
            return activityToString;
        }

        public int getDownloadType() {
            return downloadType;
        }

        public String getCurriculumId() {
            return curriculumId;
        }
    }

    public static class DownloadFailedEvent {

        private int downloadType;
        private String lessonId;
        private String curriculumId;
        /**
         * Extra int code beyond the keys shared with DownloadAddEvent; its values are not defined
         * in this class.
         */
        private int state;
        private int definition;

        public DownloadFailedEvent(int downloadType, String lessonId, String curriculumId, int state,int definition) {
            this.downloadType = downloadType;
            this.lessonId = lessonId;
            this.curriculumId = curriculumId;
            this.state = state;
            this.definition = definition;
        }

        public int getDownloadType() {
            return downloadType;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public int getState() {
            return state;
        }

        public String getLessonId() {
            return lessonId;
        }

        public int getDefinition() {
            return definition;
        }
    }

    /**
     * Same five fields and constructor order as DownloadSuccessEvent, so only the class separates
     * a pending download from a finished one.
     */
    public static class DownloadPendingEvent {

        private int downloadType;
        private String lessonId;
        private int downloadId;
        private String curriculumId;
        private int definition;

        public DownloadPendingEvent(int downloadType, String lessonId, int downloadId, String curriculumId, int definition) {
            this.downloadType = downloadType;
            this.lessonId = lessonId;
            this.downloadId = downloadId;
            this.curriculumId = curriculumId;
            this.definition = definition;
        }

        public int getDownloadId() {
            return downloadId;
        }

        public int getDownloadType() {
            return downloadType;
        }

        public String getLessonId() {
            return lessonId;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public int getDefinition() {
            return definition;
        }
    }

    /**
     * 切换到非wifi非mobile网络
     */
    public static class ChangeToNoNetEvent {
    }

    /**
     * 切换到wifi网络
     */
    public static class ChangeToWifiNetworkEvent {
    }

    /**
     * 切换到移动数据网络
     */
    public static class ChangeToMobileNetworkEvent {
    }

    /**
     * 学生信息修改成功
     */
    public static class ModifyStudentSuccessEvent {
        /**
         * The updated user object itself, shared by reference; flag beside it is an uninterpreted
         * string passed through to the receiver.
         */
        private O2oUser xiaoUser;
        private String flag;

        public ModifyStudentSuccessEvent(O2oUser xiaoUser, String flag) {
            this.xiaoUser = xiaoUser;
            this.flag = flag;
        }

        public O2oUser getXiaoUser() {
            return xiaoUser;
        }

        public String getFlag() {
            return flag;
        }
    }

    /**
     * 年级修改成功
     */
    public static class ModifyGradeSuccessEvent {
        /**
         * The Grade instance is shared, not copied, so later edits to it by the sender are visible
         * through getGrade.
         */
        private Grade grade;
        private String flag;
        /**
         * Passed through as a plain string with no check against any list of subjects.
         */
        private String subjectCode;

        public ModifyGradeSuccessEvent(Grade grade, String flag, String subjectCode) {
            this.grade = grade;
            this.flag = flag;
            this.subjectCode = subjectCode;
        }

        public Grade getGrade() {
            return grade;
        }

        public String getFlag() {
            return flag;
        }

        public String getSubjectCode() {
            return subjectCode;
        }
    }

    /**
     * 密码设置成功
     */
    public static class SetPasswordSuccessEvent {
    }

    /**
     * 通知我的页面刷新
     */
    public static class RefreshMyInfo {
    }

    /**
     * 通知已读消息
     */
    public static class NoticeHasReadEvent {
    }

    /**
     * Empty end signal; the session that ended is not identified.
     */
    public static class ZbooLiveEndEvent {
    }

    //修改错题事件
    public static class UploadWrongTitleSucceedEvent {
        /**
         * Public and non-final, so code can read or replace it directly and bypass the null
         * handling in getChapterList.
         */
        public ArrayList<Chapter> mChapterList;
        /**
         * Public with no getter, so readers use the field directly.
         */
        public boolean hasChangeBook;

        public UploadWrongTitleSucceedEvent(ArrayList<Chapter> mChapterList, boolean hasChangeBook) {
            this.mChapterList = mChapterList;
            this.hasChangeBook = hasChangeBook;
        }

        /**
         * Replaces a null list with a new empty ArrayList and stores it back, so later calls
         * return that same list. For example, constructed with null, getChapterList().add(c)
         * leaves mChapterList holding one chapter.
         */
        public ArrayList<Chapter> getChapterList() {
            if (mChapterList == null) {
                mChapterList = new ArrayList<>();
            }
            return mChapterList;
        }
    }

    //修改错题事件
    /** The textbook a subject's wrong questions are filed by was replaced. */
    public static class TextbookChangeEvent {
    }

    /**
     * A separate empty type from UploadWrongTitleSucceedEvent, so the two upload paths are told
     * apart by class.
     */
    public static class UploadWrongTitleFromCourseListSucceedEvent {
    }

    public static class TenJkzyTimuCheckEvent {
    }

    /**
     * Carries only curriculumId; no lesson key is included, so a receiver can narrow its reaction
     * no further than one curriculum.
     */
    public static class TenJkzyDoneEvent {
        private String curriculumId;

        public TenJkzyDoneEvent(String curriculumId) {
            this.curriculumId = curriculumId;
        }

        public String getCurriculumId() {
            return curriculumId;
        }
    }

    public static class OpenPDFEvent {
        /**
         * Stored as given; nothing checks that it is non-null or a well-formed URL before a
         * receiver tries to open it.
         */
        private String url;

        public OpenPDFEvent(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Identifies a finished exercise by six keys plus two results. No setters exist, so the
     * snapshot is fixed at construction.
     */
    public static class TikuTimuDoneEvent {

        private int pageType;
        private String assignmentId;
        private String partId;
        private String curriculumId;
        private String curriculumType;
        private String lessonId;
        private boolean inTime;
        /**
         * Stored as given, so whether it is a fraction or a percentage is not fixed here.
         */
        private double completionRate;

        public TikuTimuDoneEvent(int pageType, String assignmentId, String partId, String curriculumId, String curriculumType, String lessonId, boolean inTime, double completionRate) {
            this.pageType = pageType;
            this.assignmentId = assignmentId;
            this.partId = partId;
            this.curriculumId = curriculumId;
            this.curriculumType = curriculumType;
            this.lessonId = lessonId;
            this.inTime = inTime;
            this.completionRate = completionRate;
        }

        public int getPageType() {
            return pageType;
        }

        public String getAssignmentId() {
            return assignmentId;
        }

        public String getPartId() {
            return partId;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public String getCurriculumType() {
            return curriculumType;
        }

        public String getLessonId() {
            return lessonId;
        }

        public boolean isInTime() {
            return inTime;
        }

        public double getCompletionRate() {
            return completionRate;
        }
    }

    //	图片作业做完
    public static class ImageTimuDoneEvent {

        /**
         * Only curriculumId and lessonId identify the exercise; there is no assignment or part
         * key, unlike TikuTimuDoneEvent.
         */
        private String curriculumId;
        private String lessonId;

        public ImageTimuDoneEvent(String curriculumId, String lessonId) {
            this.curriculumId = curriculumId;
            this.lessonId = lessonId;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public String getLessonId() {
            return lessonId;
        }
    }

    /**
     * Takes the same first six parameters in the same order as TikuTimuDoneEvent, without inTime
     * and completionRate.
     */
    public static class TikuTimuReturnedEvent {

        private int pageType;
        private String assignmentId;
        private String partId;
        private String curriculumId;
        private String curriculumType;
        private String lessonId;

        public TikuTimuReturnedEvent(int pageType, String assignmentId, String partId, String curriculumId, String curriculumType, String lessonId) {
            this.pageType = pageType;
            this.assignmentId = assignmentId;
            this.partId = partId;
            this.curriculumId = curriculumId;
            this.curriculumType = curriculumType;
            this.lessonId = lessonId;
        }

        public int getPageType() {
            return pageType;
        }

        public String getAssignmentId() {
            return assignmentId;
        }

        public String getPartId() {
            return partId;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public String getCurriculumType() {
            return curriculumType;
        }

        public String getLessonId() {
            return lessonId;
        }
    }

    //	图片作业返回重做
    public static class ImageTimuReturnedEvent {

        /**
         * Same two keys as ImageTimuDoneEvent; the class alone tells a finished image exercise
         * from one returned for redoing.
         */
        private String curriculumId;
        private String lessonId;

        public ImageTimuReturnedEvent(String curriculumId, String lessonId) {
            this.curriculumId = curriculumId;
            this.lessonId = lessonId;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public String getLessonId() {
            return lessonId;
        }
    }

    /**
     * Another curriculumId and lessonId pair, matching the keys of the image exercise events.
     */
    public static class ZbClassKhzyCheckEvent {

        private String curriculumId;
        private String lessonId;

        public ZbClassKhzyCheckEvent(String curriculumId, String lessonId) {
            this.curriculumId = curriculumId;
            this.lessonId = lessonId;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public String getLessonId() {
            return lessonId;
        }
    }

    public static class  ReportReadEvent{

        private String curriculumType;
        private String curriculumId;
        private String lessonId;
        /**
         * Left at its Java default of false by the three-argument constructor; only the
         * four-argument constructor sets it.
         */
        private boolean fromExam;

        public ReportReadEvent(String curriculumType, String curriculumId, String lessonId) {
            this.curriculumType = curriculumType;
            this.curriculumId = curriculumId;
            this.lessonId = lessonId;
        }

        public String getCurriculumType() {
            return curriculumType;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public String getLessonId() {
            return lessonId;
        }

        public boolean isFromExam() {
            return fromExam;
        }

        public ReportReadEvent(String curriculumType, String curriculumId, String lessonId, boolean fromExam) {
            this.curriculumType = curriculumType;
            this.curriculumId = curriculumId;
            this.lessonId = lessonId;
            this.fromExam = fromExam;
        }
    }

    /**
     * The constructor takes reportId last although the field is declared first, so callers must
     * pass (curriculumType, curriculumId, reportId). All three fields have setters.
     */
    public static class StageReportReadEvent{
        private String reportId;
        private String curriculumType;
        private String curriculumId;

        public StageReportReadEvent(String curriculumType, String curriculumId, String reportId) {
            this.curriculumType = curriculumType;
            this.curriculumId = curriculumId;
            this.reportId = reportId;
        }

        public String getReportId() {
            return reportId;
        }

        public String getCurriculumType() {
            return curriculumType;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public void setCurriculumType(String curriculumType) {
            this.curriculumType = curriculumType;
        }

        public void setCurriculumId(String curriculumId) {
            this.curriculumId = curriculumId;
        }
    }

    public static class LessonReportRedPointEvent{
         /**
          * Static but not final, so they hold 0 and 1 unless reassigned. The constructor accepts
          * any int for type, not only these two.
          */
         public static int TYPE_LEARNING_REPORT = 0;
         public static int TYPE_STAGE_REPORT = 1;

        private int type;
        private String curriculumType;
        private String curriculumId;
        private boolean hasRedPoint;

        /**
         * hasRedPoint arrives as a Boolean and is unboxed into a primitive field, so passing null
         * throws NullPointerException. getHasRedPoint boxes it back and never returns null.
         */
        public LessonReportRedPointEvent(int type, String curriculumType, String curriculumId, Boolean hasRedPoint) {
            this.type = type;
            this.curriculumType = curriculumType;
            this.curriculumId = curriculumId;
            this.hasRedPoint = hasRedPoint;
        }

        public int getType() {
            return type;
        }

        public String getCurriculumType() {
            return curriculumType;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public Boolean getHasRedPoint() {
            return hasRedPoint;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCurriculumType(String curriculumType) {
            this.curriculumType = curriculumType;
        }

        public void setCurriculumId(String curriculumId) {
            this.curriculumId = curriculumId;
        }

        /**
         * Performs the same unboxing as the constructor: a null argument throws
         * NullPointerException and the old value is kept.
         */
        public void setHasRedPoint(Boolean hasRedPoint) {
            this.hasRedPoint = hasRedPoint;
        }
    }

    /**
     * A curriculumId and lessonId pair; no dot state is carried, so the receiver must work out the
     * new state itself.
     */
    public static class ZbClassKtpjRefreshDotEvent{

        private String curriculumId;
        private String lessonId;

        public ZbClassKtpjRefreshDotEvent(String curriculumId, String lessonId) {
            this.curriculumId = curriculumId;
            this.lessonId = lessonId;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public String getLessonId() {
            return lessonId;
        }
    }

    /**
     * Empty refresh signal; what to reload is left to the receiver.
     */
    public static class RefreshMeXpetInfoEvent{

    }


    public static class LiveTimuOptionClickEvent{

        /**
         * Both ints are stored unchecked; no page type constants are defined in this class.
         */
        private int pageType;
        private int pagePosition;

        public LiveTimuOptionClickEvent(int pageType, int pagePosition) {
            this.pageType = pageType;
            this.pagePosition = pagePosition;
        }

        public int getPageType() {
            return pageType;
        }

        public int getPagePosition() {
            return pagePosition;
        }
    }

    /**
     * Two indices and a flag, stored unchecked. WtTikuSubSetCurrentItemEvent has identical fields
     * and constructor order, so the two differ only by class.
     */
    public static class TikuSubSetCurrentItemEvent{

        private int bigPosition;
        private int smallPosition;
        private boolean smooth;

        public TikuSubSetCurrentItemEvent(int bigPosition, int smallPosition, boolean smooth) {
            this.bigPosition = bigPosition;
            this.smallPosition = smallPosition;
            this.smooth = smooth;
        }

        public int getBigPosition() {
            return bigPosition;
        }

        public int getSmallPosition() {
            return smallPosition;
        }

        public boolean isSmooth() {
            return smooth;
        }
    }

    /** A question page's answer changed (position and sub-question position in its pager). */
    public static class TimuAnswerChangedEvent {

        /**
         * Declared final, so unlike most events here the compiler guarantees these values never
         * change after construction.
         */
        private final int position;
        private final int subPosition;

        public TimuAnswerChangedEvent(int position, int subPosition) {
            this.position = position;
            this.subPosition = subPosition;
        }

        public int getPosition() {
            return position;
        }

        public int getSubPosition() {
            return subPosition;
        }
    }

    /**
     * Four independent booleans rather than one state value. The constructor accepts any
     * combination, e.g. submitting and submitSuccess both true, and nothing here settles which of
     * them a receiver should act on.
     */
    public static class LiveTimuSubmitEvent{

        private int pageType;
        private boolean submitting;
        private boolean submitFailed;
        private boolean submitSuccess;
        private boolean timeOut;

        public LiveTimuSubmitEvent(int pageType, boolean submitting, boolean submitFailed, boolean submitSuccess, boolean timeOut) {
            this.pageType = pageType;
            this.submitting = submitting;
            this.submitFailed = submitFailed;
            this.submitSuccess = submitSuccess;
            this.timeOut = timeOut;
        }

        public int getPageType() {
            return pageType;
        }

        public boolean isSubmitting() {
            return submitting;
        }

        public boolean isSubmitFailed() {
            return submitFailed;
        }

        public boolean isSubmitSuccess() {
            return submitSuccess;
        }

        public boolean isTimeOut() {
            return timeOut;
        }
    }

    public static class ShareSuccessEvent{

        /**
         * Final int codes for shareType: 1 and 2. The constructor still accepts any int.
         */
        public static final int SHARE_TYPE_WX = 1;
        public static final int SHARE_TYPE_QQ = 2;

        /**
         * Codes for businessType that share the values 1 and 2 with the share type codes, so the
         * two fields must not be compared against each other's constants.
         */
        public static final int BUSINESS_TYPE_NORMAL = 1;
        public static final int BUSINESS_TYPE_XPET = 2;

        private int shareType;
        private int businessType;
        /**
         * Stored and returned by reference, not copied, so element changes made through the
         * sender's array or through getExtraObjects are seen by both. It may be null, as nothing
         * checks it.
         */
        private Object[] extraObjects;

        public ShareSuccessEvent(int shareType, int businessType, Object[] extraObjects) {
            this.shareType = shareType;
            this.businessType = businessType;
            this.extraObjects = extraObjects;
        }

        public int getShareType() {
            return shareType;
        }

        public int getBusinessType() {
            return businessType;
        }

        public Object[] getExtraObjects() {
            return extraObjects;
        }
    }

    public static class OOImageListReadEvent{

        /**
         * Holds the image list as one String rather than a collection, so any splitting into items
         * is left to code outside this class.
         */
        private String imageList;

        public OOImageListReadEvent(String imageList) {
            this.imageList = imageList;
        }
    }

    /**
     * A separate type from TikuSubSetCurrentItemEvent with the same fields, so each pager can
     * handle its own class.
     */
    public static class WtTikuSubSetCurrentItemEvent{

        private int bigPosition;
        private int smallPosition;
        private boolean smooth;

        public WtTikuSubSetCurrentItemEvent(int bigPosition, int smallPosition, boolean smooth) {
            this.bigPosition = bigPosition;
            this.smallPosition = smallPosition;
            this.smooth = smooth;
        }

        public int getBigPosition() {
            return bigPosition;
        }

        public int getSmallPosition() {
            return smallPosition;
        }

        public boolean isSmooth() {
            return smooth;
        }
    }

    public static class WtTimuConfirmResultEvent{

        private int bigPosition;
        private long questionId;
        /**
         * Left at 0 by the two-argument constructor, so from this field alone a receiver cannot
         * tell "no small question" from small question 0.
         */
        private int smallPosition;

        /**
         * Takes questionId before bigPosition, the reverse of the field declaration order.
         */
        public WtTimuConfirmResultEvent(long questionId, int bigPosition) {
            this.questionId = questionId;
            this.bigPosition = bigPosition;
        }

        /** A small question's result: its question, big question and small question. */
        public WtTimuConfirmResultEvent(long questionId, int bigPosition, int smallPosition) {
            // Delegates so that questionId and bigPosition are set in one place before
            // smallPosition is added.
            this(questionId, bigPosition);
            this.smallPosition = smallPosition;
        }

        public int getBigPosition() {
            return bigPosition;
        }

        public long getQuestionId() {
            return questionId;
        }

        public int getSmallPosition() {
            return smallPosition;
        }
    }

    public static class WtTimuChangedEvent{

    }

    public static class WtTimuDoing2WaitingEvent{

        private int bigPosition;
        /**
         * An int here but a long in WtTimuConfirmResultEvent, so passing this id into that event
         * widens implicitly, while the reverse direction needs an explicit cast.
         */
        private int questionId;
        private int smallPosition;

        public WtTimuDoing2WaitingEvent(int questionId, int bigPosition, int smallPosition) {
            this.questionId = questionId;
            this.bigPosition = bigPosition;
            this.smallPosition = smallPosition;
        }

        public int getBigPosition() {
            return bigPosition;
        }

        public int getQuestionId() {
            return questionId;
        }

        public int getSmallPosition() {
            return smallPosition;
        }
    }

    /**
     * Same shape and constructor order as WtTimuDoing2WaitingEvent: questionId first, then
     * bigPosition and smallPosition.
     */
    public static class WtTimuAddKnowledgeEvent{

        private int bigPosition;
        private int questionId;
        private int smallPosition;

        public WtTimuAddKnowledgeEvent(int questionId, int bigPosition, int smallPosition) {
            this.questionId = questionId;
            this.bigPosition = bigPosition;
            this.smallPosition = smallPosition;
        }

        public int getBigPosition() {
            return bigPosition;
        }

        public int getQuestionId() {
            return questionId;
        }

        public int getSmallPosition() {
            return smallPosition;
        }
    }

    public static class VideoFinishEvent{

        /**
         * videoType is a free-form string and lastVideo a flag; neither is validated.
         */
        private String videoType;
        private boolean lastVideo;

        public VideoFinishEvent(String videoType, boolean lastVideo) {
            this.videoType = videoType;
            this.lastVideo = lastVideo;
        }

        /**
         * The getter names carry an m prefix that the fields lack, so callers must use
         * getmVideoType and ismLastVideo.
         */
        public String getmVideoType() {
            return videoType;
        }

        public boolean ismLastVideo() {
            return lastVideo;
        }
    }

    public static class TenVideoInterruptEvent{

        /**
         * Stored as given with no range check; its getter is spelled getxPoint, with a lowercase
         * x.
         */
        private  int xPoint;

        public TenVideoInterruptEvent(int xPoint) {
            this.xPoint = xPoint;
        }

        public int getxPoint() {
            return xPoint;
        }
    }

    public static class ZbooKeyTagShowEvent{

        /**
         * Read back through getmPos, not getPos.
         */
        private int pos;

        public ZbooKeyTagShowEvent(int pos) {
            this.pos = pos;
        }

        public int getmPos() {
            return pos;
        }
    }

    public static class TtKqyxTimuCheckEvent{

        /**
         * Adds partId to the curriculumId and lessonId pair that TtZsggTimuCheckEvent carries.
         */
        private String curriculumId;
        private String lessonId;
        private String partId;

        public TtKqyxTimuCheckEvent(String curriculumId, String lessonId, String partId) {
            this.curriculumId = curriculumId;
            this.lessonId = lessonId;
            this.partId = partId;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public String getLessonId() {
            return lessonId;
        }

        public String getPartId() {
            return partId;
        }
    }

    public static class TtZsggTimuCheckEvent{

        private String curriculumId;
        private String lessonId;

        public TtZsggTimuCheckEvent(String curriculumId, String lessonId) {
            this.curriculumId = curriculumId;
            this.lessonId = lessonId;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public String getLessonId() {
            return lessonId;
        }
    }

    public static class ZBLiveExamSubmitEvent{

        /**
         * Same curriculumId and lessonId pair as ZBReExamSubmitEvent; the class alone separates a
         * first exam submit from a resubmit.
         */
        private String curriculumId;
        private String lessonId;

        public ZBLiveExamSubmitEvent(String curriculumId, String lessonId) {
            this.curriculumId = curriculumId;
            this.lessonId = lessonId;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public String getLessonId() {
            return lessonId;
        }
    }

    public static class TwoTeacherKQYXVideoFinishEvent{

        /**
         * The only key is a video id; no curriculum or lesson is included.
         */
        private String videoId;

        public TwoTeacherKQYXVideoFinishEvent(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoId() {
            return videoId;
        }
    }

    /**
     * Same two keys as ZBReExamSubmitEvent, so a start and its later submit can be matched by
     * curriculumId and lessonId.
     */
    public static class ZBReExamStartEvent{

        private String curriculumId;
        private String lessonId;

        public ZBReExamStartEvent(String curriculumId, String lessonId) {
            this.curriculumId = curriculumId;
            this.lessonId = lessonId;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public String getLessonId() {
            return lessonId;
        }
    }

    public static class ZBReExamSubmitEvent{

        private String curriculumId;
        private String lessonId;

        public ZBReExamSubmitEvent(String curriculumId, String lessonId) {
            this.curriculumId = curriculumId;
            this.lessonId = lessonId;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public String getLessonId() {
            return lessonId;
        }
    }

    public static class ZBReExamSubmitFromCountDownEvent{

        /**
         * Carries a whole Dynamic by reference instead of the curriculum and lesson ids used by
         * ZBReExamSubmitEvent.
         */
        private Dynamic dynamic;

        public ZBReExamSubmitFromCountDownEvent(Dynamic dynamic) {
            this.dynamic = dynamic;
        }

        public Dynamic getDynamic() {
            return dynamic;
        }
    }

    public static class TwoTeacherZSGGFinishEvent{

        private String curriculumId;
        private String lessonId;
        /**
         * An int stored without range checks, alongside the string curriculumId and lessonId keys.
         */
        private int lessonNum;

        public TwoTeacherZSGGFinishEvent(String curriculumId, String lessonId, int lessonNum) {
            this.curriculumId = curriculumId;
            this.lessonId = lessonId;
            this.lessonNum = lessonNum;
        }

        public String getCurriculumId() {
            return curriculumId;
        }

        public String getLessonId() {
            return lessonId;
        }

        public int getLessonNum() {
            return lessonNum;
        }
    }
}
