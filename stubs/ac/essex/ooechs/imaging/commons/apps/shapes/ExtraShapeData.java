// Stand-in for the outside library class ac.essex.ooechs.imaging.commons.apps.shapes.ExtraShapeData,
// which can't be had: one shape of a Jasmine project (the dark pixels, grey below 128, of a shape
// picture) with its shape class ID and the measures the shape terminals read, each computed from
// the shape's pixels. Positions are pixel centres measured from the top left of the shape's
// bounding box (w by h pixels); the CoG is the mean position of the shape's pixels.
package ac.essex.ooechs.imaging.commons.apps.shapes;

import java.awt.image.BufferedImage;
import java.util.HashMap;

public class ExtraShapeData {

    protected int classID;

    /**
     * The shape's pixels in its bounding box, with a one pixel empty border: in[x + 1][y + 1].
     */
    protected boolean[][] in;

    protected int w, h, volume, corners, hollows, ends, joints;

    protected double cogX, cogY, balanceXRightVariance, endBalanceX, endBalanceY, closestEnd,
            closestPixel, verticalSymmetry, horizontalSymmetry, roundness;

    protected HashMap<Integer, Double> roughness = new HashMap<Integer, Double>();

    public ExtraShapeData(BufferedImage image, int classID) {
        this.classID = classID;
        int minX = image.getWidth(), minY = image.getHeight(), maxX = -1, maxY = -1;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (dark(image, x, y)) {
                    minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                }
            }
        }
        if (maxX == -1) throw new IllegalArgumentException("the picture has no dark pixels");
        w = maxX - minX + 1;
        h = maxY - minY + 1;
        in = new boolean[w + 2][h + 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (dark(image, minX + x, minY + y)) {
                    in[x + 1][y + 1] = true;
                    volume++;
                    cogX += x + 0.5;
                    cogY += y + 0.5;
                }
            }
        }
        cogX /= volume;
        cogY /= volume;
        double diagonal = Math.sqrt(w * w + h * h), furthest = 0;
        closestPixel = Double.MAX_VALUE;
        int right = 0, vMatches = 0, hMatches = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (!in[x + 1][y + 1]) continue;
                double d = distanceToCog(x, y);
                closestPixel = Math.min(closestPixel, d / diagonal);
                furthest = Math.max(furthest, d);
                if (x + 0.5 > cogX) {
                    balanceXRightVariance += Math.pow((x + 0.5 - cogX) / w, 2);
                    right++;
                }
                if (in[w - x][y + 1]) vMatches++;
                if (in[x + 1][h - y]) hMatches++;
                if (neighbours(in, x + 1, y + 1) <= 3) corners++;
            }
        }
        if (right > 0) balanceXRightVariance /= right;
        verticalSymmetry = vMatches / (double) volume;
        horizontalSymmetry = hMatches / (double) volume;
        roundness = volume / (Math.PI * (furthest + 0.5) * (furthest + 0.5));
        hollows = countHollows(in);

        boolean[][] skeleton = thin(in);
        closestEnd = 1;
        int endsLeft = 0, endsAbove = 0;
        for (int y = 1; y <= h; y++) {
            for (int x = 1; x <= w; x++) {
                if (!skeleton[x][y]) continue;
                if (neighbours(skeleton, x, y) == 1) {
                    ends++;
                    if (x - 0.5 < cogX) endsLeft++;
                    if (y - 0.5 < cogY) endsAbove++;
                    closestEnd = Math.min(closestEnd, distanceToCog(x - 1, y - 1) / diagonal);
                }
                if (crossings(skeleton, x, y) >= 3) joints++;
            }
        }
        if (ends > 0) {
            endBalanceX = endsLeft / (double) ends;
            endBalanceY = endsAbove / (double) ends;
        }
    }

    public int getClassID() {
        return classID;
    }

    /**
     * Volume: the number of the shape's pixels.
     */
    public int getVolume() {
        return volume;
    }

    /**
     * Aspect ratio: the bounding box's width divided by its height.
     */
    public double getAspectRatio() {
        return w / (double) h;
    }

    /**
     * Density: the share of the bounding box the shape's pixels fill (0..1).
     */
    public double getDensity() {
        return volume / (double) (w * h);
    }

    /**
     * Balance X: the CoG's x position as a share of the box width (0 left edge, 0.5 centred, 1 right edge).
     */
    public double getBalanceX() {
        return cogX / w;
    }

    /**
     * Balance Y: the CoG's y position as a share of the box height (0 top, 1 bottom).
     */
    public double getBalanceY() {
        return cogY / h;
    }

    /**
     * Right variance: the mean squared x distance, in box widths, from the CoG of the pixels right
     * of the CoG (0 if there are none).
     */
    public double getBalanceXRightVariance() {
        return balanceXRightVariance;
    }

    /**
     * End balance X: the share of the skeleton's ends (see getEnds) left of the CoG (0 if no ends).
     */
    public double getEndBalanceX() {
        return endBalanceX;
    }

    /**
     * End balance Y: the share of the skeleton's ends above the CoG (0 if no ends).
     */
    public double getEndBalanceY() {
        return endBalanceY;
    }

    /**
     * Closest end: the distance from the CoG to the nearest skeleton end, as a share of the box's
     * diagonal (1 if the skeleton has no ends).
     */
    public double getClosestEndToCog() {
        return closestEnd;
    }

    /**
     * Closest pixel: the distance from the CoG to the nearest of the shape's pixels, as a share of
     * the box's diagonal (0 when the CoG is on the shape, larger for rings).
     */
    public double getClosestPixelToCog() {
        return closestPixel;
    }

    /**
     * Corners: the shape's pixels with at most 3 of their 8 neighbours in the shape (the points
     * that stick out, such as a square's corners and a line's ends).
     */
    public int countCorners() {
        return corners;
    }

    /**
     * Hollows: the number of regions of background (4-connected) that the shape encloses.
     */
    public int countHollows() {
        return hollows;
    }

    /**
     * Ends: the skeleton's pixels with exactly one skeleton neighbour. The skeleton is the shape
     * thinned to one pixel wide lines (Zhang-Suen thinning).
     */
    public int getEnds() {
        return ends;
    }

    /**
     * Joints: the skeleton's pixels where three or more lines meet (three or more changes from
     * background to skeleton going round the 8 neighbours).
     */
    public int getJoints() {
        return joints;
    }

    /**
     * Inverse horizontal symmetry: 1 minus the share of the shape's pixels whose mirror image
     * top to bottom in the box is also in the shape (0 for shapes symmetric about the horizontal axis).
     */
    public double getInverseHorizontalSymmetry() {
        return 1 - horizontalSymmetry;
    }

    /**
     * Vertical symmetry: the share of the shape's pixels whose mirror image left to right in the
     * box is also in the shape (1 for shapes symmetric about the vertical axis).
     */
    public double getVerticalSymmetry() {
        return verticalSymmetry;
    }

    /**
     * Roughness at scale n: the share of the shape's pixels that an opening with a square of
     * 2n+1 pixels removes, i.e. pixels not covered by any such square that fits wholly in the shape.
     */
    public double getRoughness(int n) {
        Double r = roughness.get(n);
        if (r == null) {
            int s = 2 * n + 1;
            boolean[][] fits = new boolean[w + 2][h + 2];
            int[][] sum = sums(in);
            for (int y = 1; y <= h; y++)
                for (int x = 1; x <= w; x++)
                    fits[x][y] = window(sum, x - n, y - n, x + n, y + n) == s * s;
            int[][] fitSum = sums(fits);
            int kept = 0;
            for (int y = 1; y <= h; y++)
                for (int x = 1; x <= w; x++)
                    if (in[x][y] && window(fitSum, x - n, y - n, x + n, y + n) > 0) kept++;
            r = (volume - kept) / (double) volume;
            roughness.put(n, r);
        }
        return r;
    }

    /**
     * Roundness: the shape's pixel count divided by the area of the smallest circle round the CoG
     * that holds its pixels (about 1 for a disc, 0.64 for a square, less for thin shapes).
     */
    public double getRoundness() {
        return roundness;
    }

    protected static boolean dark(BufferedImage image, int x, int y) {
        int rgb = image.getRGB(x, y);
        return (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255)) / 3 < 128;
    }

    protected double distanceToCog(int x, int y) {
        return Math.hypot(x + 0.5 - cogX, y + 0.5 - cogY);
    }

    /**
     * The 8 neighbours of (x, y), clockwise from the one above.
     */
    protected static boolean[] ring(boolean[][] g, int x, int y) {
        return new boolean[]{g[x][y - 1], g[x + 1][y - 1], g[x + 1][y], g[x + 1][y + 1],
                g[x][y + 1], g[x - 1][y + 1], g[x - 1][y], g[x - 1][y - 1]};
    }

    protected static int neighbours(boolean[][] g, int x, int y) {
        int n = 0;
        for (boolean b : ring(g, x, y)) if (b) n++;
        return n;
    }

    /**
     * The number of changes from off to on going once round the 8 neighbours.
     */
    protected static int crossings(boolean[][] g, int x, int y) {
        boolean[] r = ring(g, x, y);
        int n = 0;
        for (int i = 0; i < 8; i++) if (!r[i] && r[(i + 1) % 8]) n++;
        return n;
    }

    /**
     * Zhang-Suen thinning: peels boundary pixels off in two alternating sub-steps until none
     * can go without breaking the shape.
     */
    protected static boolean[][] thin(boolean[][] g) {
        boolean[][] s = new boolean[g.length][];
        for (int x = 0; x < g.length; x++) s[x] = g[x].clone();
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int step = 0; step < 2; step++) {
                java.util.Vector<int[]> remove = new java.util.Vector<int[]>();
                for (int x = 1; x < s.length - 1; x++) {
                    for (int y = 1; y < s[0].length - 1; y++) {
                        if (!s[x][y]) continue;
                        boolean[] r = ring(s, x, y);
                        int n = neighbours(s, x, y);
                        if (n < 2 || n > 6 || crossings(s, x, y) != 1) continue;
                        // Zhang-Suen: keep pixels whose N, E, S or E, S, W (first sub-step), N, E, W or N, S, W (second) are all on
                        if (step == 0 ? (r[0] && r[2] && r[4]) || (r[2] && r[4] && r[6])
                                : (r[0] && r[2] && r[6]) || (r[0] && r[4] && r[6])) continue;
                        remove.add(new int[]{x, y});
                    }
                }
                for (int[] p : remove) s[p[0]][p[1]] = false;
                if (!remove.isEmpty()) changed = true;
            }
        }
        return s;
    }

    /**
     * Fills the background from the border, then counts the regions of background left over.
     */
    protected static int countHollows(boolean[][] g) {
        boolean[][] seen = new boolean[g.length][g[0].length];
        fill(g, seen, 0, 0);
        int count = 0;
        for (int x = 0; x < g.length; x++) {
            for (int y = 0; y < g[0].length; y++) {
                if (!g[x][y] && !seen[x][y]) {
                    count++;
                    fill(g, seen, x, y);
                }
            }
        }
        return count;
    }

    protected static void fill(boolean[][] g, boolean[][] seen, int x, int y) {
        java.util.Stack<int[]> todo = new java.util.Stack<int[]>();
        todo.push(new int[]{x, y});
        while (!todo.isEmpty()) {
            int[] p = todo.pop();
            if (p[0] < 0 || p[1] < 0 || p[0] >= g.length || p[1] >= g[0].length) continue;
            if (g[p[0]][p[1]] || seen[p[0]][p[1]]) continue;
            seen[p[0]][p[1]] = true;
            todo.push(new int[]{p[0] + 1, p[1]});
            todo.push(new int[]{p[0] - 1, p[1]});
            todo.push(new int[]{p[0], p[1] + 1});
            todo.push(new int[]{p[0], p[1] - 1});
        }
    }

    /**
     * Summed area table: sum[x][y] counts the true cells left of x and above y.
     */
    protected static int[][] sums(boolean[][] g) {
        int[][] sum = new int[g.length + 1][g[0].length + 1];
        for (int x = 0; x < g.length; x++)
            for (int y = 0; y < g[0].length; y++)
                sum[x + 1][y + 1] = sum[x][y + 1] + sum[x + 1][y] - sum[x][y] + (g[x][y] ? 1 : 0);
        return sum;
    }

    /**
     * The number of true cells from (x1, y1) to (x2, y2) inclusive, clipped to the grid.
     */
    protected static int window(int[][] sum, int x1, int y1, int x2, int y2) {
        x1 = Math.max(x1, 0); y1 = Math.max(y1, 0);
        x2 = Math.min(x2 + 1, sum.length - 1); y2 = Math.min(y2 + 1, sum[0].length - 1);
        return sum[x2][y2] - sum[x1][y2] - sum[x2][y1] + sum[x1][y1];
    }
}
