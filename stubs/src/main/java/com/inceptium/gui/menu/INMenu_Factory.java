/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.gui.menu;

import com.inceptium.core.websession.INWebSession;

public class INMenu_Factory {

    public void setWeb_session(INWebSession web_session) {
    }

    public void setObjectID(String objectID) {
    }

    public INMenu createNewMenu(String name, String text, int width, boolean visible) {
        return new INMenu(text);
    }
}
