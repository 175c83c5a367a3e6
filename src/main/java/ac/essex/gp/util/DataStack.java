package ac.essex.gp.util;

import ac.essex.gp.training.segmentation.TrainingImage;
import ac.essex.ooechs.imaging.commons.HaarRegions;
import ac.essex.ooechs.imaging.commons.apps.shapes.ExtraShapeData;

import java.util.Hashtable;

/**
 * The data a tree runs on (the input x and y, the image, Haar regions or shape), and the value
 * the last node produced.
 */
public class DataStack {

    /** The result of the last node run. **/
    public double value;
    /** Set by nodes that read the image or shape, so a problem can tell trees that ignore it. **/
    public boolean usesImaging;
    public int x, y;
    public HaarRegions haar;
    public ExtraShapeData shape;

    protected TrainingImage image;
    protected Hashtable<String, Object> objects = new Hashtable<String, Object>();

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /** The image the imaging nodes read. **/
    public void setImage(TrainingImage image) {
        this.image = image;
    }

    public TrainingImage getImage() {
        return image;
    }

    /** Stores an object under a name, e.g. the GPParams that the meta nodes set. **/
    public void add(String name, Object o) {
        objects.put(name, o);
    }

    public Object get(String name) {
        return objects.get(name);
    }
}
