/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.gui.desktop.base;

public enum INComponentLayout {
    VERTICAL_GRID
}
