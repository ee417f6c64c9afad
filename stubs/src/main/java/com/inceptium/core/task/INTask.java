/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.core.task;

public class INTask {

    private INTASK_STATUS currentStatus = null;

    public INTASK_STATUS getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(INTASK_STATUS currentStatus) {
        this.currentStatus = currentStatus;
    }
}
