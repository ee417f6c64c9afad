/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.gui.action.event;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;
import com.inceptium.gui.desktop.form.data.INCard;
import com.inceptium.gui.desktop.form.data.INStandardDataForm;

import java.util.logging.Level;
import java.util.logging.Logger;

public class INActionEvt_ShowComponent extends INActionEvent {

    private final Class component;

    public INActionEvt_ShowComponent(Class component) {
        this.component = component;
    }

    /**
     * Opens the component and returns it.
     */
    @Override
    public Object execute(INWebSession session, INCard card) {
        try {
            INStandardDataForm form = (INStandardDataForm) component.getDeclaredConstructor().newInstance();
            form.initComponent(new INHttpRequestParams(), session);
            return form;
        } catch (ReflectiveOperationException e) {
            Logger.getLogger(INActionEvt_ShowComponent.class.getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }
}
