/*
 * Models one evaluation question, with its text, id, type and a list of options, mapped from JSON
 * by Gson and passed between Android components as a Parcelable. Each option is a nested
 * OptionsBean that carries a selected flag and several display strings. The selected field has no
 * SerializedName, so Gson uses its own field name; it starts false and survives parcelling. Both
 * classes write and read their fields in one fixed order, and the two sides must stay in step.
 */
package com.syvatro.live.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassEvaluationEntity implements Parcelable {

    /**
     * Constants for the type field; nothing in this class compares against them or restricts type
     * to these two values.
     */
    public static final int SINGLE_CHOICE = 1;
    public static final int MULTIPLE_CHOICE = 2;

    /**
     * content : 老师知识点教授很好,希望能有更多物理实验
     * questionId : 1
     * type :1
     * options : [{"selected":false,"option_id":"1","content":"非常负责"},{"selected":false,"option_id":"2","content":"表现一般"},{"selected":false,"option_id":"3","content":"不够认真"}]
     */

    @SerializedName("content")
    private String content;
    /**
     * Kept as a String, matching the question_id string the request params send back.
     */
    @SerializedName("question_id")
    private String questionId;
    @SerializedName("type")
    private int type;
    @SerializedName("options")
    private List<OptionsBean> options;

    /**
     * Reads content, questionId, type and options in the order writeToParcel writes them; options
     * is rebuilt through OptionsBean.CREATOR.
     */
    protected ClassEvaluationEntity(Parcel in) {
        content = in.readString();
        questionId = in.readString();
        type = in.readInt();
        options = in.createTypedArrayList(OptionsBean.CREATOR);
    }

    public static final Creator<ClassEvaluationEntity> CREATOR = new Creator<ClassEvaluationEntity>() {
        @Override
        public ClassEvaluationEntity createFromParcel(Parcel in) {
            return new ClassEvaluationEntity(in);
        }

        @Override
        public ClassEvaluationEntity[] newArray(int size) {
            return new ClassEvaluationEntity[size];
        }
    };

    public String getContent() {
        return content;
    }

    /**
     * Returns the field itself rather than a copy, so toggling an option's selected state through
     * it changes this entity.
     */
    public List<OptionsBean> getOptions() {
        return options;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * One answer option: an id, display text, a naming string and three expression strings from
     * JSON, plus a selected flag that defaults to false when the JSON omits it.
     */
    public static class OptionsBean implements Parcelable {
        /**
         * selected : false
         * option_id : 1
         * content : 非常负责
         */

        private boolean selected = false;
        @SerializedName("option_id")
        private String optionId;
        @SerializedName("content")
        private String content;
        @SerializedName("naming")
        private String naming;
        @SerializedName("expression_op")
        private String expressionOp;
        @SerializedName("expression_client")
        private String expressionClient;
        @SerializedName("expression_108px")
        private String expression108px;

        /**
         * The boolean comes back from one byte, with any nonzero value meaning true; the six
         * strings follow in writeToParcel's order.
         */
        protected OptionsBean(Parcel in) {
            selected = in.readByte() != 0;
            optionId = in.readString();
            content = in.readString();
            naming = in.readString();
            expressionOp = in.readString();
            expressionClient = in.readString();
            expression108px = in.readString();
        }

        public static final Creator<OptionsBean> CREATOR = new Creator<OptionsBean>() {
            @Override
            public OptionsBean createFromParcel(Parcel in) {
                return new OptionsBean(in);
            }

            @Override
            public OptionsBean[] newArray(int size) {
                return new OptionsBean[size];
            }
        };

        public String getContent() {
            return content;
        }

        public String getExpression108px() {
            return expression108px;
        }

        public String getExpressionClient() {
            return expressionClient;
        }

        public String getExpressionOp() {
            return expressionOp;
        }

        public String getNaming() {
            return naming;
        }

        public String getOptionId() {
            return optionId;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setExpression108px(String expression108px) {
            this.expression108px = expression108px;
        }

        public void setExpressionClient(String expressionClient) {
            this.expressionClient = expressionClient;
        }

        public void setExpressionOp(String expressionOp) {
            this.expressionOp = expressionOp;
        }

        public void setNaming(String naming) {
            this.naming = naming;
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes selected as byte 1 or 0 because the constructor decodes it with readByte().
            dest.writeByte((byte) (selected ? 1 : 0));
            dest.writeString(optionId);
            dest.writeString(content);
            dest.writeString(naming);
            dest.writeString(expressionOp);
            dest.writeString(expressionClient);
            dest.writeString(expression108px);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay identical to the Parcel constructor's reads, or the fields will be
        // mis-assigned.
        dest.writeString(content);
        dest.writeString(questionId);
        dest.writeInt(type);
        dest.writeTypedList(options);
    }
}
