/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.gui.menu;

import com.inceptium.gui.action.event.INActionEvent;

import java.util.ArrayList;
import java.util.List;

public class INMenu {

    private final String text;
    private final List<INMenu> children = new ArrayList<>();
    private INActionEvent actionEvent = null;

    public INMenu(String text) {
        this.text = text;
    }

    public INMenu addNewChildren(String text, int width) {
        INMenu child = new INMenu(text);
        children.add(child);
        return child;
    }

    public String getText() {
        return text;
    }

    public List<INMenu> getChildren() {
        return children;
    }

    public INActionEvent getActionEvent() {
        return actionEvent;
    }

    public void setActionEvent(INActionEvent actionEvent) {
        this.actionEvent = actionEvent;
    }
}
