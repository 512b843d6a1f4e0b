/*
 * Checks start-up in three ordered steps that share one client: the key binding that loading
 * registers, the loading of overrides and preferences on the first tick with a player, and the
 * browser that P opens. The client is built without a player, so test 2 can compare a tick before
 * field_1724 is set with one after.
 */
package io.ixrevex.paintorize.client;

import static io.ixrevex.paintorize.GameHost.OVERRIDES;
import static org.junit.jupiter.api.Assertions.*;

import io.ixrevex.paintorize.GameHost;
import io.ixrevex.paintorize.client.gui.PaintorizeScreen;
import io.ixrevex.paintorize.client.gui.editor.PixelCanvasWidget;
import io.ixrevex.paintorize.client.override.CustomSprite;
import io.ixrevex.paintorize.client.override.OverrideRegistry;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.Launcher;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.glfw.GLFW;

/** Jobs 1 to 3: the mod's start, its first tick in a world and the P key. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PaintorizeClientTest {
    /**
     * Shared by all three tests; the order annotations let test 3 keep the player that test 2
     * sets.
     */
    static class_310 client;

    /**
     * Unlike GameHost.start(), this leaves field_1724 unset so that test 2 can tick before a
     * player exists.
     */
    @BeforeAll
    static void startGame() throws Exception {
        GameHost.clean();
        client = new class_310();
        Launcher.loadMods();
    }

    @Test @Order(1)
    void loadRegistersTheKeyBindingOnP() throws Exception {
        // Read by reflection because the field is private and static, hence the get(null).
        Field field = PaintorizeClient.class.getDeclaredField("openEditorKey");
        field.setAccessible(true);
        class_304 key = (class_304) field.get(null);
        assertEquals("key.paintorize.open_editor", key.getTranslationKey());
        assertEquals(GLFW.GLFW_KEY_P, key.getKeyCode());
        String lang = new String(getClass().getResourceAsStream("/assets/paintorize/lang/en_us.json").readAllBytes());
        assertTrue(lang.contains("\"key.paintorize.open_editor\""));
    }

    @Test @Order(2)
    void firstTickInAWorldLoadsOverridesAndPreferencesOnce() throws Exception {
        // writePng creates config/paintorize/overrides, so the plain writes into that folder and
        // into config/paintorize that follow succeed.
        GameHost.writePng(OVERRIDES.resolve("alban.png"), 16, 16, 0xFF112233);
        // It has a PNG name but unreadable content; the count of 1 below shows the load skips it
        // and keeps going.
        Files.writeString(OVERRIDES.resolve("broken.png"), "not a png");
        Path prefs = Path.of("config/paintorize/preferences.json");
        Files.writeString(prefs, "{\"lastTool\": \"FILL\"}");
        class_2960 texture = class_2960.method_60655("paintorize", "overrides/alban");

        GameHost.tick();
        // There is no player yet, so this tick loads nothing.
        assertEquals(0, OverrideRegistry.count());

        client.field_1724 = new class_746();
        GameHost.tick();
        assertEquals(1, OverrideRegistry.count());
        assertInstanceOf(CustomSprite.class, OverrideRegistry.get(class_2960.method_60656("alban")));
        class_1043 registered = (class_1043) client.method_1531().method_4619(texture);
        // The image is one colour, so any pixel would do; (3, 4) shows the registered texture
        // holds the file's colour.
        assertEquals(0xFF112233, registered.getImage().method_61940(3, 4));
        // The file is deleted before the read, so FILL must come from what the tick already
        // loaded, not from reading the file again.
        Files.delete(prefs);
        assertEquals(PixelCanvasWidget.Tool.FILL, PaintorizePreferences.lastTool());

        // Written after the first load; the count staying at 1 shows that later ticks load nothing
        // more.
        GameHost.writePng(OVERRIDES.resolve("bomb.png"), 16, 16, 0xFF112233);
        GameHost.tick();
        assertEquals(1, OverrideRegistry.count());
    }

    @Test @Order(3)
    void eachPressOfPOpensANewBrowser() {
        class_437 first = GameHost.pressP();
        assertInstanceOf(PaintorizeScreen.class, first);
        // A second press yields a different screen object, not the one already open.
        assertNotSame(first, GameHost.pressP());
        assertInstanceOf(PaintorizeScreen.class, client.currentScreen());
    }
}
