/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.core.classtodb.mysql;

public abstract class INQueryView {

    public abstract String getPersonalSQLQuery();

    public abstract int getOrder();
}
