/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.core.classtodb;

import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INFactoryRecords {

    public static INFactoryRecords getNewIstance(Connection cnn) {
        return new INFactoryRecords();
    }

    /**
     * Runs the caller's where, order and limit on the table named as the record class.
     */
    public List<INAbstractRecordObject> getRecordsObjects(Connection cnn, String where, String order, String limit, Class recordClass) {
        List<INAbstractRecordObject> rest = new ArrayList<>();
        try (Statement st = cnn.createStatement();
                ResultSet rs = st.executeQuery("select * from " + recordClass.getSimpleName() + " " + where + " " + order + " limit " + limit)) {
            while (rs.next()) {
                INAbstractRecordObject rec = (INAbstractRecordObject) recordClass.getDeclaredConstructor().newInstance();
                rec.fillFromResultSet(rs, cnn);
                rest.add(rec);
            }
        } catch (Exception e) {
            Logger.getLogger(INFactoryRecords.class.getName()).log(Level.SEVERE, null, e);
        }
        return rest;
    }
}
