/*
 * Room maps this class to one row of the event table: each private field becomes a column of the
 * same name, and Room reads and writes the fields through the getters and setters below. Boxed
 * fields such as start_time, duration, gender and age can hold null. The primitive fields always
 * hold a number, which is 0 when never set.
 */
package com.xiao.tracking.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One tracked event as kept in the "event" table until it is uploaded. Field names are the column
 * names that EventDao_Impl and EventDatabase_Impl read and write.
 */
@Entity(tableName = "event")
public class EventEntity {

    /**
     * With autoGenerate, an entity inserted while id is 0 gets the next free row id from SQLite.
     * Any other value is stored as given, and inserting one that already exists fails unless the
     * insert states a conflict strategy.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String tracking_type;
    private String event;
    /**
     * Long rather than long, so the column allows NULL and an unset value stays distinct from 0.
     */
    private Long start_time;
    /**
     * Primitive, so Room declares the column NOT NULL; an event built without calling setEnv is
     * stored with 0.
     */
    private int env;
    private long cts;
    private int net_type;
    private String ip;
    private String page_id;
    private String page_from_id;
    private String page_code;
    private Long duration;
    private String user_id;
    private String phone;
    private String project;
    private String project_code;
    private String module;
    private String uuid;
    private String page_property;
    private String city_code;
    private String location;
    private String coordinate;
    private String log_version;
    private String account;
    /**
     * Integer, so the column allows NULL: an unknown gender or age is stored as NULL rather than
     * 0.
     */
    private Integer gender;
    private Integer age;
    private String user_custom_params;
    private String custom_params;
    private String config_custom_params;

    /**
     * Room pairs each accessor with its field by name, so renaming a field without its getter and
     * setter, or the other way round, breaks the mapping.
     */
    public int getId() {
        return id;
    }

    /**
     * Room fills id from the table when it reads a row. Inserting does not write the generated id
     * back into the object, so the field stays 0 until the row is read again.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Getter names keep the field's underscores, as in getTracking_type, because Room derives the
     * expected accessor name from the field name.
     */
    public String getTracking_type() {
        return tracking_type;
    }

    public void setTracking_type(String tracking_type) {
        this.tracking_type = tracking_type;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Long getStart_time() {
        return start_time;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    /**
     * cts is a primitive long, so its column is NOT NULL and reads back as 0 when never set.
     */
    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        this.cts = cts;
    }

    public int getNet_type() {
        return net_type;
    }

    public void setNet_type(int net_type) {
        this.net_type = net_type;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getPage_from_id() {
        return page_from_id;
    }

    public void setPage_from_id(String page_from_id) {
        this.page_from_id = page_from_id;
    }

    public String getPage_code() {
        return page_code;
    }

    public void setPage_code(String page_code) {
        this.page_code = page_code;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getProject_code() {
        return project_code;
    }

    public void setProject_code(String project_code) {
        this.project_code = project_code;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPage_property() {
        return page_property;
    }

    public void setPage_property(String page_property) {
        this.page_property = page_property;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getLog_version() {
        return log_version;
    }

    public void setLog_version(String log_version) {
        this.log_version = log_version;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getUser_custom_params() {
        return user_custom_params;
    }

    public void setUser_custom_params(String user_custom_params) {
        this.user_custom_params = user_custom_params;
    }

    public String getCustom_params() {
        return custom_params;
    }

    public void setCustom_params(String custom_params) {
        this.custom_params = custom_params;
    }

    public String getConfig_custom_params() {
        return config_custom_params;
    }

    public void setConfig_custom_params(String config_custom_params) {
        this.config_custom_params = config_custom_params;
    }
}
