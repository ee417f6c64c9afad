/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.gui.desktop.dblist;

import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.db.INDataSource;
import com.inceptium.gui.desktop.form.data.INCard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list of the data source's rows.
 */
public class INDBList extends INComponent {

    private final INDataSource dataSource;
    private final Map<String, String> columns = new LinkedHashMap<>();

    public INDBList(String name, INDataSource dataSource, INCard card_detail) {
        this.dataSource = dataSource;
    }

    public void AddDBListColumn(String label, String field, INDBListColumnType type) {
        columns.put(label, field);
    }

    public Map<String, String> getColumns() {
        return columns;
    }

    public INDataSource getDataSource() {
        return dataSource;
    }

    public void setDeleteRecord(boolean deleteRecord) {
    }

    public void setAddRecord(boolean addRecord) {
    }
}
