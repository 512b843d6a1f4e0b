package net.fabricmc.api;

/**
 * Stand-in for the loader's EnvType: the side the code runs on.
 */
public enum EnvType {
    CLIENT,
    SERVER
}
