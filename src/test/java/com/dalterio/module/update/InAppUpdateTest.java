package com.dalterio.module.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.dalterio.standin.StandInServer;
import com.dalterio.testsupport.Player;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * F9: the init config announces an update; the player agrees (on mobile data, once more), the
 * package is downloaded from the stand-in and handed to the installer as a content:// URI of the
 * manifest's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void theAnnouncedPackageIsDownloadedAndHandedToTheInstaller() throws Exception {
        GameStart start = Player.start("", "0");
        Player.waitFor(start, () -> start.screen().startsWith("UpdateDialog"));
        assertEquals("UpdateDialog | 版本更新 | update 0 [取消] [立即更新]", start.screen());
        start.press("立即更新");
        // This second confirmation is the extra one asked on mobile data.
        start.press("确定");
        // Waits for the started activity instead of settling once, because the download answers on
        // another thread.
        Player.waitFor(start, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        // The package is fetched exactly once.
        assertEquals(1, start.server.received("/download/game_0.apk").size());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Without the read grant the installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = install.getData();
        // The authority and path must match the manifest's FileProvider and its external_files
        // entry; a mismatch fails here, before the file is read.
        assertEquals("content://com.ttgame.xkxxlgnt1app.rastar.fileprovider/external_files/game_0.apk", uri.toString());
        // the provider resolves the URI to the downloaded file (read directly: closing a provider's
        // stream needs java.io opened to Robolectric on this JVM)
        try (Cursor file = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("game_0.apk", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(65536, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        // external_files maps to getExternalFilesDir(null), which is where the download is saved.
        byte[] saved = Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "game_0.apk").toPath());
        assertArrayEquals(StandInServer.updatePackage("game_0.apk"), saved);
    }
}
