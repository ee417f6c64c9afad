/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.bridge.srvrequest;

public class INServerRequest {

    private final Object returnedObject;

    public INServerRequest(Object returnedObject) {
        this.returnedObject = returnedObject;
    }

    public Object getReturnedObject() {
        return returnedObject;
    }
}
