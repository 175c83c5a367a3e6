/*
 * Evolves pixel classifiers from the annotated images of a Jasmine project. loadTrainingData turns
 * each project image that has a non-empty pixel selection into a TrainingImage. initialise loads
 * that data when none was supplied, copies the project's pixel class IDs into the static
 * Return.classes and registers arithmetic, logic, colour, texture and constant nodes. evaluate
 * runs the tree at selected pixels and counts misclassifications as fitness. It scales fitness
 * down for each distinct class the tree returns and gives the worst fitness to trees that never
 * read the image. printEvalResults reports accuracy over every selected pixel, and describe
 * renders a downscaled, class-coloured map of one training image.
 */
package ac.essex.gp.problems.segmentation;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.GPActionListener;
import ac.essex.gp.interfaces.graphical.GraphicalListener;
import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.Divide;
import ac.essex.gp.nodes.If;
import ac.essex.gp.nodes.Mul;
import ac.essex.gp.nodes.Return;
import ac.essex.gp.nodes.Sub;
import ac.essex.gp.nodes.ercs.BoolERC;
import ac.essex.gp.nodes.ercs.LargeIntERC;
import ac.essex.gp.nodes.ercs.SmallIntERC;
import ac.essex.gp.nodes.ercs.TinyDoubleERC;
import ac.essex.gp.nodes.imaging.Green;
import ac.essex.gp.nodes.imaging.GreyValue;
import ac.essex.gp.nodes.imaging.Lightness;
import ac.essex.gp.nodes.imaging.Red;
import ac.essex.gp.nodes.imaging.Saturation;
import ac.essex.gp.nodes.imaging.texture2.HLine1Mean;
import ac.essex.gp.nodes.imaging.texture2.HLine2Mean;
import ac.essex.gp.nodes.imaging.texture2.Perimeter1Mean;
import ac.essex.gp.nodes.imaging.texture2.Perimeter2Mean;
import ac.essex.gp.nodes.imaging.texture2.VLine1Mean;
import ac.essex.gp.nodes.imaging.texture2.VLine2Mean;
import ac.essex.gp.nodes.logic.Less;
import ac.essex.gp.nodes.logic.More;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.training.segmentation.JasminePixelSelection;
import ac.essex.gp.training.segmentation.PixelSelection;
import ac.essex.gp.training.segmentation.TrainingImage;
import ac.essex.gp.util.DataStack;
import ac.essex.gp.util.GPStartDialog;
import ac.essex.ooechs.imaging.commons.Pixel;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineClass;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineImage;
import ac.essex.ooechs.imaging.commons.apps.jasmine.JasmineProject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

/**
 * Segmentation problem whose training data comes from a Jasmine project.
 */
public class JasmineSegmentationProblem extends SegmentationProblem {

    /**
     * Supplies the images and pixel classes; getClassCount, evaluate and describe all size their
     * arrays from its pixel class list.
     */
    JasmineProject project;

    public static void main(String[] args) throws Exception {
        // Loads a project from a fixed path and opens the start dialog for it with a graphical
        // listener.
        JasmineProject project = JasmineProject.load(new File("/home/user/Desktop/JasmineProjects/Fruit.jasmine"));
        JasmineSegmentationProblem p = new JasmineSegmentationProblem(project);
        new GPStartDialog(null, p, new GraphicalListener());
    }

    public String getName() {
        return "Segmentation Problem";
    }

    /**
     * Any failure while loading the project propagates to the caller.
     */
    public JasmineSegmentationProblem(File jasmineFile) throws Exception {
        super(Problem.TYPE_STANDARD_GP);
        project = JasmineProject.load(jasmineFile);
    }

    public JasmineSegmentationProblem(JasmineProject p) {
        super(Problem.TYPE_STANDARD_GP);
        project = p;
    }

    /**
     * Supplying training data here makes initialise skip loadTrainingData.
     */
    public JasmineSegmentationProblem(JasmineProject p, Vector<TrainingImage> trainingData) {
        super(Problem.TYPE_STANDARD_GP);
        project = p;
        this.trainingData = trainingData;
    }

    public void loadTrainingData(Evolve e) {

        // Replaces any earlier training data; 10 is only the initial capacity.
        trainingData = new Vector<>(10);

        int i = 0;

        try {
            for (i = 0; i < project.getImages().size(); i++) {

                JasmineImage image = project.getImages().elementAt(i);
                BufferedImage img = image.getBufferedImage();

                // An image whose selection cannot be built, or that has no selected pixels, is
                // skipped without a message, so one bad overlay does not stop the others from
                // loading.
                try {
                    PixelSelection selection = new JasminePixelSelection(image);
                    if (selection.getPixels().size() > 0) {
                        trainingData.add(new TrainingImage(img, selection));
                    }
                } catch (Exception err) {
                }
            }

            // Loading fails only when none of the images gave usable pixels.
            if (trainingData.size() == 0) {
                e.fatal("No overlays found - GP cannot proceed without training data.");
            }


        }
        catch (Exception err) {
            e.fatal("GP system cannot load Jasmine project:\n" + err.toString());
            err.printStackTrace();
        }
    }

    public void initialise(Evolve e, GPParams params) {

        // Because of this check, data loaded once or passed to the constructor is reused on later
        // initialise calls.
        if (trainingData == null) {
            loadTrainingData(e);
        }

        // Return.classes is static, so it holds the class IDs of whichever project was initialised
        // last, in the order of getPixelClasses.
        Return.classes = new int[project.getPixelClasses().size()];

        for (int i = 0; i < project.getPixelClasses().size(); i++) {
            Return.classes[i] = project.getPixelClasses().elementAt(i).classID;
        }


        params.registerNode(new Add());
        params.registerNode(new Mul());
        params.registerNode(new Sub());
        params.registerNode(new Divide());

        params.registerNode(new If());
        params.registerNode(new More());
        params.registerNode(new Less());

        params.registerNode(new Return());

        params.registerNode(new Red());
        params.registerNode(new Green());
        params.registerNode(new Saturation());
        params.registerNode(new Lightness());
        params.registerNode(new GreyValue());

        params.registerNode(new Perimeter1Mean());
        params.registerNode(new Perimeter2Mean());

        params.registerNode(new HLine1Mean());
        params.registerNode(new HLine2Mean());

        params.registerNode(new VLine1Mean());
        params.registerNode(new VLine2Mean());

        params.registerNode(new LargeIntERC());
        params.registerNode(new TinyDoubleERC());
        params.registerNode(new SmallIntERC());
        params.registerNode(new BoolERC());

        params.setReturnType(4);

    }

    /**
     * Left empty, so the default parameters are kept.
     */
    public void customiseParameters(GPParams params) {
    }

    public int getClassCount() {
        return project.getPixelClasses().size();
    }

    public void evaluate(Individual ind, DataStack data, Evolve e) {

        int fitness = 0;
        int hits = 0;
        // The extra slot lets results 1 to N be indexed directly; only results in that range are
        // recorded, whatever the class IDs are.
        boolean[] classHits = new boolean[project.getPixelClasses().size() + 1];

        for (int i = 0; i < trainingData.size(); i++) {

            TrainingImage image = trainingData.elementAt(i);

            PixelSelection selection = image.getSelection();

            data.setImage(image);

            // The counter restarts for each image and counts only unflagged pixels.
            int x = 0;

            Vector<Pixel> pixels = selection.getPixels();

            for (int j = 0; j < pixels.size(); j++) {

                Pixel point = pixels.elementAt(j);

                // Flagged pixels are neither evaluated nor counted towards the alternation.
                if (point.flag) {
                    continue;
                }

                // only every other unflagged pixel is evaluated
                x++;
                // For example, the 1st, 3rd and 5th unflagged pixels give x = 1, 3 and 5 and are
                // evaluated, while the 2nd and 4th are skipped.
                if (x % 2 == 0) {
                    continue;
                }
                data.setX(point.x);
                data.setY(point.y);

                // The cast truncates toward zero, so 2.9 becomes class 2.
                int result = (int) ind.execute(data);

                // The flag is checked after executing, and when it is false the rest of this image
                // is abandoned; fitness is later set to the maximum anyway.
                if (!data.usesImaging) {
                    break;
                }

                if (result > 0 && result < classHits.length) {
                    classHits[result] = true;
                }

                // Each misclassified pixel adds 1, and each correct one adds a hit.
                if (result != point.value) {
                    fitness++;
                } else {
                    hits++;
                }
            }

        }

        // reward individuals that return a wider range of classes
        for (boolean classHit : classHits) {
            if (classHit) {
                // For example, a fitness of 100 with two distinct classes becomes 85 and then 72,
                // since 72.25 is truncated.
                fitness = (int) (fitness * 0.85);
            }
        }

        if (!data.usesImaging) {
            // This overrides the class-count scaling, so such a tree always ranks worst.
            fitness = Integer.MAX_VALUE;
        }

        ind.setKozaFitness(fitness);
        ind.setHits(hits);

    }

    /**
     * Unlike evaluate, this counts every selected pixel, including flagged ones and without
     * skipping alternate pixels. When the imaging check breaks out, the pixel already added to the
     * total stays counted, but the rest of that image is not.
     */
    protected void printEvalResults(Individual ind, DataStack data) {

        int hits = 0;
        int total = 0;

        for (int i = 0; i < trainingData.size(); i++) {

            TrainingImage image = trainingData.elementAt(i);

            PixelSelection selection = image.getSelection();

            data.setImage(image);

            Vector<Pixel> pixels = selection.getPixels();

            for (int j = 0; j < pixels.size(); j++) {

                Pixel point = pixels.elementAt(j);

                total++;

                data.setX(point.x);
                data.setY(point.y);

                int result = (int) ind.execute(data);

                if (!data.usesImaging) {
                    break;
                }

                if (result == point.value) {
                    hits++;
                }
            }

        }

        System.out.println("Hits: " + hits + " / " + total);
    }

    /**
     * Results are always printed, but an image is drawn only for a GraphicalListener; other
     * listeners get null. index selects a training image.
     */
    public BufferedImage describe(GPActionListener listener, Individual ind, DataStack data, int index) {

        printEvalResults(ind, data);



        if (listener instanceof GraphicalListener) {
         
            // Only entries 1 to the pixel class count are filled, by list position rather than
            // class ID; entry 0 and the remaining entries stay null.
            Color[] colors = new Color[project.getShapeClasses().size() + project.getPixelClasses().size() + 1];


            for (int i = 0; i < project.getPixelClasses().size(); i++) {
                JasmineClass jasmineClass = project.getPixelClasses().elementAt(i);
                colors[i + 1] = jasmineClass.color;
            }

            TrainingImage image = trainingData.elementAt(index);

            int scale = 1;

            // shrink the preview until it is at most 320 pixels wide
            while ((image.getWidth() / scale) > 320) {
                scale++;
            }

            int scaledWidth = image.getWidth() / scale;
            int scaledHeight = image.getHeight() / scale;

            data.setImage(trainingData.elementAt(index));

            // The padding holds the extra sample when stepping by scale yields one more column or
            // row than the integer division. For example, width 1001 at scale 4 gives 251 samples
            // but scaledWidth 250.
            int[][] overlay = new int[scaledWidth + scale][scaledHeight + scale];

            int overlayY = 0;
            for (int y = 0; y < image.getHeight(); y += scale) {
                
                int overlayX = 0;
                
                for (int x = 0; x < image.getWidth(); x += scale) {
                    // A sample whose execution throws this exception keeps the value 0 in its
                    // cell.
                    try {
                        data.setX(x);
                        data.setY(y);
                        overlay[overlayX][overlayY] = (int) ind.execute(data);
                    } catch (ArrayIndexOutOfBoundsException e) {
                    }
                    overlayX++;
                }
                
                overlayY++;
            }

            BufferedImage out = new BufferedImage(scaledWidth, scaledHeight, BufferedImage.TYPE_INT_RGB);

            Graphics g = out.getGraphics();

            // Only the scaledWidth by scaledHeight part of the overlay is drawn, so the padded
            // samples are ignored.
            for (int y = 0; y < scaledHeight; y++) {
                for (int x = 0; x < scaledWidth; x++) {
                    try {
                        // A result outside the colors array throws here and is drawn grey.
                        g.setColor(colors[overlay[x][y]]);
                    } catch (Exception e) {
                        g.setColor(Color.GRAY);
                    }
                    // A line from a point to itself paints that single pixel.
                    g.drawLine(x, y, x, y);
                }
            }
            return out;
        }
        return null;
    }
}
