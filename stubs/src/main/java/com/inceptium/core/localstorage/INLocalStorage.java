/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.core.localstorage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Key/value rows of INLocalStorageData that belong to one writing class.
 */
public class INLocalStorage {

    private final String writingClass;
    private final Connection cnn;

    private INLocalStorage(Class writingClass, Connection cnn) {
        this.writingClass = writingClass.getName();
        this.cnn = cnn;
    }

    public static INLocalStorage getNewInstance(Class writingClass, Connection cnn) {
        return new INLocalStorage(writingClass, cnn);
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getValue(String dataKey) {
        return first("select dataValue from INLocalStorageData where writingClass=? and dataKey=?", dataKey);
    }

    /**
     * Returns "" when no key holds the value.
     */
    public String getKeyFromDataValue(String dataValue) {
        return first("select dataKey from INLocalStorageData where writingClass=? and dataValue=?", dataValue);
    }

    public void deleteFromDataValue(String dataValue) {
        run("delete from INLocalStorageData where writingClass=? and dataValue=?", writingClass, dataValue);
    }

    public void put(String dataKey, String dataValue, boolean user_access, String dataDescription) {
        if (run("update INLocalStorageData set dataValue=?, user_access=?, dataDescription=? where writingClass=? and dataKey=?",
                dataValue, user_access, dataDescription, writingClass, dataKey) == 0) {
            run("insert into INLocalStorageData (dataValue, user_access, dataDescription, writingClass, dataKey) values (?, ?, ?, ?, ?)",
                    dataValue, user_access, dataDescription, writingClass, dataKey);
        }
    }

    private String first(String sql, String value) {
        try (PreparedStatement ps = cnn.prepareStatement(sql)) {
            ps.setString(1, writingClass);
            ps.setString(2, value);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : "";
            }
        } catch (SQLException e) {
            Logger.getLogger(INLocalStorage.class.getName()).log(Level.SEVERE, null, e);
            return "";
        }
    }

    private int run(String sql, Object... values) {
        try (PreparedStatement ps = cnn.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            return ps.executeUpdate();
        } catch (SQLException e) {
            Logger.getLogger(INLocalStorage.class.getName()).log(Level.SEVERE, null, e);
            return -1;
        }
    }
}
