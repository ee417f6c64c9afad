/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.core.scheduler;

import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;

public class INNotification extends INAbstractRecordObject {

    private String userWhoWrites = "";
    private String shareWith = "";
    private String object = "";
    private String note_b64 = "";
    private String record_ref_detail = "";
    private long last_bot_notification = 0;

    public String getUserWhoWrites() {
        return userWhoWrites;
    }

    public String getShareWith() {
        return shareWith;
    }

    public String getObject() {
        return object;
    }

    public String getNote_b64() {
        return note_b64;
    }

    public String getRecord_ref_detail() {
        return record_ref_detail;
    }

    public void setLast_bot_notification(long last_bot_notification) {
        this.last_bot_notification = last_bot_notification;
    }
}
