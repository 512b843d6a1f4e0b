package net.minecraft;

/**
 * Stand-in for the game's ClientPlayerEntity: present once the client has joined a world.
 */
public class class_746 {
}
