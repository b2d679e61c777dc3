/*
 * Checks that FlyingProgressionClient reads its properties file at start and that each menu toggle
 * rewrites the file at once; saved() rereads the file from disk after every click.
 */
package com.zenvorix.flyingprogression;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class SettingsTest {
    private static Properties saved() throws IOException {
        Properties properties = new Properties();
        try (Reader in = Files.newBufferedReader(Play.configFile())) { properties.load(in); }
        return properties;
    }

    @Test
    void settingsAreReadAtClientStartAndEachToggleIsWrittenAtOnce() throws IOException {
        // The config folder may not exist yet in the new game directory. "animations=yes" is not
        // read as true, and the absent hud key leaves the HUD on.
        Files.createDirectories(Play.configFile().getParent());
        Files.writeString(Play.configFile(), "animations=yes\n");
        try (Play play = new Play()) {
            assertTrue(FlyingProgressionClient.hud);
            assertFalse(FlyingProgressionClient.animations);
            // These design-canvas points are the HUD toggle and then the animations toggle.
            play.act("press O").click(74, 486);
            assertEquals("false", saved().getProperty("hud"));
            play.click(229, 486);
            assertEquals("true", saved().getProperty("animations"));
        }
    }
}
