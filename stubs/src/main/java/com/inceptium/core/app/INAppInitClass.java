/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.core.app;

public interface INAppInitClass {

    void init();

    String[] getPackagePrefixToFindNewClass();
}
