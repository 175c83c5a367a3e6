package ac.essex.gp.interfaces;

import java.util.Vector;

/**
 * How an individual does on each class of a problem, as the Live Results window shows it.
 */
public class ClassResults {

    public Vector<ClassResult> classes = new Vector<ClassResult>();

}
