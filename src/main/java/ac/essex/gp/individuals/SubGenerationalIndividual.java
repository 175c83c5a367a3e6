package ac.essex.gp.individuals;

import ac.essex.gp.util.DataStack;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineProject;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineUtils;
import ac.essex.ooechs.imaging.commons.apps.shapes.ExtraShapeData;

import java.util.Vector;

/**
 * The strong classifier of sub-generational evolution: an ordered list of evolved members, each
 * trusted for one class. A shape takes the class of the first member that labels it with its own
 * class; the problem that builds it sets its fitness and hits.
 */
public class SubGenerationalIndividual extends Individual {

    /** The result when no member claims a shape; never a class ID. **/
    public static final int NO_CLASS = -1;

    /** The members, in the order they joined. **/
    protected Vector<Individual> members = new Vector<Individual>(10);

    /** The class each member is trusted for. **/
    protected Vector<Integer> classes = new Vector<Integer>(10);

    public SubGenerationalIndividual() {
        super(null, 4);
    }

    /**
     * Adds a member at the end of the list, trusted for the given class.
     */
    public void add(Individual member, int classID) {
        members.add(member);
        classes.add(classID);
    }

    /**
     * Evolve limits tree sizes by the size of the best individual it gets, which for
     * sub-generational problems is this one: so this is the size the problem last set (that of
     * the best individual of the latest generation), not the members' sizes.
     */
    public int getTreeSize() {
        return size;
    }

    public void setTreeSize(int size) {
        this.size = size;
    }

    /**
     * Classifies data.shape through the members in order; sets data.value to the class of the
     * first member that gives its own class, or NO_CLASS if none does.
     */
    public double execute(DataStack data) {
        for (int i = 0; i < members.size(); i++) {
            int classID = classes.elementAt(i);
            if ((int) members.elementAt(i).execute(data) == classID) {
                data.value = classID;
                return classID;
            }
        }
        data.value = NO_CLASS;
        return NO_CLASS;
    }

    /**
     * @return How many of the project's shapes this classifies right.
     */
    public int test(JasmineProject unseen) {
        int hits = 0;
        DataStack data = new DataStack();
        Vector<ExtraShapeData> shapes = JasmineUtils.getTrainingData(unseen);
        for (int i = 0; i < shapes.size(); i++) {
            data.shape = shapes.elementAt(i);
            if ((int) execute(data) == data.shape.getClassID()) hits++;
        }
        return hits;
    }

    /**
     * The members in order, as the Java of a decision list.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("// Strong classifier: " + members.size() + " members, fitness: "
                + fitness + ", hits: " + hits + "\n");
        for (int i = 0; i < members.size(); i++) {
            int classID = classes.elementAt(i);
            buffer.append("// Member " + (i + 1) + ", class " + classID + "\n");
            buffer.append("if ((int) (" + members.elementAt(i).getTree().toJava() + ") == " + classID + ") return " + classID + ";\n");
        }
        buffer.append("return " + NO_CLASS + ";\n");
        return buffer.toString();
    }
}
