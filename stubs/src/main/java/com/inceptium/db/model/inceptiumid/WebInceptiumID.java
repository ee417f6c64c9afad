/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.db.model.inceptiumid;

import com.inceptium.db.model.user.WebUsers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An inceptium ID of the platform and the connection to its database.
 */
public class WebInceptiumID {

    private final String inceptiumID;
    private final Connection sql_connection;

    public WebInceptiumID(String inceptiumID, Connection sql_connection) {
        this.inceptiumID = inceptiumID;
        this.sql_connection = sql_connection;
    }

    public String getInceptiumID() {
        return inceptiumID;
    }

    public Connection getSql_connection() {
        return sql_connection;
    }

    /**
     * Returns null for a name that is not in WebUsers.
     */
    public WebUsers _getWebUser(String user) {
        try (PreparedStatement ps = sql_connection.prepareStatement("select user from WebUsers where user=?")) {
            ps.setString(1, user);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? new WebUsers(rs.getString(1)) : null;
            }
        } catch (SQLException e) {
            Logger.getLogger(WebInceptiumID.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }
}
