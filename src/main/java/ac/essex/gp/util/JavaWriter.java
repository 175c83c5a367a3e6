package ac.essex.gp.util;

import ac.essex.gp.individuals.Individual;

/**
 * Writes an individual as the Java source of a method that returns what its tree computes. The
 * names the nodes use (x, y, image, shape) are those of the class the method is pasted into.
 */
public class JavaWriter {

    public static String toJava(Individual ind) {
        String type = ind.getReturnType() == 3 ? "boolean" : "double";
        return "public " + type + " eval() {\n    return " + ind.getTree().toJava() + ";\n}";
    }
}
