package ac.essex.gp.tree;

/**
 * A node without children: an input or a constant.
 */
public abstract class Terminal extends Node {

    public Terminal() {
        super(0);
    }

    public int getChildType(int index) {
        throw new RuntimeException("A terminal has no children: " + index);
    }

    /**
     * The range of the values this terminal gives (the range IDs of the ERCs: 1 small double,
     * 2 small int, 3 0..1, 4 0..255, 5 tiny double; -1 any).
     */
    public abstract int getDefaultRangeType();
}
