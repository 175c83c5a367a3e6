package ac.essex.ooechs.imaging.commons;

import org.jfree.data.xy.XYSeries;

import java.util.Vector;

/**
 * Stand-in for the outside library class of the same name (ac.essex.ooechs is not available):
 * collects numbers and gives their statistics, and their histogram over a range
 * (getDistribution), which can be drawn (getXYSeries) or compared with another (overlap).
 */
public class StatisticsSolver {

    private Vector<Double> data;
    /** The x value of the first item and the step between items, as getXYSeries plots them. */
    private double start = 0, step = 1;

    public StatisticsSolver(int capacity) {
        data = new Vector<Double>(Math.max(capacity, 1));
    }

    public void addData(double value) {
        data.add(value);
    }

    public double getMean() {
        double total = 0;
        for (double d : data) total += d;
        return total / data.size();
    }

    /** The population standard deviation. */
    public double getStandardDeviation() {
        double mean = getMean(), total = 0;
        for (double d : data) total += (d - mean) * (d - mean);
        return Math.sqrt(total / data.size());
    }

    public double getLowest() {
        double lowest = Double.POSITIVE_INFINITY;
        for (double d : data) lowest = Math.min(lowest, d);
        return lowest;
    }

    public double getHighest() {
        double highest = Double.NEGATIVE_INFINITY;
        for (double d : data) highest = Math.max(highest, d);
        return highest;
    }

    /**
     * The histogram of the data from min to max in the given number of equal bins (the value max
     * falls in the last bin): a solver whose items are the bin counts.
     */
    public StatisticsSolver getDistribution(double min, double max, int steps) {
        StatisticsSolver distribution = new StatisticsSolver(steps);
        distribution.start = min;
        distribution.step = (max - min) / steps;
        int[] counts = new int[steps];
        for (double d : data) {
            int bin = (int) ((d - min) / (max - min) * steps);
            counts[Math.min(bin, steps - 1)]++;
        }
        for (int count : counts) distribution.addData(count);
        return distribution;
    }

    /** The items as a series: x from the start value by the step (a bin's lower edge), y the item. */
    public XYSeries getXYSeries(String name) {
        XYSeries series = new XYSeries(name);
        for (int i = 0; i < data.size(); i++) series.add(start + i * step, data.elementAt(i));
        return series;
    }

    /**
     * For two distributions over the same bins: the share (0 to 1) of this one's count lying in
     * bins the other also fills. 0 means the two are fully separated.
     */
    public double getDistributionOverlapWith(StatisticsSolver other) {
        double total = 0, shared = 0;
        for (int i = 0; i < data.size(); i++) {
            total += data.elementAt(i);
            if (other.data.elementAt(i) > 0) shared += data.elementAt(i);
        }
        return shared / total;
    }
}
