package io.wispforest.owo.ui.core;

/** Stand-in for owo-lib's HorizontalAlignment. */
public enum HorizontalAlignment { LEFT, CENTER, RIGHT }
