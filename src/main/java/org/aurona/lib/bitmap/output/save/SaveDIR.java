/*
 * The save roots a caller can name; SDROOT is the only one.
 */
package org.aurona.lib.bitmap.output.save;

/**
 * Where SaveToSD puts its folder: SDROOT is the root of the external storage.
 */
public enum SaveDIR {
    SDROOT
}
