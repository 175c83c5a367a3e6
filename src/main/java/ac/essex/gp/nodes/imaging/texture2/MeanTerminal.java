package ac.essex.gp.nodes.imaging.texture2;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;
import ac.essex.ooechs.imaging.commons.PixelLoader;

/**
 * Shared by the texture2 terminals: the mean grey value of the pixels around (x, y) that lie
 * within the given radius and in the given shape. Pixels outside the image are left out.
 */
public abstract class MeanTerminal extends Terminal
{
	public static final int HORIZONTAL = 0, VERTICAL = 1, PERIMETER = 2;

	protected int radius, shape;

	protected MeanTerminal(int radius, int shape)
	{
		this.radius = radius;
		this.shape = shape;
	}

	/**
	 * HORIZONTAL and VERTICAL: the line of 2 * radius + 1 pixels centred on (x, y);
	 * PERIMETER: the ring of pixels whose distance (the larger of dx and dy) is exactly radius.
	 */
	public static double mean(PixelLoader image, int x, int y, int radius, int shape)
	{
		double total = 0;
		int count = 0;
		for (int dy = -radius; dy <= radius; dy++)
		{
			for (int dx = -radius; dx <= radius; dx++)
			{
				boolean inShape = shape == HORIZONTAL ? dy == 0 : shape == VERTICAL ? dx == 0
						: Math.max(Math.abs(dx), Math.abs(dy)) == radius;
				int px = x + dx, py = y + dy;
				if (inShape && px >= 0 && py >= 0 && px < image.getWidth() && py < image.getHeight())
				{
					total += image.getGreyValue(px, py);
					count++;
				}
			}
		}
		return total / count;
	}

	public int getReturnType()
	{
		return 2;
	}

	public double execute(DataStack data)
	{
		data.usesImaging = true;
		data.value = mean(data.getImage(), data.x, data.y, radius, shape);
		return(debugger.record(data.value));
	}

	public String toJava()
	{
		return "MeanTerminal.mean(image, x, y, " + radius + ", " + shape + ")";
	}

	public int getDefaultRangeType()
	{
		return 4;
	}

	public String getShortName()
	{
		return getClass().getSimpleName();
	}
}
