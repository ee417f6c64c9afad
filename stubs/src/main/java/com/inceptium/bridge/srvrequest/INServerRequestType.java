/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.bridge.srvrequest;

public enum INServerRequestType {
    SQLCONNECTION_SHEDULER_EVER_OPENED
}
