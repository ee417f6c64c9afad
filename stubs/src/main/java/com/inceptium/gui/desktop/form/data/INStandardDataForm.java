/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.gui.desktop.form.data;

import com.inceptium.core.httpparameter.INHttpRequestParams;
import com.inceptium.core.websession.INWebSession;

/**
 * A form with a consultation card (the list) and a detail card (the chosen row).
 */
public class INStandardDataForm {

    private final INCard card_consultation = new INCard();
    private final INCard card_detail = new INCard();
    private String title = "";

    public void initComponent(INHttpRequestParams param, INWebSession session) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDimension(int width, int height) {
    }

    public void setPosition(int x, int y) {
    }

    public INCard getCard_consultation() {
        return card_consultation;
    }

    public INCard getCard_detail() {
        return card_detail;
    }
}
