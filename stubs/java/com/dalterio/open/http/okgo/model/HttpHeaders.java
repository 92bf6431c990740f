// Stand-in for the maker's okgo-style class com.dalterio.open.http.okgo.model.HttpHeaders: the
// headers of one request.
package com.dalterio.open.http.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
