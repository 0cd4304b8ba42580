/*
 * Gson model for one purchased item in a course-hour summary, held in the "list" of
 * CourseTimeParams. It carries the item name, its order goods id, a status and three lesson
 * counts. Its accessors copy values in and out without checking them.
 */
package com.syvatro.live.domain.curriculum.mine;

import com.google.gson.annotations.SerializedName;

public class CourseTimeListParams {
    /**
     * The consumed, left and total counts are separate floats read from JSON. Nothing here keeps
     * consumeLessonNum plus leftLessonNum equal to totalLessonNum. Code that shows all three
     * should read each field rather than derive one from the other two.
     */
    @SerializedName("consume_lesson_num")
    private float consumeLessonNum;
    @SerializedName("goods_name")
    private String goodsName;
    @SerializedName("left_lesson_num")
    private float leftLessonNum;
    @SerializedName("order_goods_id")
    private int orderGoodsId;
    @SerializedName("status")
    private int status;
    @SerializedName("total_lesson_num")
    private float totalLessonNum;

    public float getConsumeLessonNum() {
        return consumeLessonNum;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public float getLeftLessonNum() {
        return leftLessonNum;
    }

    public int getOrderGoodsId() {
        return orderGoodsId;
    }

    public int getStatus() {
        return status;
    }

    public float getTotalLessonNum() {
        return totalLessonNum;
    }

    public void setConsumeLessonNum(float consumeLessonNum) {
        this.consumeLessonNum = consumeLessonNum;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setLeftLessonNum(float leftLessonNum) {
        this.leftLessonNum = leftLessonNum;
    }

    public void setOrderGoodsId(int orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalLessonNum(float totalLessonNum) {
        this.totalLessonNum = totalLessonNum;
    }
}
