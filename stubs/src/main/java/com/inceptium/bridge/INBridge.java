/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.bridge;

import com.inceptium.bridge.srvrequest.INServerRequest;
import com.inceptium.bridge.srvrequest.INServerRequestType;
import com.inceptium.core.task.scheduler.INTaskActionScheduler;
import com.inceptium.db.model.inceptiumid.WebInceptiumID;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The host's shared services: task scheduler, server requests and sign-in check.
 */
public class INBridge {

    public final static INControllerTaskScheduler controllerTaskScheduler = new INControllerTaskScheduler();
    public final static INContainerServerRequest containerINServerRequest = new INContainerServerRequest();
    public final static INConvalidAuth convalidAuth = new INConvalidAuth();

    public static class INControllerTaskScheduler {

        private final Map<Class, Class> taskActions = new LinkedHashMap<>();
        private Connection cnn_scheduler = null;

        public synchronized void addTaskAction(Class action, Class app) {
            taskActions.put(action, app);
        }

        public synchronized Map<Class, Class> getTaskActions() {
            return taskActions;
        }

        public void setCnn_scheduler(Connection cnn_scheduler) {
            this.cnn_scheduler = cnn_scheduler;
        }

        /**
         * Runs each recorded task for the ID after its first delay and then at its period.
         */
        public synchronized void start(WebInceptiumID incID) throws ReflectiveOperationException {
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            for (Class c : taskActions.keySet()) {
                INTaskActionScheduler task = (INTaskActionScheduler) c.getDeclaredConstructor().newInstance();
                executor.scheduleWithFixedDelay(() -> task.execute(incID, incID.getSql_connection()),
                        task.getDelayTimeForFirstExecuteInMillisecond(), task.getSleepTimeForAnyExecuteInMillisecond(), TimeUnit.MILLISECONDS);
            }
        }
    }

    public static class INContainerServerRequest {

        public INServerRequest addNewRequest(INServerRequestType type, Object param, String name) {
            return new INServerRequest(controllerTaskScheduler.cnn_scheduler);
        }
    }

    /**
     * Sign-in stand-in: the password is compared with the one in WebUsers.
     */
    public static class INConvalidAuth {

        public boolean isAuthorized(String inceptiumID, String user, String password, Connection cnn) {
            try (PreparedStatement ps = cnn.prepareStatement("select 1 from WebUsers where user=? and password=?")) {
                ps.setString(1, user);
                ps.setString(2, password);
                try (ResultSet rs = ps.executeQuery()) {
                    return rs.next();
                }
            } catch (SQLException e) {
                Logger.getLogger(INBridge.class.getName()).log(Level.SEVERE, null, e);
                return false;
            }
        }
    }
}
