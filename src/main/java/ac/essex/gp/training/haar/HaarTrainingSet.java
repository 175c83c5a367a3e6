package ac.essex.gp.training.haar;

import ac.essex.ooechs.imaging.commons.HaarRegions;

/**
 * One training image of the Haar problems and its class ID (HaarData.FACE or NOT_FACE).
 */
public class HaarTrainingSet {

    public HaarRegions image;
    public int classID;

    public HaarTrainingSet(HaarRegions image, int classID) {
        this.image = image;
        this.classID = classID;
    }
}
