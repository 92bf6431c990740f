package com.dalterio.module.data;

/**
 * One float-ball menu entry as MenuConfig parses it from the login response: key is the entry's
 * name (its type), showName its label, url the page it opens, extIcon and extAIcon the normal and
 * selected icon URLs; a higher order comes first.
 */
public class MenuItem {

    public String key;
    public String showName;
    public String url;
    public String location;
    public String extIcon;
    public String extAIcon;
    /**
     * An int, so it is 0 when not set and sorts after any positive order.
     */
    public int order;
}
