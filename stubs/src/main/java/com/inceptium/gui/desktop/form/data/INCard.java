/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.gui.desktop.form.data;

import com.inceptium.gui.desktop.base.INComponent;
import com.inceptium.gui.desktop.dataentry.INDataEntryBox;
import com.inceptium.gui.desktop.db.INDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A card of a form: its components and, for a detail card, the data source row it shows.
 */
public class INCard extends INComponent {

    private final List<INComponent> components = new ArrayList<>();
    private INDataSource dataSource = null;
    private Map<String, Object> currentRow = null;

    public void AddComponents(INComponent component) {
        components.add(component);
    }

    public List<INComponent> getComponents() {
        return components;
    }

    public INDataEntryBox AddNewDataEntryBox(String label, String field, int x, int y) {
        INDataEntryBox box = new INDataEntryBox(label, field);
        components.add(box);
        return box;
    }

    public INComponent AddNewComponentInGrid(Class componentClass, String name, int x, int y) {
        try {
            INComponent component = (INComponent) componentClass.getDeclaredConstructor().newInstance();
            components.add(component);
            return component;
        } catch (ReflectiveOperationException e) {
            Logger.getLogger(INCard.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }

    public INComponent _getPanelFromPosition(int x, int y) {
        return new INComponent();
    }

    public List<INDataEntryBox> getDataEntryBoxes() {
        List<INDataEntryBox> boxes = new ArrayList<>();
        for (INComponent c : components) {
            if (c instanceof INDataEntryBox) {
                boxes.add((INDataEntryBox) c);
            }
        }
        return boxes;
    }

    public INDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(INDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Map<String, Object> getCurrentRow() {
        return currentRow;
    }

    /**
     * Shows the row: each box gets the value of its field.
     */
    public void setCurrentRow(Map<String, Object> currentRow) {
        this.currentRow = currentRow;
        for (INDataEntryBox box : getDataEntryBoxes()) {
            box.setValue(String.valueOf(currentRow.get(box.getField())));
        }
    }
}
