// Stand-in for versionchecklib's HttpRequestMethod (not served).
package com.allenliu.versionchecklib.core.http;

public enum HttpRequestMethod {
    GET, POST
}
