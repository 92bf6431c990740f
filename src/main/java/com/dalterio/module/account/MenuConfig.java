package com.dalterio.module.account;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalterio.framework.config.SdkConfig;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.module.data.MenuItem;

public class MenuConfig {

    public static ArrayList<MenuItem> outsideItems = new ArrayList<>();
    public static ArrayList<MenuItem> insideItems = new ArrayList<>();

    public static String cacheKey;
    public static String cacheValue;

    /**
     * Parses the "outside" and "inside" menu entries, each list sorted by descending order.
     * An unparsable config or fewer than two outside entries sets the version flag to "0", a usable
     * one to "1".
     */
    public static void parseMenu(String data) throws JSONException {
        // Clears the previous parse first so an early return never leaves entries from an earlier
        // config behind.
        outsideItems = null;
        insideItems = null;
        cacheKey = null;
        cacheValue = null;
        outsideItems = new ArrayList<>();
        insideItems = new ArrayList<>();
        JSONObject object;
        try {
            object = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            // Every early exit sets versionFlag to "0"; the lists are then left empty rather than
            // null.
            SdkConfig.versionFlag = "0";
            return;
        }
        JSONObject outside = JsonUtils.getJsonObject(object, "outside");
        JSONObject inside = JsonUtils.getJsonObject(object, "inside");
        if (outside == null) {
            SdkConfig.versionFlag = "0";
            return;
        }
        Iterator<String> outsideKeys = outside.keys();
        while (outsideKeys.hasNext()) {
            String key = outsideKeys.next();
            String value = JsonUtils.getString(outside, key);
            MenuItem item = createMenuItem(value, key);
            if (item != null) outsideItems.add(item);
        }
        // A config with only one outside entry counts as unusable, so the flag goes to "0" and
        // inside entries are not read at all.
        if (outsideItems.size() < 2) {
            SdkConfig.versionFlag = "0";
            return;
        }
        // A usable menu turns the float ball on.
        SdkConfig.versionFlag = "1";
        Collections.sort(outsideItems, new ItemComparator());
        // A missing inside block is allowed: insideItems stays empty and versionFlag is left as it
        // was.
        if (inside == null) {
            return;
        }
        Iterator<String> insideKeys = inside.keys();
        while (insideKeys.hasNext()) {
            String key = insideKeys.next();
            String value = JsonUtils.getString(inside, key);
            MenuItem item = createMenuItem(value, key);
            if (item != null) insideItems.add(item);
        }
        Collections.sort(insideItems, new ItemComparator());
    }

    /**
     * Returns null (left out of the lists) when either the value or the key is empty. A malformed value still yields an
     * item with its key set and any fields read before the parse failed.
     */
    private static MenuItem createMenuItem(String item, String key) {
        if (TextUtils.isEmpty(item) || TextUtils.isEmpty(key)) {
            return null;
        }
        MenuItem menuItem = new MenuItem();
        menuItem.key = key;
        try {
            JSONObject object = new JSONObject(item);
            menuItem.showName = JsonUtils.getString(object, "show_name");
            menuItem.url = JsonUtils.getString(object, "url");
            menuItem.location = JsonUtils.getString(object, "location");
            menuItem.extIcon = JsonUtils.getString(object, "ext_icon");
            menuItem.extAIcon = JsonUtils.getString(object, "ext_a_icon");
            menuItem.order = JsonUtils.getInt(object, "order");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return menuItem;
    }

    // Higher order values come first.
    private static class ItemComparator implements Comparator<MenuItem> {

        @Override
        public int compare(MenuItem o1, MenuItem o2) {
            // Sorts by descending order: items with orders 3 and 5 come out as 5, then 3.
            return o1.order > o2.order ? -1 : 1;
        }
    }
}
