/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.core.classtodb.mysql;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A row of the table named as the class: each declared field is the column of the same name, and
 * the key is the column id_&lt;class name&gt;.
 */
public abstract class INAbstractRecordObject {

    private long id = 0;
    private Connection cnn = null;

    public void fillFromResultSet(ResultSet rs, Connection cnn) throws SQLException, IllegalAccessException {
        this.cnn = cnn;
        id = rs.getLong("id_" + getClass().getSimpleName());
        for (Field f : getClass().getDeclaredFields()) {
            f.setAccessible(true);
            f.set(this, rs.getObject(f.getName()));
        }
    }

    public void updateCurrentIDToDB(boolean notify) {
        Field[] fields = getClass().getDeclaredFields();
        String sql = "update " + getClass().getSimpleName() + " set ";
        for (int i = 0; i < fields.length; i++) {
            sql += (i > 0 ? ", " : "") + fields[i].getName() + "=?";
        }
        try (PreparedStatement ps = cnn.prepareStatement(sql + " where id_" + getClass().getSimpleName() + "=?")) {
            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true);
                ps.setObject(i + 1, fields[i].get(this));
            }
            ps.setLong(fields.length + 1, id);
            ps.executeUpdate();
        } catch (SQLException | IllegalAccessException e) {
            Logger.getLogger(INAbstractRecordObject.class.getName()).log(Level.SEVERE, null, e);
        }
    }
}
