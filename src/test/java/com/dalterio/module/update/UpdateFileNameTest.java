package com.dalterio.module.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The name the update package is saved under, taken from its download URL. */
public class UpdateFileNameTest {

    @Test
    public void theNameIsTheLastPathSegment() {
        // Only the text after the last '/' is kept; the first argument is passed as null.
        assertEquals("game_2.apk", UpdateUtils.getApkFileName(null, "http://dl.example/pkg/v2/game_2.apk"));
    }

    @Test
    public void aUrlEndingInASlashGetsATimedName() {
        String name = UpdateUtils.getApkFileName(null, "http://dl.example/pkg/");
        // Only the shape is checked: six groups of digits with the year first, then "_update.apk",
        // so the clock's value never matters.
        assertTrue(name, name.matches("\\d{4}-\\d{2}-\\d{2}-\\d{2}-\\d{2}-\\d{2}_update\\.apk"));
    }
}
