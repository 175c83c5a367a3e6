package ac.essex.gp.nodes.ercs;

/**
 * A number from 0 to 1; jitter moves it by up to 0.025 either way.
 */
public class PercentageERC extends BasicERC {

    public double setValue() {
        return Math.random();
    }

    public void jitter() {
        value += (Math.random() - 0.5) * 0.05;
    }

    public int getReturnType() {
        return 2;
    }

    public int getRangeID() {
        return 3;
    }
}
