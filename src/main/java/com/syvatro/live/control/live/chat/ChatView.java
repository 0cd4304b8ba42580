/*
 * Holds chat constants: three teacher type codes and a message cap of 1500.
 */
package com.syvatro.live.control.live.chat;

public class ChatView {

    public static final int TEACHER_TYPE_MAIN = 0;
    public static final int TEACHER_TYPE_FUDAO = 1;
    public static final int TEACHER_TYPE_ZBOO = 2;
    
    public static final int MSG_MAX_COUNT = 1500;
}
