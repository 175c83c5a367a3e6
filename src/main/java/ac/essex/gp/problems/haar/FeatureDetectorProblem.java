/*
 * Evolves a numeric Haar feature whose values should separate face images from non-face images.
 * initialise loads the same labelled data as the face detector and registers arithmetic, Haar
 * feature and constant nodes. evaluate hands each individual to HaarEvaluator, which scores the
 * overlap between the two classes' value distributions. describe plots those same distributions as
 * a chart image for the listener.
 */
package ac.essex.gp.problems.haar;

import ac.essex.gp.Evolve;
import ac.essex.gp.individuals.Individual;
import ac.essex.gp.interfaces.graphical.GraphicalListener;
import ac.essex.gp.nodes.Add;
import ac.essex.gp.nodes.Divide;
import ac.essex.gp.nodes.Mul;
import ac.essex.gp.nodes.Sub;
import ac.essex.gp.nodes.ercs.PercentageERC;
import ac.essex.gp.nodes.haar.AdjacencyERC;
import ac.essex.gp.nodes.haar.HeightERC;
import ac.essex.gp.nodes.haar.OneRectangleFeature;
import ac.essex.gp.nodes.haar.ShapeERC;
import ac.essex.gp.nodes.haar.ThreeRectangleFeature;
import ac.essex.gp.nodes.haar.TwoRectangleFeature;
import ac.essex.gp.nodes.haar.WidthERC;
import ac.essex.gp.nodes.haar.XERC;
import ac.essex.gp.nodes.haar.YERC;
import ac.essex.gp.params.GPParams;
import ac.essex.gp.problems.Problem;
import ac.essex.gp.training.haar.HaarTrainingSet;
import ac.essex.gp.util.DataStack;
import ac.essex.ooechs.imaging.commons.StatisticsSolver;

import java.util.Vector;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class FeatureDetectorProblem extends Problem {

	public static void main(String args[]) {
		new Evolve(new FeatureDetectorProblem(), new GraphicalListener()).start();
	}

	/**
	 * Set by initialise and shared by evaluate and describe.
	 */
	Vector<HaarTrainingSet> trainingData;

	public FeatureDetectorProblem() {
		super(Problem.TYPE_STANDARD_GP);
	}

	public String getName() {
		return "Haar Feature Evolution Problem";
	}

	public void initialise(Evolve e, GPParams params) {
		this.trainingData = HaarData.getFaceData();

		params.registerNode(new Add());
		params.registerNode(new Sub());
		params.registerNode(new Mul());
		params.registerNode(new Divide());

		params.registerNode(new OneRectangleFeature());
		params.registerNode(new TwoRectangleFeature());
		params.registerNode(new ThreeRectangleFeature());

		params.registerNode(new AdjacencyERC());
		params.registerNode(new ShapeERC());
		params.registerNode(new WidthERC());
		params.registerNode(new HeightERC());
		params.registerNode(new XERC());
		params.registerNode(new YERC());

		params.registerNode(new PercentageERC());

		params.setReturnType(2);
	}

	public void evaluate(Individual ind, DataStack data, Evolve e) {
		// Don't bother doing any crazy stuff. Make sure they all of a min size.
		if ( ind.getTreeSize() < 10 ) {
			ind.setWorstFitness();
		} else {
			double fitness = HaarEvaluator.evaluate(ind, data, trainingData);
			ind.setKozaFitness(fitness);
		}
	}

	public void customiseParameters(GPParams params) {
		params.setPopulationSize(1500);
		params.setGenerations(150);

		params.setMaxTreeSize(40);

		// Dynamic size limiting starts at 40, the same value as the maximum tree size set above.
		params.setDynamicSizeLimiting(true);
		params.setDynamicSizeLimitingInitSize(40);
	}

	public Object describe(ac.essex.gp.interfaces.GPActionListener l, Individual ind, DataStack data, int tick) {
		// getResults runs the individual over all the training data again, so each call costs one
		// full pass over the images.
		StatisticsSolver[] solvers = HaarEvaluator.getResults(ind, data, trainingData);

		StatisticsSolver s1 = solvers[0];
		StatisticsSolver s2 = solvers[1];

		// Both histograms share the range from the lowest to the highest value over both classes,
		// so their 40 bins line up; with values from -2 to 6, each bin covers 0.2.
		double min = Math.min(s1.getLowest(), s2.getLowest());
		double max = Math.max(s1.getHighest(), s2.getHighest());

		int steps = 40;

		StatisticsSolver distribution1 = s1.getDistribution(min, max, steps);
		StatisticsSolver distribution2 = s2.getDistribution(min, max, steps);

		XYSeries xy1 = distribution1.getXYSeries("Faces");
		XYSeries xy2 = distribution2.getXYSeries("Not Faces");

		XYSeriesCollection series = new XYSeriesCollection();
		series.addSeries(xy1);
		series.addSeries(xy2);

		JFreeChart myChart = ChartFactory.createXYLineChart("Feature distribution", "Value", "Frequency", series,
				PlotOrientation.VERTICAL, // Plot Orientation
				true, // Show Legend
				false, // Use tooltips
				false // Configure chart to generate URLs?
				);
		// The chart is rendered to a 200 by 200 pixel image, and that image is what the listener
		// receives.
		return myChart.createBufferedImage(200, 200);
	}

	public int getClassCount() {
		return 2;
	}

}
