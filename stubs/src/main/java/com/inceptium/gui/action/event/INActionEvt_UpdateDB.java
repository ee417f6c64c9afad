/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.gui.action.event;

import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.form.data.INCard;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INActionEvt_UpdateDB extends INActionEvent {

    private final Class recordClass;

    public INActionEvt_UpdateDB(Class recordClass) {
        this.recordClass = recordClass;
    }

    /**
     * Saves the card's editable boxes into the record class's table, in the row whose data source
     * key is the card's current one.
     */
    @Override
    public Object execute(INWebSession session, INCard card) {
        List<INDataEntryBox> boxes = new ArrayList<>();
        String sql = "update " + recordClass.getSimpleName() + " set ";
        for (INDataEntryBox box : card.getDataEntryBoxes()) {
            if (box.isEditableBox()) {
                sql += (boxes.isEmpty() ? "" : ", ") + box.getField() + "=?";
                boxes.add(box);
            }
        }
        String key = card.getDataSource().getKey();
        try (PreparedStatement ps = session.getCnn_sql().prepareStatement(sql + " where " + key + "=?")) {
            for (int i = 0; i < boxes.size(); i++) {
                ps.setString(i + 1, boxes.get(i).getValue());
            }
            ps.setObject(boxes.size() + 1, card.getCurrentRow().get(key));
            return ps.executeUpdate();
        } catch (SQLException e) {
            Logger.getLogger(INActionEvt_UpdateDB.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }
}
