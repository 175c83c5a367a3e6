package ac.essex.gp.nodes.ercs;

/**
 * A whole number from 0 to 255 (e.g. a grey value or pixel count); jitter adds or takes 1.
 */
public class LargeIntERC extends BasicERC {

    public double setValue() {
        return (int) (Math.random() * 256);
    }

    public void jitter() {
        value += Math.random() < 0.5 ? -1 : 1;
    }

    public int getReturnType() {
        return 2;
    }

    public int getRangeID() {
        return 4;
    }
}
