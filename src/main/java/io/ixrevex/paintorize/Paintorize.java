/*
 * Holds the mod's identifier string and a shared logger named Paintorize.
 */
package io.ixrevex.paintorize;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Paintorize {
    public static final String MOD_ID = "paintorize";
    public static final Logger LOGGER = LoggerFactory.getLogger("Paintorize");
}
