/*
 * Logs a player in and enters a role, then sends a chat through SJoyMSDK, a level-up, a rename and
 * a second chat, settling after each so its socket message goes out. It then groups the messages
 * the server received by action and checks their count, order and fields. Getting exactly two
 * chats shows that the first one, once acknowledged, is not sent again with the second.
 */
package com.dalterio.module.online;

import static org.junit.Assert.assertEquals;

import com.dalterio.module.pay.PlayF;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * F6: the game's chat (SJoyMSDK.sumitChatData, the SDK's game API), level-up and rename reports
 * (sdkInterface) reach the server over the online session, each once: an acknowledged chat is not
 * sent again with the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionReportsTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    /**
     * Only the message differs between the two chats; the guild id "g1" is checked on the first
     * one.
     */
    private static HashMap<String, String> chat(String message) {
        HashMap<String, String> chat = new HashMap<>();
        chat.put("where", "1");
        chat.put("guild_id", "g1");
        chat.put("message", message);
        chat.put("role_level", "10");
        chat.put("vip", "0");
        chat.put("pay", "0");
        chat.put("chat_timestamp", "1700000200");
        return chat;
    }

    /** The data of each socket message of this action, oldest first. */
    private static List<JSONObject> sent(GameStart start, String action) throws Exception {
        // Keeps the received order and, for each message whose action matches, parses its "text"
        // param as JSON and takes the "data" object.
        List<JSONObject> data = new ArrayList<>();
        for (ReceivedRequest message : start.server.received("/ws")) {
            if (action.equals(message.params.get("action"))) {
                data.add(new JSONObject(message.params.get("text")).getJSONObject("data"));
            }
        }
        return data;
    }

    @Test
    public void chatLevelUpAndRenameReachTheServerOnce() throws Exception {
        GameStart start = PlayF.loggedIn("player01");
        start.game().uploadRoleEnter(PlayF.ROLE);
        start.settle();

        SJoyMSDK.getInstance().sumitChatData(chat("hello"));
        start.settle();
        // Raises the role level from 10 to 11 and inserts timeRoleUpgrade before each "}" of the
        // role JSON; a flat object has just one.
        start.game().uploadRoleLevelUp(PlayF.ROLE.replace("\"roleLevel\":\"10\"", "\"roleLevel\":\"11\"")
                .replace("}", ",\"timeRoleUpgrade\":\"1700000300\"}"));
        start.game().uploadRoleChangeName(PlayF.ROLE.replace("Hero", "Hero2"));
        start.settle();
        SJoyMSDK.getInstance().sumitChatData(chat("again"));
        start.settle();

        List<JSONObject> chats = sent(start, "chat");
        // Two chats, not three: "hello" was not sent again together with "again".
        assertEquals(2, chats.size());
        assertEquals("hello", chats.get(0).getString("message"));
        assertEquals("again", chats.get(1).getString("message"));
        assertEquals("g1", chats.get(0).getString("guild_id"));
        List<JSONObject> levels = sent(start, "level_up");
        assertEquals(1, levels.size());
        assertEquals("11", levels.get(0).getString("role_level"));
        List<JSONObject> renames = sent(start, "role_rename");
        assertEquals(1, renames.size());
        assertEquals("Hero2", renames.get(0).getString("role_name"));
    }
}
