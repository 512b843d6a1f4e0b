package net.minecraft;

/**
 * Stand-in for the game's AbstractTexture: something the texture manager holds and closes.
 */
public class class_1044 implements AutoCloseable {
    @Override
    public void close() {
    }
}
