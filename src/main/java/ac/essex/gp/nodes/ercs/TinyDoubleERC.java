package ac.essex.gp.nodes.ercs;

/**
 * A number from 0 to 0.1; jitter moves it by up to 0.0025 either way.
 */
public class TinyDoubleERC extends BasicERC {

    public double setValue() {
        return Math.random() * 0.1;
    }

    public void jitter() {
        value += (Math.random() - 0.5) * 0.005;
    }

    public int getReturnType() {
        return 2;
    }

    public int getRangeID() {
        return 5;
    }
}
