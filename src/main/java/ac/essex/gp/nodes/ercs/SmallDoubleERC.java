package ac.essex.gp.nodes.ercs;

/**
 * A number from 0 to 10; jitter moves it by up to 0.25 either way.
 */
public class SmallDoubleERC extends BasicERC {

    public double setValue() {
        return Math.random() * 10;
    }

    public void jitter() {
        value += (Math.random() - 0.5) * 0.5;
    }

    public int getReturnType() {
        return 2;
    }

    public int getRangeID() {
        return 1;
    }
}
