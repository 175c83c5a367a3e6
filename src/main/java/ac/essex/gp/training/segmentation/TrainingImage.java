package ac.essex.gp.training.segmentation;

import ac.essex.ooechs.imaging.commons.PixelLoader;

import java.awt.image.BufferedImage;

/**
 * An image for segmentation training: the imaging nodes read its pixels, and its selection
 * holds the training pixels with their class IDs.
 */
public class TrainingImage extends PixelLoader {

    protected PixelSelection selection;

    public TrainingImage(BufferedImage img, PixelSelection selection) {
        super(img);
        this.selection = selection;
    }

    public PixelSelection getSelection() {
        return selection;
    }
}
