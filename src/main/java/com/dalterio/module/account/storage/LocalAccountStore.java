/*
 * Keeps a list of saved accounts and one visitor account on the device. Each is serialized as a
 * JSON object with a "user" array whose pwd and uid fields are encrypted with the storage name as
 * key, and the whole text is then encrypted with SDK_KEY. Every write goes to a file and to a
 * SdkPrefs entry, and every read tries the file first and falls back to the preference. Because
 * resolveFile returns null, the file steps return early and the preferences carry the data.
 * upsertUser keeps saved accounts most-recent first, and getAllUsers appends the visitor after
 * them.
 */
package com.dalterio.module.account.storage;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.module.autologin.data.UserInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static and no fields hold state, so all shared state lives in the storage file
 * and the two SdkPrefs entries (account data and visitor data).
 */
public class LocalAccountStore {
    /**
     * Appended to both storage names, which also serve as the per-field key for pwd and uid, so
     * changing it changes the key used to decrypt those fields in data already stored.
     */
    public static final String CONFIG_VERSION = "100";
    public static final String SYS_CONFIG_FILE = "sys.config";
    public static final String VISITOR_CONFIG_FILE = "visitor.config";
    /**
     * Key for the outer encryption of the whole JSON text, used for the file contents and for both
     * preference entries.
     */
    public static final String SDK_KEY = ".com.dalterio.sdk";

    /**
     * Loads the current list, updates a matching entry in place or adds the new user, then moves
     * that entry to the front and persists the list; a null user leaves storage untouched.
     */
    public static void upsertUser(Context context, UserInfo user) {
        if (user == null) {
            return;
        }
        ArrayList<UserInfo> users = loadUsers(context);
        boolean sync = false;
        int targetIndex = 0;
        for (int i = 0; i < users.size(); i++) {
            UserInfo current = users.get(i);
            // An entry matches on equal vname, or on equal uid when the stored uid is non-empty
            // and longer than three characters, so short uids such as "123" never match by uid
            // alone.
            if (current.getVName().equals(user.getVName()) || (!TextUtils.isEmpty(current.getUid()) && current.getUid().equals(user.getUid()) && current.getUid().length() > 3)) {
                current.setVName(user.getVName());
                if (!TextUtils.isEmpty(user.getPwd())) {
                    current.setPwd(user.getPwd());
                }
                current.setUid(user.getUid());
                if (!TextUtils.isEmpty(user.getUName())) {
                    current.setUName(user.getUName());
                }
                sync = true;
                // Every matching entry is updated, but only the last match's index is kept, so
                // only that entry is moved to the front.
                targetIndex = i;
            }
        }
        // Example: with [A, B, C] and the user matching B at index 1, B is removed and reinserted
        // at 0, giving [B, A, C]; with no match, the new user is prepended, giving [user, A, B,
        // C].
        if (sync) {
            UserInfo moved = users.get(targetIndex);
            users.remove(targetIndex);
            users.add(0, moved);
        } else {
            users.add(0, user);
        }
        // The same list is written to the file and then, separately encoded and encrypted, to the
        // account preference, so both stores hold the same ordering.
        writeSysFile(context, users);
        String data = encodeUsers(users, sysFileName(context));
        SdkPrefs.setRsdkSdkAccountData(context, CryptoUtils.encrypt(data, SDK_KEY));
    }

    /**
     * Replaces the visitor account with this single user in the file and the visitor preference; a
     * null user changes nothing.
     */
    public static void setVisitorUser(Context context, UserInfo user) {
        if (user == null) {
            return;
        }
        writeVisitorFile(context, user);
        // The entry is blanked first and then overwritten below with the encrypted one-element
        // list, so it ends holding only this user.
        SdkPrefs.setRsdkSdkVisitorData(context, "");
        ArrayList<UserInfo> list = new ArrayList<>();
        list.add(user);
        String data = encodeVisitorUsers(list, visitorFileName());
        SdkPrefs.setRsdkSdkVisitorData(context, CryptoUtils.encrypt(data, SDK_KEY));
    }

    /**
     * Updates matching entries in place without reordering or adding; unlike upsertUser, an
     * unmatched user is not inserted, and the list is still rewritten unchanged.
     */
    public static void mergeUser(Context context, UserInfo user) {
        if (user == null) {
            return;
        }
        ArrayList<UserInfo> users = loadUsers(context);
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                // Matching here also accepts equal uname, and uname is always overwritten on a
                // match, while pwd is kept when the incoming one is empty.
                if (users.get(i).getUName().equals(user.getUName()) || users.get(i).getVName().equals(user.getVName()) || (!TextUtils.isEmpty(users.get(i).getUid()) && users.get(i).getUid().equals(user.getUid()) && users.get(i).getUid().length() > 3)) {
                    users.get(i).setVName(user.getVName());
                    users.get(i).setUName(user.getUName());
                    if (!TextUtils.isEmpty(user.getPwd())) {
                        users.get(i).setPwd(user.getPwd());
                    }
                    users.get(i).setUid(user.getUid());
                }
            }
        }
        writeSysFile(context, users);
        String data = encodeUsers(users, sysFileName(context));
        SdkPrefs.setRsdkSdkAccountData(context, CryptoUtils.encrypt(data, SDK_KEY));
    }

    /**
     * Drops every entry whose uname equals the given user's uname, then rewrites both stores with
     * what remains.
     */
    public static void removeUser(Context context, UserInfo user) {
        if (user == null) {
            return;
        }
        ArrayList<UserInfo> users = loadUsers(context);
        ArrayList<UserInfo> keep = new ArrayList<>();
        for (UserInfo current : users) {
            if (!current.getUName().equals(user.getUName())) {
                keep.add(current);
            }
        }
        // When no entries remain, encodeUsers returns null for the empty list, and that null is
        // what gets passed to encrypt for the preference.
        writeSysFile(context, keep);
        String data = encodeUsers(keep, sysFileName(context));
        SdkPrefs.setRsdkSdkAccountData(context, CryptoUtils.encrypt(data, SDK_KEY));
    }

    /**
     * Returns the file list when it is non-empty, otherwise the list decrypted from the account
     * preference, otherwise a new empty list, so callers never receive null.
     */
    public static ArrayList<UserInfo> loadUsers(Context context) {
        ArrayList<UserInfo> list = readSysUsers(context);
        if (list != null && !list.isEmpty()) {
            return list;
        }
        String encrypted = SdkPrefs.getRsdkSdkAccountData(context);
        if (!TextUtils.isEmpty(encrypted)) {
            String data = CryptoUtils.decrypt(encrypted, SDK_KEY);
            list = parseUsers(data, sysFileName(context));
        }
        if (list != null && !list.isEmpty()) {
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * Returns null when the file is absent, empty, unreadable or fails to parse, which lets
     * loadUsers fall back to the preference.
     */
    private static ArrayList<UserInfo> readSysUsers(Context context) {
        File file = resolveFile(context, sysFileName(context));
        if (file == null || !file.exists()) {
            return null;
        }
        BufferedReader reader = null;
        String raw = "";
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, so the ciphertext must survive the loss of
                // any line breaks.
                raw += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            return parseUsers(CryptoUtils.decrypt(raw, SDK_KEY), sysFileName(context));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overwrites an existing file only; a missing file is not created and the call returns
     * silently.
     */
    private static void writeSysFile(Context context, ArrayList<UserInfo> users) {
        try {
            File file = resolveFile(context, sysFileName(context));
            if (file == null || !file.exists()) {
                return;
            }
            FileWriter writer = new FileWriter(file.getAbsolutePath(), false);
            String data = encodeUsers(users, sysFileName(context));
            // With an empty or null encoding nothing is written and the writer is left open.
            if (!TextUtils.isEmpty(data)) {
                writer.write(CryptoUtils.encrypt(data, SDK_KEY));
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the account file if present; the preference is cleared separately by clearSysUsers.
     */
    private static void deleteSysFile(Context context) {
        File file = resolveFile(context, sysFileName(context));
        if (file == null) {
            return;
        }
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same read path as readSysUsers but for the visitor file, parsing entries with the visitor
     * flag set.
     */
    private static ArrayList<UserInfo> readVisitorUsers(Context context) {
        File file = resolveFile(context, visitorFileName());
        if (file == null || !file.exists()) {
            return null;
        }
        BufferedReader reader = null;
        String raw = "";
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                raw += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            return parseUsersAsVisitor(CryptoUtils.decrypt(raw, SDK_KEY), visitorFileName());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes any earlier visitor file before writing, so the file holds at most the one user
     * passed in.
     */
    private static void writeVisitorFile(Context context, UserInfo user) {
        if (user == null) {
            return;
        }
        deleteVisitorFile(context);
        ArrayList<UserInfo> list = new ArrayList<>();
        list.add(user);
        try {
            File file = resolveFile(context, visitorFileName());
            if (file == null || !file.exists()) {
                return;
            }
            FileWriter writer = new FileWriter(file.getAbsolutePath(), false);
            String data = encodeVisitorUsers(list, visitorFileName());
            if (!TextUtils.isEmpty(data)) {
                writer.write(CryptoUtils.encrypt(data, SDK_KEY));
            }
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void deleteVisitorFile(Context context) {
        File file = resolveFile(context, visitorFileName());
        if (file == null) {
            return;
        }
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first visitor from the file, else from the decrypted visitor preference, else
     * null when neither holds a parsable entry.
     */
    public static UserInfo getFirstUser(Context context) {
        ArrayList<UserInfo> list = readVisitorUsers(context);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        String encrypted = SdkPrefs.getRsdkSdkVisitorData(context);
        if (!TextUtils.isEmpty(encrypted)) {
            String data = CryptoUtils.decrypt(encrypted, SDK_KEY);
            list = parseUsersAsVisitor(data, visitorFileName());
        }
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * The result is the saved accounts in stored order with the visitor, if any, appended last;
     * getFirstUser is read twice, once to test and once to add.
     */
    public static ArrayList<UserInfo> getAllUsers(Context context) {
        ArrayList<UserInfo> users = loadUsers(context);
        if (getFirstUser(context) != null) {
            users.add(getFirstUser(context));
        }
        return users;
    }

    public static void clearVisitorUsers(Context context) {
        deleteVisitorFile(context);
        SdkPrefs.setRsdkSdkVisitorData(context, "");
    }

    public static void clearSysUsers(Context context) {
        deleteSysFile(context);
        SdkPrefs.setRsdkSdkAccountData(context, "");
    }

    /**
     * Clears the account store, then the visitor store; each clears both its file and its
     * preference entry.
     */
    public static void clearAll(Context context) {
        clearSysUsers(context);
        clearVisitorUsers(context);
    }

    /**
     * Any missing uname, vname or pwd field, or malformed JSON, makes the whole parse return null
     * rather than a partial list.
     */
    private static ArrayList<UserInfo> parseUsers(String data, String key) {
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
                // The key is the storage name, the same string encodeUsers receives, so pwd and
                // uid only decrypt when both sides use the same CONFIG_VERSION.
                user.setPwd(CryptoUtils.decrypt(item.getString("pwd"), key));
                user.setUid(CryptoUtils.decrypt(JsonUtils.getString(item, "uid"), key));
                user.setVisitor(false);
                list.add(user);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Identical to parseUsers except every parsed entry is flagged as a visitor.
     */
    private static ArrayList<UserInfo> parseUsersAsVisitor(String data, String key) {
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
                user.setPwd(CryptoUtils.decrypt(item.getString("pwd"), key));
                user.setUid(CryptoUtils.decrypt(JsonUtils.getString(item, "uid"), key));
                user.setVisitor(true);
                list.add(user);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a null or empty list or on any JSON error, so callers treat null as nothing
     * to store.
     */
    private static String encodeUsers(ArrayList<UserInfo> users, String key) {
        if (users == null || users.size() == 0) {
            return null;
        }
        try {
            JSONObject root = new JSONObject();
            JSONArray array = new JSONArray();
            for (int i = 0; i < users.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("uname", users.get(i).getUName());
                item.put("vname", users.get(i).getVName());
                item.put("pwd", CryptoUtils.encrypt(users.get(i).getPwd(), key));
                item.put("uid", CryptoUtils.encrypt(users.get(i).getUid(), key));
                array.put(item);
            }
            root.put("user", array);
            return root.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same output format as encodeUsers, so visitor data and account data can be parsed by either
     * parser apart from the visitor flag.
     */
    private static String encodeVisitorUsers(ArrayList<UserInfo> users, String key) {
        try {
            if (users == null || users.size() <= 0) {
                return null;
            }
            JSONObject root = new JSONObject();
            JSONArray array = new JSONArray();
            for (int i = 0; i < users.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("uname", users.get(i).getUName());
                item.put("vname", users.get(i).getVName());
                item.put("pwd", CryptoUtils.encrypt(users.get(i).getPwd(), key));
                item.put("uid", CryptoUtils.encrypt(users.get(i).getUid(), key));
                array.put(item);
            }
            root.put("user", array);
            return root.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The context is ignored; the result is always "sys.config.100" with the current constants.
     */
    public static String sysFileName(Context context) {
        return SYS_CONFIG_FILE + "." + CONFIG_VERSION;
    }

    private static String visitorFileName() {
        return VISITOR_CONFIG_FILE + "." + CONFIG_VERSION;
    }

    // Always null, so the file-based paths are skipped and only preferences are used.
    private static File resolveFile(Context context, String name) {
        return null;
    }
}
