package ac.essex.gp.training.segmentation;

import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineImage;

/**
 * The pixels labelled by a Jasmine image's overlay; each pixel's value is its pixel class ID.
 */
public class JasminePixelSelection extends PixelSelection {

    public JasminePixelSelection(JasmineImage image) {
        super(image.getLabelledPixels());
    }
}
