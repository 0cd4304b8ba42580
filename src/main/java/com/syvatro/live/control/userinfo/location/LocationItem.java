/*
 * One row of a location list: its code, display name, sort key from HanyuUtil, and whether a
 * deeper level exists. Natural ordering compares only the sort keys with String.compareTo, so rows
 * sort char by char on that key and never by code.
 */
package com.syvatro.live.control.userinfo.location;

public class LocationItem implements Comparable<LocationItem> {

    private String code;
    private String name;
    private String suoxie;
    private boolean hasNext;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSuoxie() {
        return suoxie;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuoxie(String suoxie) {
        this.suoxie = suoxie;
    }

    @Override
    public int compareTo(LocationItem o) {
        return suoxie.compareTo(o.suoxie);
    }
}
