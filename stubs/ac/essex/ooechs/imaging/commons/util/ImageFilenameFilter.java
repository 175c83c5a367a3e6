package ac.essex.ooechs.imaging.commons.util;

import java.io.File;

/**
 * Stand-in for the outside library class of the same name (ac.essex.ooechs is not available):
 * tells image files by their ending (.jpg, .jpeg, .png, .gif, .bmp, any case).
 */
public class ImageFilenameFilter {

    public static boolean isImage(File f) {
        String name = f.getName().toLowerCase();
        return f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".bmp"));
    }
}
