/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.gui.action.event;

import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.form.data.INCard;

/**
 * What a menu or a button does when the host runs it; card is the one it was pressed on.
 */
public abstract class INActionEvent {

    public abstract Object execute(INWebSession session, INCard card);
}
