// Stand-in for versionchecklib's HttpParams (not served): the form parameters of the request.
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, Object> {
}
