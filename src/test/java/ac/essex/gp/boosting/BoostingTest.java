/*
 * Boosts GP classifiers over small generated shape projects. It checks that both boosters reach a
 * perfect vote and that sample weights steer a single weak learner. It also checks that the
 * command-line entry points fail with the path of a missing project. Projects are written to a
 * temporary folder, and each problem's run is shortened through customiseParameters.
 */
package ac.essex.gp.boosting;

import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.shape.JasmineDecisionTreeProblem;
import ac.essex.gp.problems.shape.JasmineSubGenerationalProblem;
import ac.essex.gp.problems.shape.ShapeProjects;
import ac.essex.ooechs.adaboost.AdaBoost;
import ac.essex.ooechs.adaboost.AdaBoostSample;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineProject;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;

public class BoostingTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** The boosters fix long runs; Evolve lets the problem customise them after. */
    static void shorten(GPParams p) {
        p.setPopulationSize(40);
        p.setGenerations(20);
    }

    Adaboost_StandardGP standard(File f) throws IOException {
        // No super call here, so the problem's own customisation is dropped and only shorten
        // applies.
        return new Adaboost_StandardGP(new JasmineDecisionTreeProblem(f) {
            public void customiseParameters(GPParams p) { shorten(p); }
        });
    }

    /** Boosts squares and discs (up to 10 tries) until the vote classes all 8 right. */
    static void boostAll(Callable<AdaBoost> make) throws Exception {
        // Each try builds a fresh booster; a failing try i passes the check while i is below 10,
        // so the test fails at the first failure with i = 10.
        for (int i = 0; ; i++) {
            AdaBoost b = make.call();
            b.boost(3);
            // The 2 and 4 passed to ShapeProjects.write give the 8 shapes that must all be classed
            // right.
            if (b.test(b.getSamples()) == 8) return;
            assertTrue(i < 10);
        }
    }

    @Test public void standardGP() throws Exception {
        File f = ShapeProjects.write(tmp.getRoot(), "s", 2, 4);
        // standard's IOException passes out through Callable.call, which may throw any exception.
        boostAll(() -> standard(f));
    }

    @Test public void subGenerationalGP() throws Exception {
        // The sub-generational problem takes a loaded project rather than a file, so the project
        // is loaded here first.
        JasmineProject proj = JasmineProject.load(ShapeProjects.write(tmp.getRoot(), "g", 2, 4));
        boostAll(() -> new AdaBoost_SubGenerationalGP(new JasmineSubGenerationalProblem(proj, null, false) {
            public void customiseParameters(GPParams p) { shorten(p); }
        }));
    }

    /** Shapes 0 and 4 are the same square in classes 1 and 5: the weight decides its class. */
    @Test public void weightsDecideTheLearner() throws Exception {
        Adaboost_StandardGP b = standard(ShapeProjects.write(tmp.getRoot(), "w", 5, 1));
        AdaBoostSample[] s = b.getSamples();
        // With all weight on sample 4 (class 5), the learner classes the identical square 0 as 5;
        // with all weight on sample 0, the lines below it class square 4 as 1.
        assertEquals(5, b.weakLearn(s, new double[]{0, 0, 0, 0, 1}).classify(s[0]));
        assertEquals(1, b.weakLearn(s, new double[]{1, 0, 0, 0, 0}).classify(s[4]));
    }

    @Test public void missingProject() throws Exception {
        String dir = "/home/researcher/Desktop/JasmineProjects/";
        // If either fixed project file exists, main would go on and run instead of failing, so the
        // test is skipped.
        Assume.assumeFalse(new File(dir + "Pasta.jasmine").exists() || new File(dir + "ANPR.jasmine").exists());
        try {
            // main must throw an IOException that names the missing project; a normal return
            // reaches fail().
            Adaboost_StandardGP.main(null);
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().contains(dir + "Pasta.jasmine"));
        }
        try {
            AdaBoost_SubGenerationalGP.main(null);
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().contains(dir + "ANPR.jasmine"));
        }
    }
}
