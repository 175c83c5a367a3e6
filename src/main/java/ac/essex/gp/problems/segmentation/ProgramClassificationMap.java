package ac.essex.gp.problems.segmentation;

/**
 * Map from a program's outputs to pixel classes, carried by an Individual (its pcm field).
 * No code in this project reads or fills it yet.
 */
public class ProgramClassificationMap {
}
