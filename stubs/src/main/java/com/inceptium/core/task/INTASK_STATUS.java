/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.core.task;

public enum INTASK_STATUS {
    TASK_END
}
