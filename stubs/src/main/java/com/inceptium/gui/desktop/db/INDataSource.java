/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.gui.desktop.db;

import com.inceptium.core.classtodb.mysql.INQueryView;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of a query view, with the column that keys them.
 */
public class INDataSource {

    private final Class queryView;
    private final String key;

    public INDataSource(Class queryView, String key) {
        this.queryView = queryView;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setDataSourceClassNameForUpdate(Class dataSourceClassNameForUpdate) {
    }

    public List<Map<String, Object>> getRows(Connection cnn) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        String sql = ((INQueryView) queryView.getDeclaredConstructor().newInstance()).getPersonalSQLQuery();
        try (Statement st = cnn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    row.put(md.getColumnLabel(i), rs.getObject(i));
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
