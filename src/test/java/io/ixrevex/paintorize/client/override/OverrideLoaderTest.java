/*
 * Checks that a reload after an override image is deleted unregisters that override's texture and
 * sprite and closes their images, while other overrides stay loaded.
 */
package io.ixrevex.paintorize.client.override;

import static io.ixrevex.paintorize.GameHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import net.minecraft.class_1043;
import net.minecraft.class_1060;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

/** The override loader's reload, which Save and Del run. */
class OverrideLoaderTest {

    @Test
    void aReloadDropsARemovedFilesTextureAndSprite() throws Exception {
        class_1060 textures = start().method_1531();
        class_2960 bombTexture = class_2960.method_60655("paintorize", "overrides/bomb");
        // There are two overrides, so the test can tell a dropped entry from a kept one.
        writePng(OVERRIDES.resolve("alban.png"), 16, 16, 0xFF00FF00);
        writePng(OVERRIDES.resolve("bomb.png"), 16, 16, 0xFF0000FF);
        OverrideLoader.reload();
        class_1043 bomb = (class_1043) textures.method_4619(bombTexture);
        CustomSprite bombSprite = (CustomSprite) OverrideRegistry.get(class_2960.method_60656("bomb"));

        Files.delete(OVERRIDES.resolve("bomb.png"));
        OverrideLoader.reload();
        assertNull(textures.method_4619(bombTexture));
        assertFalse(OverrideRegistry.has(class_2960.method_60656("bomb")));
        // Both the texture's image and the sprite's contents image must be closed, not only
        // unregistered.
        assertTrue(bomb.getImage().isClosed());
        assertTrue(bombSprite.method_45851().getImage().isClosed());
        class_1043 alban = (class_1043) textures.method_4619(class_2960.method_60655("paintorize", "overrides/alban"));
        // The pixel check and the count of 1 show that alban still has its own image and that
        // nothing but alban is left.
        assertEquals(0xFF00FF00, alban.getImage().method_61940(0, 0));
        assertEquals(1, OverrideRegistry.count());
    }
}
