/*
 * Integer codes for a record's download type, with one test per code.
 */
package com.syvatro.live.control.download;

public class DownloadType {

    public static final int TYPE_ZB = 0;
    public static final int TYPE_ZBOO = 1;

    public static boolean isZB(int type){
        return type == TYPE_ZB;
    }

    public static boolean isZBOO(int type){
        return type == TYPE_ZBOO;
    }

}
