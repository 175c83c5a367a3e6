package ac.essex.ooechs.imaging.commons;

/**
 * Stand-in for the outside library class of the same name (ac.essex.ooechs is not available):
 * an integral image of an image's grey values, for the Haar-like features of the Haar problems.
 * <p>
 * A window (a part of the image) is split into blocksX by blocksY blocks, and the features take
 * their rectangles in blocks from the window's top-left corner. A feature is a sum of grey
 * values: a rectangle is clipped to the window, so one wholly outside it sums to 0.
 * <ul>
 * <li>One rectangle: the grey sum of the w by h block rectangle at (x, y).</li>
 * <li>Two rectangles: the w by h rectangle at (x, y) and one of the same size beside it, to its
 * right (adjacency 1) or below it (adjacency 2). Shape 1 is the first minus the second (light
 * left/top and dark right/bottom gives a high value), shape 2 the second minus the first.</li>
 * <li>Three rectangles: three w by h rectangles from (x, y) in a row (adjacency 1) or a column
 * (adjacency 2): the middle one minus the two outer ones.</li>
 * </ul>
 */
public class HaarRegions {

    /** sum[y][x] is the grey sum of the pixels above and to the left of (x, y). */
    private long[][] sum;
    private int width, height;
    private int windowX, windowY, blocksX, blocksY;
    private double blockWidth, blockHeight;

    public HaarRegions(PixelLoader image) {
        width = image.getWidth();
        height = image.getHeight();
        sum = new long[height + 1][width + 1];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                sum[y + 1][x + 1] = image.getGreyValue(x, y) + sum[y][x + 1] + sum[y + 1][x] - sum[y][x];
            }
        }
        makeWindowFillImage(1, 1);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Places a window of width by height pixels at (x, y), split into blocksX by blocksY blocks.
     */
    public void setWindowPosition(int x, int y, int width, int height, int blocksX, int blocksY) {
        windowX = x;
        windowY = y;
        this.blocksX = blocksX;
        this.blocksY = blocksY;
        blockWidth = width / (double) blocksX;
        blockHeight = height / (double) blocksY;
    }

    public void makeWindowFillImage(int blocksX, int blocksY) {
        setWindowPosition(0, 0, width, height, blocksX, blocksY);
    }

    public double getOneRectangleFeature(int x, int y, int w, int h) {
        int x0 = Math.max(x, 0), y0 = Math.max(y, 0);
        int x1 = Math.min(x + w, blocksX), y1 = Math.min(y + h, blocksY);
        if (x1 <= x0 || y1 <= y0) return 0;
        int px0 = windowX + (int) Math.round(x0 * blockWidth), px1 = windowX + (int) Math.round(x1 * blockWidth);
        int py0 = windowY + (int) Math.round(y0 * blockHeight), py1 = windowY + (int) Math.round(y1 * blockHeight);
        return sum[py1][px1] - sum[py0][px1] - sum[py1][px0] + sum[py0][px0];
    }

    public double getTwoRectangleFeature(int x, int y, int w, int h, int adjacency, int shape) {
        double first = getOneRectangleFeature(x, y, w, h);
        double second = adjacency == 2 ? getOneRectangleFeature(x, y + h, w, h) : getOneRectangleFeature(x + w, y, w, h);
        return shape == 2 ? second - first : first - second;
    }

    public double getThreeRectangleFeature(int x, int y, int w, int h, int adjacency) {
        int dx = adjacency == 2 ? 0 : w, dy = adjacency == 2 ? h : 0;
        return getOneRectangleFeature(x + dx, y + dy, w, h) - getOneRectangleFeature(x, y, w, h)
                - getOneRectangleFeature(x + 2 * dx, y + 2 * dy, w, h);
    }
}
