/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.core.httpparameter;

public class INHttpRequestParams {
}
