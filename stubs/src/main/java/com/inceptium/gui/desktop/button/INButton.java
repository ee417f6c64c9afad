/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.gui.desktop.button;

import com.inceptium.gui.action.event.INActionEvent;
import com.inceptium.gui.desktop.base.INComponent;

public class INButton extends INComponent {

    private String text = "";
    private INActionEvent actionEvent = null;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public INActionEvent getActionEvent() {
        return actionEvent;
    }

    public void setActionEvent(INActionEvent actionEvent) {
        this.actionEvent = actionEvent;
    }
}
