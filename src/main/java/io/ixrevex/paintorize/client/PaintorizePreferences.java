/*
 * Keeps the editor's last tool, last color, a newest-first recent color list and a custom palette
 * in static fields, mirrored to a pretty-printed JSON file under config/paintorize. Every getter
 * and setter first calls ensureLoaded, so the file is read on first use unless PaintorizeClient
 * has already called load. Setters only change memory and mark the state dirty. tickFlush, driven
 * by the client tick, hands off to saveIfDirty once more than a second has passed since the last
 * successful write. Colors travel as eight-digit uppercase hex strings, parsed back through long
 * so the alpha bit survives.
 */
package io.ixrevex.paintorize.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.ixrevex.paintorize.client.gui.editor.PixelCanvasWidget;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Persists per-user editor preferences (last tool, last color, recent colors,
 * custom swatches) to disk. Debounced: flush max once per second.
 */
@Environment(EnvType.CLIENT)
public final class PaintorizePreferences {

    private static final Logger LOG = LoggerFactory.getLogger("Paintorize");
    private static final Path FILE = Path.of("config/paintorize/preferences.json");
    private static final Path DIR  = Path.of("config/paintorize");
    /**
     * Cap on recentColors; addRecentColor drops entries from the oldest end past this count.
     */
    private static final int MAX_RECENT = 12;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static PixelCanvasWidget.Tool lastTool  = PixelCanvasWidget.Tool.BRUSH;
    /**
     * Default is opaque black in ARGB, with alpha 0xFF and all color bits zero.
     */
    private static int                    lastColor  = 0xFF000000;
    private static final List<Integer>    recentColors = new ArrayList<>();
    private static final List<Integer>    customPalette = new ArrayList<>();

    /**
     * Set by every mutator; saveIfDirty clears it after a write attempt, whether or not the write
     * succeeded.
     */
    private static volatile boolean dirty    = false;
    /**
     * Time in milliseconds of the last successful save. Starting at 0 means the first dirty tick
     * passes the one-second test at once.
     */
    private static volatile long lastFlush = 0;
    /**
     * Becomes true at the end of load even when reading fails, so ensureLoaded does not retry a
     * failed read.
     */
    private static boolean     loaded   = false;

    private PaintorizePreferences() {}

    // ── Public API ────────────────────────────────────────────────────────────

    public static PixelCanvasWidget.Tool lastTool()  { ensureLoaded(); return lastTool; }
    public static int                    lastColor()  { ensureLoaded(); return lastColor; }

    /** Most-recently-used colors, newest first, capped at {@value MAX_RECENT}. */
    public static List<Integer> recentColors()  { ensureLoaded(); return List.copyOf(recentColors); }

    /** Permanently saved custom swatches. */
    public static List<Integer> customPalette() { ensureLoaded(); return List.copyOf(customPalette); }

    public static void setLastTool(PixelCanvasWidget.Tool tool) {
        ensureLoaded(); lastTool = tool; dirty = true;
    }

    public static void setLastColor(int argb) {
        ensureLoaded(); lastColor = argb; dirty = true;
    }

    /** Prepend color to the recent list, deduplicating. */
    public static void addRecentColor(int argb) {
        ensureLoaded();
        // Drops any earlier copy so each color appears once and moves to the front; for example,
        // [A, B, C] plus B becomes [B, A, C].
        recentColors.removeIf(c -> c == argb);
        recentColors.add(0, argb);
        while (recentColors.size() > MAX_RECENT) recentColors.remove(recentColors.size() - 1);
        // Set after trimming, so even re-adding the current front color marks the state for a
        // save.
        dirty = true;
    }

    // ── Persistence ───────────────────────────────────────────────────────────

    public static void load() {
        // Reads each key only when it is present, so a partial file keeps the current values for
        // the rest. A bad tool name or a bad list entry is skipped on its own. A malformed
        // lastColor, or JSON that is not an object, jumps to the outer catch, leaving any fields
        // parsed earlier in place.
        try {
            Files.createDirectories(DIR);
            if (!Files.exists(FILE)) {
                LOG.info("Paintorize: no preferences file, using defaults");
                loaded = true;
                return;
            }
            String json = Files.readString(FILE);
            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();

            if (obj.has("lastTool")) {
                try { lastTool = PixelCanvasWidget.Tool.valueOf(obj.get("lastTool").getAsString()); }
                catch (Exception ignored) {}
            }
            if (obj.has("lastColor")) {
                // Parsed as long so values with the top bit set fit: FF000000 is 4278190080 as a
                // long and casts back to -16777216, the int for 0xFF000000.
                lastColor = (int) Long.parseLong(obj.get("lastColor").getAsString(), 16);
            }
            if (obj.has("recentColors")) {
                // Cleared only when the key exists, so a file without the array leaves the
                // in-memory list unchanged.
                recentColors.clear();
                for (JsonElement e : obj.getAsJsonArray("recentColors"))
                    try { recentColors.add((int) Long.parseLong(e.getAsString(), 16)); } catch (Exception ignored) {}
            }
            if (obj.has("customPalette")) {
                customPalette.clear();
                for (JsonElement e : obj.getAsJsonArray("customPalette"))
                    try { customPalette.add((int) Long.parseLong(e.getAsString(), 16)); } catch (Exception ignored) {}
            }
            LOG.info("Paintorize: preferences loaded");
        } catch (Exception e) {
            LOG.warn("Paintorize: failed to load preferences, using defaults", e);
        }
        // Reached after both success and a caught failure, so defaults stand in for anything that
        // could not be read.
        loaded = true;
    }

    public static void saveIfDirty() {
        // The loaded check keeps a write from happening before the file is read, so in-memory
        // defaults cannot replace saved values.
        if (!dirty || !loaded) return;
        try {
            Files.createDirectories(DIR);
            JsonObject obj = new JsonObject();
            obj.addProperty("version", 1);
            obj.addProperty("lastTool", lastTool.name());
            // %08X keeps leading zeros and prints negatives as two's complement, so -16777216
            // becomes FF000000 and load's parse reads it back.
            obj.addProperty("lastColor", String.format("%08X", lastColor));
            obj.add("recentColors", GSON.toJsonTree(
                    recentColors.stream().map(c -> String.format("%08X", c)).toArray(String[]::new)));
            obj.add("customPalette", GSON.toJsonTree(
                    customPalette.stream().map(c -> String.format("%08X", c)).toArray(String[]::new)));
            Files.writeString(FILE, GSON.toJson(obj));
            dirty = false;
            // Updated only after a successful write, which is what tickFlush measures its
            // one-second gap from.
            lastFlush = System.currentTimeMillis();
        } catch (Exception e) {
            LOG.error("Paintorize: failed to save preferences", e);
            // Cleared on failure too, so a failing write is not retried on every tick; the next
            // setter call triggers another attempt.
            dirty = false;
        }
    }

    /** Called each tick by PaintorizeClient — flushes at most once per second. */
    public static void tickFlush() {
        // With lastFlush at 5000 and a change at 5600, ticks up to 6000 skip the save and the
        // first tick after 6000 writes.
        if (dirty && System.currentTimeMillis() - lastFlush > 1000L) saveIfDirty();
    }

    private static void ensureLoaded() {
        if (!loaded) load();
    }
}
