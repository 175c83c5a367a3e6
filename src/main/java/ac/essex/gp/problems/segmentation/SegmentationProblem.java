package ac.essex.gp.problems.segmentation;

import ac.essex.gp.problems.Problem;
import ac.essex.gp.training.segmentation.TrainingImage;

import java.util.Vector;

/**
 * Base class for problems that classify the pixels of training images. The graphical listener
 * builds its Preview menu from trainingData, one item per image.
 */
public abstract class SegmentationProblem extends Problem {

    /**
     * The training images with their selected pixels; null until the subclass fills it.
     */
    public Vector<TrainingImage> trainingData;

    public SegmentationProblem(int type) {
        super(type);
    }
}
