/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.db.model.user;

public class WebUsers {

    private final String user;

    public WebUsers(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }
}
