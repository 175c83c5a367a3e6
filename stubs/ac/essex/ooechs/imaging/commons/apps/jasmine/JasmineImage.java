// Stand-in for the outside library class ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineImage,
// which can't be had: one image of a Jasmine project and its overlay, a picture of the same size
// whose pixels in a pixel class's colour are training pixels of that class.
package ac.essex.ooechs.imaging.commons.apps.jasmine;

import ac.essex.ooechs.imaging.commons.Pixel;

import java.awt.image.BufferedImage;
import java.util.Vector;

public class JasmineImage {

    protected BufferedImage image, overlay;

    /**
     * The project's pixel classes, read when the labelled pixels are asked for.
     */
    protected Vector<JasmineClass> pixelClasses;

    public JasmineImage(BufferedImage image, BufferedImage overlay, Vector<JasmineClass> pixelClasses) {
        this.image = image;
        this.overlay = overlay;
        this.pixelClasses = pixelClasses;
    }

    public BufferedImage getBufferedImage() {
        return image;
    }

    /**
     * The overlay's pixels whose colour is a pixel class's colour, row by row, each with that
     * class's ID as its value. Other colours are unlabelled and left out.
     */
    public Vector<Pixel> getLabelledPixels() {
        Vector<Pixel> pixels = new Vector<Pixel>();
        for (int y = 0; y < overlay.getHeight(); y++) {
            for (int x = 0; x < overlay.getWidth(); x++) {
                int rgb = overlay.getRGB(x, y) & 0xffffff;
                for (JasmineClass c : pixelClasses) {
                    if ((c.color.getRGB() & 0xffffff) == rgb) {
                        pixels.add(new Pixel(x, y, c.classID));
                        break;
                    }
                }
            }
        }
        return pixels;
    }
}
