/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.gui.desktop.dataentry;

import com.inceptium.gui.desktop.base.INComponent;

public class INDataEntryBox extends INComponent {

    private final String label;
    private final String field;
    private boolean editableBox = true;
    private String value = "";

    public INDataEntryBox(String label, String field) {
        this.label = label;
        this.field = field;
    }

    public String getLabel() {
        return label;
    }

    public String getField() {
        return field;
    }

    public boolean isEditableBox() {
        return editableBox;
    }

    public void setEditableBox(boolean editableBox) {
        this.editableBox = editableBox;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
