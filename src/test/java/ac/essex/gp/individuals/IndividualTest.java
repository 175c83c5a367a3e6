/*
 * Checks that a random numeric tree for the maths problem gives the same value three ways, for x
 * from -3 to 3. The tree is run directly, run after a save and load, and compiled at test time
 * into a class T whose eval is called by reflection.
 */
package ac.essex.gp.individuals;

import ac.essex.gp.nodes.ercs.SmallDoubleERC;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.misc.MathsProblem;
import ac.essex.gp.util.DataStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.tools.ToolProvider;
import java.io.*;
import java.net.*;

import static org.junit.Assert.*;

public class IndividualTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void saveLoadAndJavaComputeTheSame() throws Exception {
        GPParams params = new GPParams();
        new MathsProblem().initialise(null, params);
        params.registerNode(new SmallDoubleERC());
        Individual ind = new Individual(params.getTreeBuilder().createTree(params), 2);
        File f = tmp.newFile();
        ind.save(f);
        Individual back = Individual.load(f);

        File dir = tmp.newFolder(), src = new File(dir, "T.java");
        // T declares only a public double x, so the generated eval compiles only if the tree's
        // Java reads no other names.
        java.nio.file.Files.writeString(src.toPath(), "public class T { public double x; " + ind.toJava() + " }");
        // The compiler's run returns 0 on success, so any compile error fails here.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, src.getPath()));
        Class<?> t = new URLClassLoader(new URL[]{dir.toURI().toURL()}).loadClass("T");
        Object o = t.getDeclaredConstructor().newInstance();

        DataStack data = new DataStack();
        for (int x = -3; x < 4; x++) {
            data.setX(x);
            double v = ind.execute(data);
            // A delta of 0 demands bit-for-bit equal doubles, both after loading and from the
            // compiled method.
            assertEquals(v, back.execute(data), 0);
            t.getField("x").setDouble(o, x);
            assertEquals(v, (Double) t.getMethod("eval").invoke(o), 0);
        }
    }
}
