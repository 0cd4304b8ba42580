/*
 * Holds user identity data: user id, phone, account, gender, age and a custom JSON object. The
 * constructor takes the id and phone, and the setters return this so the other fields can be
 * chained on.
 */
package com.xiao.tracking.core.entity.param;

import com.xiao.tracking.Constants;

import org.json.JSONObject;

public class UserParam {
    /**
     * The empty-string defaults for user_id and phone are always replaced by the constructor
     * arguments.
     */
    String user_id = "";
    String phone = "";
    String account;
    @Constants.Gender
    int gender;
    /**
     * -1 until setAge is called; gender stays 0 and account stays null until they are set.
     */
    int age = -1;
    protected JSONObject custom_params;//自定义参数

    /**
     * Stores both arguments as given, null included.
     */
    public UserParam(String user_id, String phone) {
        this.user_id = user_id;
        this.phone = phone;
    }

    public String getAccount() {
        return account;
    }

    public int getAge() {
        return age;
    }

    public JSONObject getCustom_params() {
        return custom_params;
    }

    public int getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_id() {
        return user_id;
    }

    public UserParam setAccount(String account) {
        this.account = account;
        return this;
    }

    public UserParam setAge(int age) {
        this.age = age;
        return this;
    }


    public UserParam setCustom_params(JSONObject custom_params) {
        this.custom_params = custom_params;
        return this;
    }

    public UserParam setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public UserParam setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public UserParam setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @Override
    public String toString() {
        return "UserParam{" +
                "user_id='" + user_id + '\'' +
                ", phone='" + phone + '\'' +
                ", account='" + account + '\'' +
                ", gender=" + gender +
                ", age=" + age +
                ", custom_params=" + custom_params +
                '}';
    }
}
