package ac.essex.gp.nodes.ercs;

/**
 * A whole number from 0 to 10; jitter adds or takes 1.
 */
public class SmallIntERC extends BasicERC {

    public double setValue() {
        return (int) (Math.random() * 11);
    }

    public void jitter() {
        value += Math.random() < 0.5 ? -1 : 1;
    }

    public int getReturnType() {
        return 2;
    }

    public int getRangeID() {
        return 2;
    }
}
