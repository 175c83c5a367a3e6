package ac.essex.ooechs.imaging.commons;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the outside library class of the same name (ac.essex.ooechs is not available):
 * holds an image and reads its pixels. Every getter gives an int from 0 to 255: red, green, blue,
 * the grey value (the mean of red, green and blue), and the HSL hue (0..360 degrees scaled to
 * 0..255), saturation and lightness (0..1 scaled to 0..255).
 */
public class PixelLoader {

    private BufferedImage image;

    /**
     * Reads the image file; a file that cannot be read as an image throws an IOException.
     */
    public PixelLoader(File f) throws IOException {
        image = ImageIO.read(f);
        if (image == null) throw new IOException("Not an image: " + f.getAbsolutePath());
    }

    public PixelLoader(BufferedImage image) {
        this.image = image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    public int getRed(int x, int y) {
        return (image.getRGB(x, y) >> 16) & 0xFF;
    }

    public int getGreen(int x, int y) {
        return (image.getRGB(x, y) >> 8) & 0xFF;
    }

    public int getBlue(int x, int y) {
        return image.getRGB(x, y) & 0xFF;
    }

    public int getGreyValue(int x, int y) {
        return (getRed(x, y) + getGreen(x, y) + getBlue(x, y)) / 3;
    }

    public int getHue(int x, int y) {
        int r = getRed(x, y), g = getGreen(x, y), b = getBlue(x, y);
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        if (max == min) return 0;
        double d = max - min, h;
        if (max == r) h = (g - b) / d;
        else if (max == g) h = 2 + (b - r) / d;
        else h = 4 + (r - g) / d;
        if (h < 0) h += 6;
        return (int) (h / 6 * 255);
    }

    public int getSaturation(int x, int y) {
        int r = getRed(x, y), g = getGreen(x, y), b = getBlue(x, y);
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        if (max == min) return 0;
        double l = (max + min) / 510.0;
        double s = (max - min) / 255.0 / (1 - Math.abs(2 * l - 1));
        return (int) (s * 255);
    }

    public int getLightness(int x, int y) {
        int r = getRed(x, y), g = getGreen(x, y), b = getBlue(x, y);
        return (Math.max(r, Math.max(g, b)) + Math.min(r, Math.min(g, b))) / 2;
    }
}
