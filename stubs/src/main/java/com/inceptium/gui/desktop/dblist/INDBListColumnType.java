/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.gui.desktop.dblist;

public enum INDBListColumnType {
    TEXT
}
