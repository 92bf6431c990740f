// Stand-in for the maker's okgo-style class com.dalterio.open.http.okgo.model.HttpParams: the
// parameters of one request.
package com.dalterio.open.http.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, String> {
}
