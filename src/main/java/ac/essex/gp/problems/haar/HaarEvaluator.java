/*
 * Scores a numeric Haar feature by how well its outputs separate faces from non-faces. getResults
 * runs the individual once per training image, collecting face outputs in the first solver and all
 * others in the second. evaluate turns those into a fitness from the overlap of their histograms,
 * with a smaller overlap giving a smaller fitness.
 */
package ac.essex.gp.problems.haar;

import ac.essex.gp.individuals.Individual;
import ac.essex.gp.training.haar.HaarTrainingSet;
import ac.essex.gp.util.DataStack;
import ac.essex.ooechs.imaging.commons.StatisticsSolver;

import java.util.Vector;

public class HaarEvaluator {

	public static StatisticsSolver[] getResults(Individual ind, DataStack data, Vector<HaarTrainingSet> trainingData) {
		StatisticsSolver s1 = new StatisticsSolver(trainingData.size() / 2);
		StatisticsSolver s2 = new StatisticsSolver(trainingData.size() / 2);

		// Cleared before the runs so that afterwards it shows whether anything set it during
		// execution; evaluate reads it to reject individuals.
		data.usesImaging = false;

		for ( int i = 0; i < trainingData.size(); i++ ) {
			HaarTrainingSet haarTrainingSet = trainingData.elementAt(i);
			data.haar = haarTrainingSet.image;

			if ( haarTrainingSet.classID == HaarData.FACE ) {
				// Flood entire image
				data.haar.makeWindowFillImage(HaarData.WINDOWBLOCKSX, HaarData.WINDOWBLOCKSY);
			} else {
				// Window at the top-left corner of the non-face image
				int x = 0;
				int y = 0;
				data.haar.setWindowPosition(x, y, HaarData.WINDOW_WIDTH, HaarData.WINDOW_HEIGHT, HaarData.WINDOWBLOCKSX,
						HaarData.WINDOWBLOCKSY);
			}

			double result = ind.execute(data);

			if ( haarTrainingSet.classID == HaarData.FACE ) {
				s1.addData(result);
			} else {
				s2.addData(result);
			}
		}

		return new StatisticsSolver[] { s1, s2 };
	}

	public static double evaluate(Individual ind, DataStack data, Vector<HaarTrainingSet> trainingData) {
		StatisticsSolver[] solvers = getResults(ind, data, trainingData);
		StatisticsSolver s1 = solvers[0];
		StatisticsSolver s2 = solvers[1];

		if ( data.usesImaging == false ) {
			return Double.MAX_VALUE;
		}

		/*
		 * Want value between 0-1 to determine the degree of overlap.
		 */
		double min = Math.min(s1.getLowest(), s2.getLowest());
		double max = Math.max(s1.getHighest(), s2.getHighest());

		int steps = 40;

		// If every output lies within 0.00001 of zero, the histograms carry no information and the
		// worst fitness is returned.
		if ( Math.abs(min) < 0.00001 && Math.abs(max) < 0.00001 ) {
			return Double.MAX_VALUE;
		}

		StatisticsSolver d1 = s1.getDistribution(min, max, steps);
		StatisticsSolver d2 = s2.getDistribution(min, max, steps);

		// Overlap is measured both ways and the larger is kept, so the result does not depend on
		// which class is taken first.
		return Math.max(d1.getDistributionOverlapWith(d2), d2.getDistributionOverlapWith(d1));
	}

}
