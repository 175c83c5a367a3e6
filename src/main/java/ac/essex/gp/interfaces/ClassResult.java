package ac.essex.gp.interfaces;

/**
 * How many examples of one class there are, and how many an individual classed right.
 */
public class ClassResult {

    public String name;

    public int total, correct;

    public ClassResult(String name) {
        this.name = name;
    }
}
