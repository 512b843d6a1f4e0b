/*
 * Checks PaintorizePreferences through its static API and the JSON file it writes. The tests run
 * in a fixed order and share static state: test 1 cleans, test 2 writes the file directly, test 3
 * drives the editor, and test 4 builds on what is left in memory. Colours are stored as eight hex
 * digits, alpha first.
 */
package io.ixrevex.paintorize.client;

import static io.ixrevex.paintorize.GameHost.*;
import static io.ixrevex.paintorize.client.PaintorizePreferences.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.ixrevex.paintorize.client.gui.editor.PixelCanvasWidget.Tool;
import io.ixrevex.paintorize.client.gui.editor.PixelEditorScreen;
import io.wispforest.owo.ui.component.TextBoxComponent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Job 16 and the rules of the preferences file. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PaintorizePreferencesTest {
    static final Path FILE = Path.of("config/paintorize/preferences.json");

    /**
     * Reads the disk afresh on every call, so asserts see the file and not memory.
     */
    static JsonObject file() throws Exception {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    @Test @Order(1)
    void aMissingFileGivesDefaultsAndWritesNothing() throws Exception {
        clean();
        load();
        assertEquals(Tool.BRUSH, lastTool());
        assertEquals(0xFF000000, lastColor());
        assertEquals(List.of(), recentColors());
        // Nothing has changed since the load, so nothing is written and the file stays absent.
        saveIfDirty();
        assertFalse(Files.exists(FILE));
    }

    @Test @Order(2)
    void badEntriesAreSkipped() throws Exception {
        // Each field tests one rule: an unknown tool falls back to BRUSH, a colour is bare hex
        // digits, and the bad "xyz" entry is dropped while the two good entries keep their order.
        Files.writeString(FILE, "{\"lastTool\": \"NOPE\", \"lastColor\": \"FF00FF00\","
                + " \"recentColors\": [\"FF0000FF\", \"xyz\", \"FFFF0000\"]}");
        load();
        assertEquals(Tool.BRUSH, lastTool());
        assertEquals(0xFF00FF00, lastColor());
        assertEquals(List.of(0xFF0000FF, 0xFFFF0000), recentColors());
    }

    @Test @Order(3)
    void editorChoicesAreSavedFromTheTickAndOnCloseAndComeBack() throws Exception {
        // start() cleans the config folder, so the file seen below holds only what this test
        // causes.
        start();
        PixelEditorScreen editor = openEditor("Kebab");
        find(root(editor), TextBoxComponent.class).get(0).setText("FF123456");
        button(editor, "Erase").onPress();
        tick();
        assertEquals("ERASER", file().get("lastTool").getAsString());
        assertEquals("FF123456", file().get("lastColor").getAsString());
        assertEquals("FF123456", file().getAsJsonArray("recentColors").get(0).getAsString());

        button(editor, "Fill").onPress();
        // This second tick leaves the stored tool at ERASER; only pressing X afterwards writes
        // FILL.
        tick();
        assertEquals("ERASER", file().get("lastTool").getAsString());
        button(editor, "X").onPress();
        assertEquals("FILL", file().get("lastTool").getAsString());

        // These change memory only; the load below must bring back the file's values.
        setLastTool(Tool.BRUSH);
        setLastColor(0);
        load();
        assertEquals(Tool.FILL, lastTool());
        assertEquals("FF123456", find(root(openEditor("Kebab")), TextBoxComponent.class).get(0).getText());
    }

    @Test @Order(4)
    void saveThenLoadRoundTrips() {
        setLastTool(Tool.RECT);
        // 0x80123456 has its top bit set, so as an int it is negative; the round trip shows such
        // colours survive.
        setLastColor(0x80123456);
        addRecentColor(0x80123456);
        saveIfDirty();
        setLastTool(Tool.BRUSH);
        setLastColor(0);
        load();
        assertEquals(Tool.RECT, lastTool());
        assertEquals(0x80123456, lastColor());
        assertEquals(0x80123456, recentColors().get(0));
    }
}
