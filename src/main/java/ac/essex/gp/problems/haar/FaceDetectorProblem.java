/*
 * Evolves a two-class classifier that labels a window of an image as face or not face. initialise
 * loads the labelled images through HaarData, registers arithmetic, comparison, Haar rectangle
 * feature and constant nodes, and sets the global class list used by Return. evaluate then runs
 * each individual on every image, putting the image into the shared DataStack and placing the
 * window before each run. It turns the counts of right and wrong answers into a Koza fitness where
 * lower is better.
 */
package ac.essex.gp.problems.haar;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.graphical.GraphicalListener;
import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.If;
import ac.essex.gp.nodes.Mul;
import ac.essex.gp.nodes.Return;
import ac.essex.gp.nodes.Sub;
import ac.essex.gp.nodes.ercs.BoolERC;
import ac.essex.gp.nodes.ercs.LargeIntERC;
import ac.essex.gp.nodes.ercs.SmallIntERC;
import ac.essex.gp.nodes.ercs.TinyDoubleERC;
import ac.essex.gp.nodes.haar.AdjacencyERC;
import ac.essex.gp.nodes.haar.HeightERC;
import ac.essex.gp.nodes.haar.OneRectangleFeature;
import ac.essex.gp.nodes.haar.ShapeERC;
import ac.essex.gp.nodes.haar.ThreeRectangleFeature;
import ac.essex.gp.nodes.haar.TwoRectangleFeature;
import ac.essex.gp.nodes.haar.WidthERC;
import ac.essex.gp.nodes.haar.XERC;
import ac.essex.gp.nodes.haar.YERC;
import ac.essex.gp.nodes.logic.Less;
import ac.essex.gp.nodes.logic.More;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.training.haar.HaarTrainingSet;
import ac.essex.gp.util.DataStack;

import java.util.Vector;

public class FaceDetectorProblem extends Problem {

	public static void main(String args[]) {
		new Evolve(new FaceDetectorProblem(), new GraphicalListener()).start();
	}

	/**
	 * Filled by initialise and read by evaluate, so initialise must run before any evaluation.
	 */
	Vector<HaarTrainingSet> trainingData;

	public FaceDetectorProblem() {
		super(Problem.TYPE_STANDARD_GP);
	}

	public void initialise(Evolve e, GPParams params) {
		this.trainingData = HaarData.getFaceData();

		params.registerNode(new Add());
		params.registerNode(new Mul());
		params.registerNode(new Sub());

		params.registerNode(new If());
		params.registerNode(new More());
		params.registerNode(new Less());

		params.registerNode(new OneRectangleFeature());
		params.registerNode(new TwoRectangleFeature());
		params.registerNode(new ThreeRectangleFeature());

		params.registerNode(new AdjacencyERC());
		params.registerNode(new ShapeERC());
		params.registerNode(new WidthERC());
		params.registerNode(new HeightERC());
		params.registerNode(new XERC());
		params.registerNode(new YERC());

		// Return.classes is static, so this assignment sets the class list for every Return node
		// in the run.
		int classes[] = { HaarData.FACE, HaarData.NOT_FACE };
		Return.classes = classes;

		params.registerNode(new Return());

		params.registerNode(new LargeIntERC());
		params.registerNode(new TinyDoubleERC());
		params.registerNode(new SmallIntERC());
		params.registerNode(new BoolERC());

		params.setReturnType(4);
	}

	public void customiseParameters(GPParams params) {
	}

	public String getName() {
		return "Face Detection Problem";
	}

	public int getClassCount() {
		return 2;
	}

	public void evaluate(Individual ind, DataStack data, Evolve e) {
		double correct = 0;
		double mistakes = 0;

		double total = 0;
		double TP = 0;

		boolean returnedFace = false;

		for ( int i = 0; i < trainingData.size(); i++ ) {
			HaarTrainingSet haarTrainingSet = trainingData.elementAt(i);
			data.haar = haarTrainingSet.image;
			// Each face image is tested once because of the break below, and each non-face image
			// twice at two independent random windows; with 10 faces and 20 non-faces, total ends
			// at 10 + 40 = 50.
			for ( int j = 0; j < 2; j++ ) {
				total++;
				if ( haarTrainingSet.classID == HaarData.FACE ) {
					// Flood entire image
					data.haar.makeWindowFillImage(HaarData.WINDOWBLOCKSX, HaarData.WINDOWBLOCKSY);
				} else {
					// Random window position within the non-face image
					int x = (int) (Math.random() * (data.haar.getWidth() - HaarData.WINDOW_WIDTH));
					// Random offsets lie in [0, width - 32) and [0, height - 40), so the 32 by 40
					// window stays inside any image at least that large.
					int y = (int) (Math.random() * (data.haar.getHeight() - HaarData.WINDOW_HEIGHT));
					data.haar.setWindowPosition(x, y, HaarData.WINDOW_WIDTH, HaarData.WINDOW_HEIGHT, HaarData.WINDOWBLOCKSX,
							HaarData.WINDOWBLOCKSY);
				}

				int classID = (int) ind.execute(data);

				// Tracked across all tests so that an individual which never answers FACE can be
				// given the worst fitness below.
				if ( classID == HaarData.FACE ) {
					returnedFace = true;
				}

				// Any wrong answer is counted in mistakes, whatever the true class.
				if ( classID == haarTrainingSet.classID ) {
					correct++;
					if ( classID == HaarData.FACE ) {
						TP++;
					}
				} else {
					mistakes++;
				}

				if ( haarTrainingSet.classID == HaarData.FACE ) {
					break; // prevent duplicate faces
				}
			}
		}

		// Equals (total + mistakes) / correct, and lower is better. With 100 tests and 80 correct
		// (20 mistakes) it gives 120 / 80 = 1.5, and a perfect run gives 1.0. A correct count of 0
		// gives Infinity.
		double fitness = 1 / (correct / (total + mistakes));

		// Individuals whose runs left the imaging flag false in the stack, or that never answered
		// FACE, get Double.MAX_VALUE whatever their accuracy.
		if ( data.usesImaging == false || returnedFace == false ) {
			fitness = Double.MAX_VALUE;
		}

		ind.setKozaFitness(fitness);
		// Hits count only true positives, meaning face images that were labelled FACE.
		ind.setHits((int) TP);
	}

}
