/*
 * Keeps the device's saved login accounts as one encrypted JSON string in SdkPrefs. Every change
 * follows the same path: loadAccounts decrypts and parses the whole list, the method edits that
 * in-memory copy, then saveAccounts rebuilds the JSON through toJson, encrypts it and writes it
 * back. Entries are matched by equal vname, or by an equal uid longer than three characters;
 * removeAccount alone matches by uname. New accounts are inserted at index 0, so stored order runs
 * from newest to oldest.
 */
package com.dalterio.module.account.storage;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.module.autologin.data.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SysAccountStore {
    /**
     * Used as the key for both CryptoUtils.encrypt in toJson and CryptoUtils.decrypt in
     * parseAccounts, so both sides must share the same value for stored data to be read back.
     */
    public static final String ACCOUNT_KEY = "sys.account.dir";

    /**
     * Drops every stored entry whose uname equals the given user's uname. If nothing is stored, it
     * returns without writing.
     */
    public static void removeAccount(Context context, UserInfo user) {
        if (user == null) {
            return;
        }
        ArrayList<UserInfo> users = loadAccounts(context);
        if (users == null || users.size() == 0) {
            return;
        }

        // 构建新列表，排除需要删除的账号
        ArrayList<UserInfo> keepList = new ArrayList<>();
        for (UserInfo u : users) {
            if (!u.getUName().equals(user.getUName())) {
                keepList.add(u);
            }
        }
        // If the last entry was removed, keepList is empty, so toJson returns null and SdkPrefs
        // receives null.
        saveAccounts(context, keepList);
    }

    /**
     * Copies vname, uname and uid from user into every matching entry, so several entries can
     * receive the same values. Login counters are left alone. An unmatched user is not added.
     */
    public static void updateAccount(Context context, UserInfo user) {
        if (user == null) {
            return;
        }
        ArrayList<UserInfo> list = loadAccounts(context);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // The length > 3 test means a short uid such as "0" or "-1" never causes a match
                // by itself.
                if (list.get(i).getUName().equals(user.getUName()) || list.get(i).getVName().equals(user.getVName()) || (!TextUtils.isEmpty(list.get(i).getUid()) && list.get(i).getUid().equals(user.getUid()) && list.get(i).getUid().length() > 3)) {
                    list.get(i).setVName(user.getVName());
                    list.get(i).setUName(user.getUName());
                    list.get(i).setUid(user.getUid());
                    if (!TextUtils.isEmpty(user.getPwd())) {
                        list.get(i).setPwd(user.getPwd());
                    }
                }
            }
        }
        // This also runs when nothing was stored, so a null list is turned into a null string and
        // saved.
        saveAccounts(context, list);
    }

    /**
     * Merges user into the stored list. A zero lastLoginTime or zero loginTimes on the incoming
     * user keeps the stored value, and an empty pwd keeps the stored password, so a caller can
     * update names alone. It is synchronized on the class along with loadAccounts and
     * upsertAccount.
     */
    public static synchronized void saveAccount(Context context, UserInfo user) {
        if (user == null) {
            return;
        }
        ArrayList<UserInfo> users = loadAccounts(context);
        if (users == null) {
            users = new ArrayList<>();
        }
        boolean exists = false;
        for (int i = 0; i < users.size(); i++) {
            UserInfo current = users.get(i);
            if (current.getVName().equals(user.getVName()) || (!TextUtils.isEmpty(current.getUid()) && current.getUid().equals(user.getUid()) && current.getUid().length() > 3)) {
                exists = true;
                current.setVName(user.getVName());
                if (user.getLastLoginTime().longValue() != 0L) {
                    current.setLastLoginTime(user.getLastLoginTime());
                }
                if (user.getLoginTimes() != 0) {
                    current.setLoginTimes(user.getLoginTimes());
                }
                if (!TextUtils.isEmpty(user.getPwd())) {
                    current.setPwd(user.getPwd());
                }
                current.setUid(user.getUid());
                current.setUName(user.getUName());
            }
        }

        // A matched entry keeps its position; only an unmatched user is placed at the front.
        if (!exists) {
            users.add(0, user);
        }
        saveAccounts(context, users);
    }

    /**
     * Returns the entry with the highest loginTimes, with ties broken by the larger lastLoginTime.
     * Example: (3, 100) and (3, 200) give compare(a=(3,100), b=(3,200)) = 1, so (3,200) sorts
     * first and is returned. The sort only reorders the loaded copy and saves nothing.
     */
    public static UserInfo getLatestAccount(Context context) {
        ArrayList<UserInfo> users = loadAccounts(context);
        if (users == null || users.size() == 0) {
            return null;
        }
        Collections.sort(users, new Comparator<UserInfo>() {
            @Override
            public int compare(UserInfo a, UserInfo b) {
                if (b.getLoginTimes() > a.getLoginTimes()) {
                    return 1;
                }
                if (b.getLoginTimes() == a.getLoginTimes()) {
                    if (b.getLastLoginTime() > a.getLastLoginTime()) {
                        return 1;
                    }
                    if (b.getLastLoginTime().equals(a.getLastLoginTime())) {
                        return 0;
                    }
                }
                return -1;
            }
        });
        if (users.size() == 0) {
            return null;
        }
        return users.get(0);
    }

    /**
     * Returns null both when no data is stored and when decryption or parsing fails, so callers
     * must handle null as well as an empty list.
     */
    public static synchronized ArrayList<UserInfo> loadAccounts(Context context) {
        String encrypted = SdkPrefs.getRsdkUserAccountCommonly(context);
        if (TextUtils.isEmpty(encrypted)) {
            return null;
        }
        ArrayList<UserInfo> list = null;
        try {
            list = parseAccounts(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Expects {"user":[...]}. uname and vname are required through getString, so one item missing
     * either of them makes the whole result null instead of skipping only that item.
     */
    public static ArrayList<UserInfo> parseAccounts(String encrypted) {
        String data = CryptoUtils.decrypt(encrypted, ACCOUNT_KEY);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(data);
            ArrayList<UserInfo> list = new ArrayList<>();
            JSONArray array = root.getJSONArray("user");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                UserInfo user = new UserInfo();
                user.setUName(item.getString("uname"));
                user.setVName(item.getString("vname"));
                // An absent pwd becomes null instead of an empty string.
                user.setPwd(item.optString("pwd", null));
                user.setLoginTimes(JsonUtils.getInt(item, "loginTimes"));
                user.setLastLoginTime(JsonUtils.getLong(item, "lastLoginTime"));
                user.setUid(JsonUtils.getString(item, "uid"));
                list.add(user);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the whole stored value in one write; a null or empty list is stored as null.
     */
    public static void saveAccounts(Context context, ArrayList<UserInfo> list) {
        String data = toJson(list);
        SdkPrefs.setRsdkUserAccountCommonly(context, data);
    }

    /**
     * Writes the same keys that parseAccounts reads, wraps them in {"user":[...]}, and encrypts
     * the result. It returns null for an empty list or on any exception.
     */
    public static String toJson(ArrayList<UserInfo> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        try {
            JSONObject root = new JSONObject();
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("uname", list.get(i).getUName());
                item.put("vname", list.get(i).getVName());
                // Under org.json, putting a null value removes the key, so a null pwd is left out
                // and later reads back as null through optString.
                item.put("pwd", list.get(i).getPwd());
                item.put("loginTimes", list.get(i).getLoginTimes());
                item.put("lastLoginTime", list.get(i).getLastLoginTime());
                item.put("uid", list.get(i).getUid());
                array.put(item);
            }
            root.put("user", array);
            String json = root.toString();
            return CryptoUtils.encrypt(json, ACCOUNT_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Finds the first entry, in stored order, whose vname matches case-insensitively. The result
     * comes from a freshly loaded copy, so edits to it persist only if it is passed back to a save
     * method.
     */
    public static UserInfo findByVname(Context context, String vname) {
        ArrayList<UserInfo> list = loadAccounts(context);
        if (list == null || list.size() == 0) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getVName().equalsIgnoreCase(vname)) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Performs the same merge as saveAccount and then moves the matched entry to the front. If
     * several entries match, foundIndex keeps the last one. Example: with [A, B, C] and user
     * matching C, the list becomes [C, A, B].
     */
    public static synchronized void upsertAccount(Context context, UserInfo user) {
        if (user == null) {
            return;
        }
        ArrayList<UserInfo> list = loadAccounts(context);
        if (list == null) {
            list = new ArrayList<>();
        }
        boolean found = false;
        int foundIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            UserInfo current = list.get(i);
            if (current.getVName().equals(user.getVName()) || (!TextUtils.isEmpty(current.getUid()) && current.getUid().equals(user.getUid()) && current.getUid().length() > 3)) {
                found = true;
                foundIndex = i;
                current.setVName(user.getVName());
                if (user.getLastLoginTime().longValue() != 0L) {
                    current.setLastLoginTime(user.getLastLoginTime());
                }
                if (user.getLoginTimes() != 0) {
                    current.setLoginTimes(user.getLoginTimes());
                }
                if (!TextUtils.isEmpty(user.getPwd())) {
                    current.setPwd(user.getPwd());
                }
                current.setUid(user.getUid());
                current.setUName(user.getUName());
            }
        }

        if (!found) {
            list.add(0, user);
        } else {
            UserInfo moved = list.get(foundIndex);
            list.remove(foundIndex);
            list.add(0, moved);
        }
        saveAccounts(context, list);
    }

    /**
     * Writes an empty string, which loadAccounts detects with TextUtils.isEmpty and treats as no
     * stored accounts.
     */
    public static void clearAccounts(Context context) {
        SdkPrefs.setRsdkUserAccountCommonly(context, "");
    }
}
