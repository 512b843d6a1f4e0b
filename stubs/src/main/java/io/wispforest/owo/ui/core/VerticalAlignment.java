package io.wispforest.owo.ui.core;

/** Stand-in for owo-lib's VerticalAlignment. */
public enum VerticalAlignment { TOP, CENTER, BOTTOM }
