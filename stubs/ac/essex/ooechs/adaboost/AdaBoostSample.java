// Stand-in for the outside library's AdaBoostSample: one training sample for boosting, the data a
// weak learner classifies and the class it belongs to.
package ac.essex.ooechs.adaboost;

public class AdaBoostSample {

    protected Object data;
    protected int classID;

    public AdaBoostSample(Object data, int classID) {
        this.data = data;
        this.classID = classID;
    }

    public Object getData() {
        return data;
    }

    public int getClassID() {
        return classID;
    }
}
