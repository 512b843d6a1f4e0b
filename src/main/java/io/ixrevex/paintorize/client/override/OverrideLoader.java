/*
 * Rebuilds the override set from PNG files in the config overrides folder. reload first closes and
 * unregisters the dynamic texture tied to each current registry key, empties OverrideRegistry,
 * then walks the folder one level deep and hands each .png to registerOne. registerOne decodes the
 * image once and shares it between a CustomSprite, registered under the minecraft namespace, and a
 * dynamic texture, registered in the texture manager under the paintorize namespace. A failure in
 * one file is logged and skipped, so the remaining files still load.
 */
package io.ixrevex.paintorize.client.override;

import io.ixrevex.paintorize.client.PaintorizeClient;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7764;
import net.minecraft.class_7771;

/**
 * Loads / reloads PNG overrides from {@link #OVERRIDES_DIR}.
 *
 * For each file {@code <name>.png}: registers a {@code class_1043} dynamic texture
 * at id {@code paintorize:overrides/<name>} and a {@link CustomSprite} for that
 * image under vanilla's logical id {@code minecraft:<name>}.
 */
@Environment(EnvType.CLIENT)
public final class OverrideLoader {

    /**
     * The path is relative, so it resolves against the process working directory.
     */
    private static final Path OVERRIDES_DIR = Path.of("config", "paintorize", "overrides");

    private OverrideLoader() {}

    public static void reload() {
        class_1060 textureManager;
        try {
            // If fetching the texture manager throws, reload returns before touching anything, so
            // the existing overrides stay registered.
            textureManager = class_310.method_1551().method_1531();
        } catch (Throwable t) {
            PaintorizeClient.LOGGER.warn("Paintorize: Minecraft not ready, skipping reload", t);
            return;
        }

        // Close the previous override textures and unregister them via method_4615.
        for (class_2960 vanillaId : OverrideRegistry.allKeys()) {
            // Registry keys are minecraft-namespace ids, so mapping the path back into the
            // paintorize namespace finds the texture registerOne stored; for example,
            // minecraft:foo maps to paintorize:overrides/foo.
            class_2960 customId = toCustomTextureId(vanillaId);
            class_1044 existing = textureManager.method_4619(customId);
            if (existing instanceof class_1043 old) {
                try { old.close(); } catch (Throwable ignored) {}
                textureManager.method_4615(customId);
            }
        }
        // This must come after the loop, because allKeys is what locates the textures to close;
        // clear also closes each CustomSprite.
        OverrideRegistry.clear();

        ensureDir();
        int count = 0;
        // A walk depth of 1 yields the folder itself plus its direct entries. The folder path
        // fails the .png filter, and files inside subfolders are never reached.
        try (Stream<Path> stream = Files.walk(OVERRIDES_DIR, 1)) {
            Iterator<Path> iter = stream.filter(p -> p.toString().endsWith(".png")).iterator();
            while (iter.hasNext()) {
                Path png = iter.next();
                try {
                    registerOne(png);
                    count++;
                } catch (Exception e) {
                    PaintorizeClient.LOGGER.warn("Paintorize: failed to load {}", png, e);
                }
            }
        } catch (IOException e) {
            PaintorizeClient.LOGGER.error("Paintorize: failed to walk overrides dir", e);
        }
        PaintorizeClient.LOGGER.info("Paintorize: {} overrides registered", count);
    }

    private static void ensureDir() {
        try {
            Files.createDirectories(OVERRIDES_DIR);
        } catch (IOException e) {
            PaintorizeClient.LOGGER.error("Paintorize: failed to create overrides dir", e);
        }
    }

    private static class_2960 toCustomTextureId(class_2960 vanillaAssetId) {
        return class_2960.method_60655("paintorize", "overrides/" + vanillaAssetId.method_12832());
    }

    private static void registerOne(Path png) throws IOException {
        String filename = png.getFileName().toString();
        // This drops the four-character .png suffix, so foo.png gives foo; the stream filter
        // guarantees the suffix is there.
        String name = filename.substring(0, filename.length() - 4);

        class_1011 image;
        try (InputStream in = Files.newInputStream(png)) {
            image = class_1011.method_4309(in);
        }
        boolean registered = false;
        try {
            class_2960 vanillaId = class_2960.method_60655("minecraft", name);
            class_2960 customTextureId = class_2960.method_60655("paintorize", "overrides/" + name);

            // Build the sprite contents before the texture is registered.
            class_7764 contents = new class_7764(
                    customTextureId,
                    new class_7771(image.method_4307(), image.method_4323()),
                    image
            );
            CustomSprite sprite = new CustomSprite(customTextureId, contents);

            // Then register the class_1043 backed by the same image.
            class_1060 textureManager = class_310.method_1551().method_1531();
            class_1044 existing = textureManager.method_4619(customTextureId);
            if (existing instanceof class_1043 old) {
                // Close the texture previously registered under this id.
                try { old.close(); } catch (Throwable ignored) {}
            }
            class_1043 dynamicTexture = new class_1043(() -> "paintorize_override", image);
            textureManager.method_4616(customTextureId, dynamicTexture);

            // The sprite is registered only after the texture step succeeds, so an exception above
            // leaves no registry entry for this name.
            OverrideRegistry.register(vanillaId, sprite);

            registered = true;
        } finally {
            // On success the registered texture and sprite keep using the image;
            // otherwise close it to avoid leaking.
            if (!registered) {
                try { image.close(); } catch (Throwable ignored) {}
            }
        }
    }
}
