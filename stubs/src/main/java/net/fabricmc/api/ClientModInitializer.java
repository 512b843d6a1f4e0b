package net.fabricmc.api;

/**
 * Stand-in for the loader's ClientModInitializer: the client entry point of a mod.
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
