/*
 * Plain holder for one chat message: text, sender account and name, session id, direction, send
 * status and a map of extra values. It has no JSON annotations, and the constructor sets only
 * content.
 */
package com.syvatro.live.control.bo2o.entity;

import java.util.Map;

public class ChatMessageEntity {

    /**
     * Values for direct; SEND_IN is also the default.
     */
    public static final int SEND_IN = 1;
    public static final int SEND_OUT = 2;

    /**
     * Values for status; SENDING equals the int default 0. SUCCESS shares the value 1 with
     * SEND_IN, so each group must be checked only against its own field.
     */
    public static final int SENDING = 0;
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;

    private int direct = SEND_IN;
    private int status;
    private String content;
    private String fromAccount;
    private String accountName;
    private String sessionId;
    private Map<String,Object> remoteExtension;

    public ChatMessageEntity (String content){
        this.content = content;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getContent() {
        return content;
    }

    public int getDirect() {
        return direct;
    }
    public String getFromAccount() {
        return fromAccount;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public String getSessionId(){
        return  sessionId;
    }
    public int getStatus() {
        return status;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    /**
     * Keeps the caller's map itself, so later changes to that map show through getRemoteExtension.
     */
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
