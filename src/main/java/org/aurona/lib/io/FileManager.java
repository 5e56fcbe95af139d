/*
 * Keeps what follows the last slash: "/icons/cam.png" gives "cam.png", and a path with no slash
 * comes back whole.
 */
package org.aurona.lib.io;

public class FileManager {

    /**
     * The last segment of a path or URL.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
