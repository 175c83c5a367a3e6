package ac.essex.gp.problems.shape;

import ac.essex.gp.problems.SubGenerationalProblem;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineProject;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineUtils;
import ac.essex.ooechs.imaging.commons.apps.shapes.ExtraShapeData;

import java.util.Vector;

/**
 * A sub-generational problem that learns the shape classes of a Jasmine project, and may be
 * tested on a second, unseen project.
 */
public abstract class JasmineBasicShapeProblem extends SubGenerationalProblem {

    /** The project whose shapes are learned. **/
    protected JasmineProject project;

    /** The project whose shapes are kept for testing, or null. **/
    protected JasmineProject unseen;

    /** The project's training shapes, in file order. **/
    protected Vector<ExtraShapeData> trainingData;

    public JasmineBasicShapeProblem(JasmineProject project, JasmineProject unseen) {
        this.project = project;
        this.unseen = unseen;
        trainingData = JasmineUtils.getTrainingData(project);
    }

    public JasmineProject getProject() {
        return project;
    }

    /**
     * @return The unseen project, or null if there is none.
     */
    public JasmineProject getUnseenProject() {
        return unseen;
    }

    /**
     * @return The number of training shapes.
     */
    public int getTrainingCount() {
        return trainingData.size();
    }

}
