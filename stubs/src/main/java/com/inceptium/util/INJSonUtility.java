/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class INJSonUtility {

    public static INJSonUtility getNewInstance() {
        return new INJSonUtility();
    }

    public String getDataFromBase64String(String data) {
        return new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
    }
}
