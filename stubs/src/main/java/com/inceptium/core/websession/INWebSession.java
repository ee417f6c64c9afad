/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.core.websession;

import java.sql.Connection;

public class INWebSession {

    private final Connection cnn_sql;

    public INWebSession(Connection cnn_sql) {
        this.cnn_sql = cnn_sql;
    }

    public Connection getCnn_sql() {
        return cnn_sql;
    }
}
