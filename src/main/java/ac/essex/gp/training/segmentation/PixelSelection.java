package ac.essex.gp.training.segmentation;

import ac.essex.ooechs.imaging.commons.Pixel;

import java.util.Vector;

/**
 * A set of training pixels of one image; each pixel's value is its class ID.
 */
public class PixelSelection {

    protected Vector<Pixel> pixels;

    public PixelSelection(Vector<Pixel> pixels) {
        this.pixels = pixels;
    }

    public Vector<Pixel> getPixels() {
        return pixels;
    }
}
