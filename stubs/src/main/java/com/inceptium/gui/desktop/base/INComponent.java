/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.gui.desktop.base;

/**
 * A part of a form. Layout is left to the host's page, so the stand-in keeps none.
 */
public class INComponent {

    public void setComponentLayout(INComponentLayout layout) {
    }

    public void setComponentDirection(INComponentDirection direction) {
    }
}
