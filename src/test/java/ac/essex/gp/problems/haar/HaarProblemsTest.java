/*
 * Generates folders of flat grey face and non-face images and loads them with HaarData's private
 * loader, called through reflection. It then evolves a face detector and a feature detector from
 * Haar feature nodes, ERCs and arithmetic, and scores hand-built trees with HaarEvaluator. The
 * evolve helper sets up GPParams directly, and the detector tests retry runs until an ideal result
 * appears.
 */
package ac.essex.gp.problems.haar;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.console.ConsoleListener;
import ac.essex.gp.nodes.*;
import ac.essex.gp.nodes.ercs.*;
import ac.essex.gp.nodes.haar.*;
import ac.essex.gp.nodes.logic.*;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.training.haar.HaarTrainingSet;
import ac.essex.gp.tree.Node;
import ac.essex.gp.util.DataStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import static org.junit.Assert.*;

public class HaarProblemsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Loads a folder through HaarData's own loader, as getFaceData does for its fixed folders. */
    int load(File dir, int classID, Vector<HaarTrainingSet> data) throws Exception {
        // addImageFiles is private and static, so it is invoked through reflection with a null
        // target; it returns how many images it added.
        Method m = HaarData.class.getDeclaredMethod("addImageFiles", File.class, Vector.class, int.class);
        m.setAccessible(true);
        return (Integer) m.invoke(null, dir, data, classID);
    }

    /** Three 32 x 40 faces of grey face + 20i and three 40 x 48 non-faces of grey other. */
    Vector<HaarTrainingSet> data(int face, int other) throws Exception {
        Vector<HaarTrainingSet> data = new Vector<HaarTrainingSet>();
        for (int c = HaarData.FACE; c <= HaarData.NOT_FACE; c++) {
            File dir = tmp.newFolder();
            // A non-image file sits in each folder, and the count of 3 checked below shows the
            // loader skips it.
            new File(dir, "readme.txt").createNewFile();
            for (int i = 0; i < 3; i++) {
                BufferedImage image = new BufferedImage(24 + 8 * c, 32 + 8 * c, BufferedImage.TYPE_INT_RGB);
                int grey = c == HaarData.FACE ? face + 20 * i : other;
                for (int x = 0; x < image.getWidth(); x++)
                    for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, grey * 0x10101);
                ImageIO.write(image, "png", new File(dir, i + ".png"));
            }
            assertEquals(3, load(dir, c, data));
        }
        return data;
    }

    Evolve evolve(Problem p, int returnType, ConsoleListener l, Node... nodes) {
        GPParams params = new GPParams();
        params.hasBeenInitialised = params.hasBeenCustomised = true;
        Node[] haar = { new OneRectangleFeature(), new TwoRectangleFeature(), new ThreeRectangleFeature(),
                new AdjacencyERC(), new ShapeERC(), new WidthERC(), new HeightERC(), new XERC(), new YERC(),
                new Add(), new Sub(), new Mul() };
        for (Node n : haar) params.registerNode(n);
        for (Node n : nodes) params.registerNode(n);
        params.setReturnType(returnType);
        params.setPopulationSize(60);
        params.setGenerations(6);
        params.setMaxTreeSize(40);
        return new Evolve(p, params, l);
    }

    @Test
    public void faceDetectorFindsTheFaces() throws Exception {
        FaceDetectorProblem p = new FaceDetectorProblem();
        p.trainingData = data(200, 0);
        Return.classes = new int[] { HaarData.FACE, HaarData.NOT_FACE };
        ConsoleListener l = new ConsoleListener(0);
        // bright faces and dark non-faces: one threshold on one feature classifies every image
        for (int run = 0; run < 20 && (l.getBestIndividual() == null || l.getBestIndividual().getKozaFitness() > 1); run++) {
            l = new ConsoleListener(0);
            // Return type 4 is the type this problem asks for, with If, More, Less and Return
            // added to the Haar nodes.
            evolve(p, 4, l, new If(), new More(), new Less(), new Return(), new LargeIntERC(), new BoolERC()).run();
        }
        assertEquals(1, l.getBestIndividual().getKozaFitness(), 0);
        assertEquals(3, l.getBestIndividual().getHits());
    }

    @Test
    public void featureDetectorScoresTheOverlapAndDrawsIt() throws Exception {
        FeatureDetectorProblem p = new FeatureDetectorProblem();
        p.trainingData = data(100, 60);
        ConsoleListener l = new ConsoleListener(0);
        // The feature detector is evolved with return type 2 and only Divide and PercentageERC
        // added, retried in the same way as the face test.
        for (int run = 0; run < 20 && (l.getBestIndividual() == null || l.getBestIndividual().getKozaFitness() > 1); run++) {
            l = new ConsoleListener(0);
            evolve(p, 2, l, new Divide(), new PercentageERC()).run();
        }
        Individual best = l.getBestIndividual();
        // Evaluating the best tree again on the same data must give exactly the fitness the run
        // stored.
        assertEquals(HaarEvaluator.evaluate(best, new DataStack(), p.trainingData), best.getKozaFitness(), 0);
        // GraphicalListener's Result Viewer shows what Problem.describe returns
        BufferedImage chart = (BufferedImage) ((Problem) p).describe(l, best, new DataStack(), 0);
        // The picture returned by describe is 200 pixels wide.
        assertEquals(200, chart.getWidth());
    }

    @Test
    public void missingDirectoryStopsLoading() throws Exception {
        // The folder is never created, so loading it must fail.
        File missing = new File(tmp.getRoot(), "missing");
        try {
            load(missing, HaarData.FACE, new Vector<HaarTrainingSet>());
            fail();
        } catch (InvocationTargetException e) {
            assertEquals("Directory does not exist: " + missing.getAbsolutePath(), e.getCause().getMessage());
        }
    }

    @Test
    public void evaluatorScoresOverlap() throws Exception {
        Node feature = new OneRectangleFeature();
        Node[] args = { new XERC(), new YERC(), new WidthERC(), new HeightERC() };
        // The children go in as x, y, width, height, in that order.
        for (int i = 0; i < 4; i++) feature.setChild(i, args[i]);
        Individual ind = new Individual(feature, 2);
        // every rectangle the ERCs draw lies partly in the window, so the sums split the classes
        assertEquals(0, HaarEvaluator.evaluate(ind, new DataStack(), data(200, 0)), 0);
        // When the faces are darker (grey 0, 20 and 40) the same tree scores 1 instead of 0.
        assertEquals(1, HaarEvaluator.evaluate(ind, new DataStack(), data(0, 0)), 0);
        // A tree that is only a PercentageERC reads no feature and scores Double.MAX_VALUE.
        assertEquals(Double.MAX_VALUE, HaarEvaluator.evaluate(new Individual(new PercentageERC(), 2), new DataStack(), data(200, 0)), 0);
    }
}
