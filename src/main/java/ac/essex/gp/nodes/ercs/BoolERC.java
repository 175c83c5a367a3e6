package ac.essex.gp.nodes.ercs;

/**
 * A boolean constant: 1 (true) or 0 (false). Jitter leaves it as it is; mutate draws again.
 */
public class BoolERC extends BasicERC {

    public double setValue() {
        return Math.random() < 0.5 ? 1 : 0;
    }

    public void jitter() {
    }

    public int getReturnType() {
        return 3;
    }

    public int getRangeID() {
        return -1;
    }

    public String toJava() {
        return value > 0 ? "true" : "false";
    }
}
