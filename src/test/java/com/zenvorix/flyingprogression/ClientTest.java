package com.zenvorix.flyingprogression;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

class ClientTest {
    @Test
    void menuKeyOpensTheTreeWhoseUpgradeButtonBuysOnTheServer() {
        try (Play play = new Play()) {
            play.act("press O");
            Screen screen = play.game.client.screen;
            assertInstanceOf(FlyingProgressionScreen.class, screen);
            // A second O press leaves the same screen open, and the upgrade button sends no
            // command while no Elytra is worn.
            play.act("press O", "wait 10").click(807, 408);
            assertSame(screen, play.game.client.screen);
            assertFalse(play.seen().contains("[command]"));
            play.act("wear elytra");
            // 400 XP is exactly the tier-1 cost shown as "Cost: 400 XP"; the tick lets the client
            // pick up the new XP before the frame is read.
            FlightData.earn(play.wings(), 400);
            play.ticks(1);
            List<String> texts = play.frameTexts();
            for (String text : List.of("FLIGHT XP:", "400", "WING CONDITION:", "100%", "AERIAL DASH:", "Locked",
                    "1x / 20x", "1.00s", "REINFORCED WINGS", "Level 1 / 5", "Cost: 400 XP")) {
                assertTrue(texts.contains(text), text);
            }
            assertEquals(8, texts.stream().filter(text -> text.startsWith("Lv. ")).count());
            // This buy spends all 400 XP, so the Aerial Dash node selected next has nothing to
            // spend.
            play.click(807, 408);
            String seen = play.seen();
            assertTrue(seen.contains("[command] /fp upgrade wings") && seen.contains("[chat] Reinforced Wings upgraded!"), seen);
            play.click(218, 270);
            assertTrue(play.frameTexts().contains("AERIAL DASH"));
            play.click(807, 408);
            assertFalse(play.seen().contains("[command]"));
            // This point closes the screen.
            play.click(826, 486);
            assertNull(play.game.client.screen);
        }
    }

    @Test
    void hudShowsXpStateAndDashWhileAnElytraIsWornAndHidesOtherwise() {
        try (Play play = new Play()) {
            assertTrue(play.frameTexts().isEmpty());
            play.equip(Upgrade.DASH).act("jump", "glide").ticks(20);
            // Twenty ticks of gliding at the base rate earn one XP, matching the "+1 XP / 1.00s"
            // interval.
            assertTrue(play.frameTexts().containsAll(List.of("1 Flying XP", "Gliding  /  +1 XP / 1.00s", "Aerial Dash: READY")));
            play.act("press O");
            // An open menu hides the HUD text.
            assertFalse(play.frameTexts().contains("1 Flying XP"));
            play.act("wait 10").click(826, 486);
            FlyingProgressionClient.toggleHud();
            assertTrue(play.frameTexts().isEmpty());
            FlyingProgressionClient.toggleHud();
            // With the HUD switched back on, taking the Elytra off is enough to hide it.
            play.act("wear nothing");
            assertTrue(play.frameTexts().isEmpty());
        }
    }

    @Test
    void skyShapesDrawARoundedGradientAndACloud() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(100, 100);
        // The 40 by 20 rectangle at (10,10) has radius 8, so its corner stays transparent; the top
        // edge takes the first colour and the bottom row, y 29, the second.
        SkyShapes.round(graphics, 10, 10, 40, 20, 8, 0xFFFF0000, 0xFF0000FF);
        assertEquals(0, pixel(graphics, 10, 10));
        assertEquals(0xFFFF0000, pixel(graphics, 30, 10));
        assertEquals(0xFF0000FF, pixel(graphics, 30, 29));
        SkyShapes.cloud(graphics, 0, 50, 70, 30);
        assertEquals(0, pixel(graphics, 0, 50));
        assertNotEquals(0, pixel(graphics, 35, 65));
    }

    /**
     * Scales a GUI point by GuiGraphicsExtractor.PIXELS, then steps one image pixel in so the
     * sample lies inside that point's block rather than on its edge.
     */
    private static int pixel(GuiGraphicsExtractor graphics, int x, int y) {
        return graphics.image().getRGB(x * GuiGraphicsExtractor.PIXELS + 1, y * GuiGraphicsExtractor.PIXELS + 1);
    }
}
