/*
 * Holds home-page sections from JSON, six HomePageParams lists and one MyTestReportList exam list,
 * and flattens them into one display list. getFinalList tags each item with a section number and
 * marks each section's edges. It adds placeholder entries for empty today, tomorrow and finish
 * sections, converts exams into HomePageParamsExam items, and appends one blank item. isEmpty
 * reports whether every section is null or empty.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomePageNewParamsList {


    @SerializedName("today")
    private List<HomePageParams> todays;

    @SerializedName("tomorrow")
    private List<HomePageParams> tomorrows;

    @SerializedName("testing")
    private List<HomePageParams> testings;

    @SerializedName("meeting")
    private List<HomePageParams> meetings;

    @SerializedName("finish")
    private List<HomePageParams> finishes;

    @SerializedName("exercise")
    private List<HomePageParams> exercises;

    @SerializedName("exam")
    private List<MyTestReportList> exams;

    public List<HomePageParams> getExercises() {
        return exercises;
    }

    /**
     * Section order is today (1), tomorrow (2), testing (3), meeting (4), exercise (5), exam (7),
     * finish (6), then a trailing blank. Flags are set on the source objects in place, so repeated
     * calls set the same flags again. With an empty today list, two tomorrow items and nothing
     * else, the result has five entries. They are the today placeholder, tomorrow A (first),
     * tomorrow B (last), a finish placeholder, and the blank.
     */
    public List<HomePageParams> getFinalList(){
        List<HomePageParams> finalList = new ArrayList<>();

        // The today placeholder is marked first and empty but not last, unlike the tomorrow and
        // finish placeholders.
        if (todays == null || todays.size() == 0){
            HomePageParams entity = new HomePageParams();
            entity.setIsFirst(true);
            entity.setEmpty(true);
            entity.setListType(1);
            finalList.add(entity);
        } else {
            for (HomePageParams entity: todays){
                entity.setListType(1);
            }
            // In the today section only the first item gets isFirst; no today item is marked last.
            todays.get(0).setIsFirst(true);

            finalList.addAll(todays);
        }

        if (tomorrows == null || tomorrows.size() == 0){
            HomePageParams entity = new HomePageParams();
            entity.setIsFirst(true);
            entity.setLast(true);
            entity.setEmpty(true);
            entity.setListType(2);
            finalList.add(entity);
        } else {
            for (HomePageParams entity: tomorrows){
                entity.setListType(2);
            }
            tomorrows.get(0).setIsFirst(true);
            tomorrows.get(tomorrows.size() - 1).setLast(true);

            finalList.addAll(tomorrows);
        }

        // The testing, meeting and exercise sections are skipped entirely when null or empty, with
        // no placeholder.
        if (testings != null && testings.size() > 0){
            for (HomePageParams entity: testings){
                entity.setListType(3);
            }
            testings.get(0).setIsFirst(true);
            testings.get(testings.size() - 1).setLast(true);
            finalList.addAll(testings);
        }

        if (meetings != null && meetings.size() > 0){
            for (HomePageParams entity: meetings){
                entity.setListType(4);
            }
            meetings.get(0).setIsFirst(true);
            meetings.get(meetings.size() - 1).setLast(true);

            finalList.addAll(meetings);
        }

        if (exercises != null && exercises.size() > 0){
            for (HomePageParams entity: exercises){
                entity.setListType(5);
            }
            exercises.get(0).setIsFirst(true);
            exercises.get(exercises.size() - 1).setLast(true);
            finalList.addAll(exercises);
        }


        if(exams != null && !exams.isEmpty()) {
            List<HomePageParams> examList = new ArrayList<>();
            for (MyTestReportList testReportList : exams) {
                // Each exam is copied field by field into a new HomePageParamsExam of type 7,
                // which must extend HomePageParams to join examList. enableStart is forced false,
                // and the remaining time becomes the countdown.
                HomePageParamsExam e = new HomePageParamsExam();
                e.setListType(7);
                e.setExamId(testReportList.getId());
                e.setExamType(testReportList.getType());
                e.setExamTitle(testReportList.getTitle());
                e.setExamGrade(testReportList.getGrade());
                e.setExamSubject(testReportList.getSubject());
                e.setExamStage(testReportList.getStage());
                e.setExamTerm(testReportList.getTerm());
                e.setExamAssignAt(testReportList.getAssignAt());
                e.setExamIsStart(testReportList.isStart());
                e.setExamName(testReportList.getName());
                e.setExamUrl(testReportList.getUrl());
                e.setExamQuestion(testReportList.getQuestionsQuantity());
                e.setExamProcessStatus(testReportList.getProcessStatus());
                e.setEnableStart(false);
                e.setCountDown(testReportList.getRemainTime());
                examList.add(e);
            }
            if(!examList.isEmpty()){
                examList.get(0).setIsFirst(true);
                examList.get(examList.size() - 1).setLast(true);
                finalList.addAll(examList);
            }
        }

        if (finishes == null || finishes.size() == 0){
            HomePageParams entity = new HomePageParams();
            entity.setIsFirst(true);
            entity.setEmpty(true);
            entity.setLast(true);
            entity.setListType(6);
            finalList.add(entity);
        } else {
            for (HomePageParams entity: finishes){
                entity.setListType(6);
            }
            finishes.get(0).setIsFirst(true);
            finishes.get(finishes.size() - 1).setLast(true);
            finalList.addAll(finishes);
        }


        // A HomePageParams with default fields goes after every section. The three placeholders
        // plus this entry mean the result always holds at least four items.
        finalList.add(new HomePageParams());

        return finalList;
    }

    public List<HomePageParams> getFinishes() {
        return finishes;
    }

    public List<HomePageParams> getMeetings() {
        return meetings;
    }

    public List<HomePageParams> getTestings() {
        return testings;
    }

    public List<HomePageParams> getTodays() {
        return todays;
    }

    public List<HomePageParams> getTomorrows() {
        return tomorrows;
    }

    /**
     * True only when all seven lists are null or empty; getFinalList still returns its four
     * default entries in that case.
     */
    public boolean isEmpty(){
        if ((todays == null || todays.size() == 0)
                && (exercises == null || exercises.size() == 0)
                && (finishes == null || finishes.size() == 0)
                && (meetings == null || meetings.size() == 0)
                && (testings == null || testings.size() == 0)
                && (tomorrows == null || tomorrows.size() == 0) && (exams == null || exams.isEmpty())){
            return true;
        } else {
            return false;
        }
    }


    public void setExercises(List<HomePageParams> exercises) {
        this.exercises = exercises;
    }

    public void setFinishes(List<HomePageParams> finishes) {
        this.finishes = finishes;
    }

    public void setMeetings(List<HomePageParams> meetings) {
        this.meetings = meetings;
    }

    public void setTestings(List<HomePageParams> testings) {
        this.testings = testings;
    }

    public void setTodays(List<HomePageParams> todays) {
        this.todays = todays;
    }

    public void setTomorrows(List<HomePageParams> tomorrows) {
        this.tomorrows = tomorrows;
    }

}
