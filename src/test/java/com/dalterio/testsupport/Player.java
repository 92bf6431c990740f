package com.dalterio.testsupport;

import com.dalterio.standin.StandInServer;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The player's first steps, shared by the job tests: the program started against a stand-in whose
 * init config the test chose, the terms agreed to, and an account registered through the login
 * dialog (as StartLauncher does).
 */
public final class Player {

    private Player() {
    }

    /** Starts the stand-in with this init config (exit dialog type, update state), then the program; agrees. */
    public static GameStart start(String exitDialogType, String updateState) throws Exception {
        StandInServer server = StandInServer.start(RuntimeEnvironment.getApplication());
        server.exitDialogType = exitDialogType;
        server.updateState = updateState;
        GameStart start = GameStart.launch();
        // The terms dialog appears only after the program is up, so the test waits before
        // pressing.
        waitFor(start, () -> start.find("同意") != null);
        start.press("同意");
        return start;
    }

    /**
     * Lets the program run until the condition holds (at most about 10 s): the answers of the
     * stand-in come on other threads, so a quiet main looper alone does not mean they are in.
     */
    public static void waitFor(GameStart start, BooleanSupplier condition) {
        // 50 passes of 200 ms come to about 10 s; a timeout returns quietly, so callers must
        // assert the outcome themselves.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            start.settle(200);
        }
    }

    /** Registers an account through the login dialog; the game's page is up afterwards. */
    public static void register(GameStart start, String account) {
        // The login dialog comes after the init answer, so the test waits for its button.
        waitFor(start, () -> start.find("注册账号") != null);
        start.press("注册账号");
        start.enter("请输入账号", account);
        start.enter("请输入密码", "secret123");
        start.press("注册并登录");
        start.press("同意并注册");
        waitFor(start, () -> start.gameUrl() != null);
    }
}
