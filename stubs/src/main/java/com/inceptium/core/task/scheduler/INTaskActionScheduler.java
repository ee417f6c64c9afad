/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.core.task.scheduler;

import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;

public abstract class INTaskActionScheduler {

    public abstract boolean execute(WebInceptiumID incID, Connection cnn_on_icID);

    public abstract int getSleepTimeForAnyExecuteInMillisecond();

    public abstract int getDelayTimeForFirstExecuteInMillisecond();

    public abstract String getTaskName();
}
