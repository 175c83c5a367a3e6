package ac.essex.gp.nodes;

import ac.essex.gp.nodes.ercs.BasicERC;

/**
 * A class ID (type 4), drawn from Return.classes when made and again when mutated. The problem
 * sets Return.classes to its class IDs before it registers this node.
 */
public class Return extends BasicERC {

    /** The class IDs a Return may give. **/
    public static int[] classes = new int[0];

    public double setValue() {
        return classes[(int) (Math.random() * classes.length)];
    }

    /** A class ID has no neighbours to be nudged to, so jitter leaves it as it is. **/
    public void jitter() {
    }

    public int getReturnType() {
        return 4;
    }

    public int getRangeID() {
        return -1;
    }

    public String toJava() {
        return String.valueOf((int) value);
    }
}
