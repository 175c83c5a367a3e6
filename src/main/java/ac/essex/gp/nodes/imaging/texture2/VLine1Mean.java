package ac.essex.gp.nodes.imaging.texture2;

/**
 * Mean grey value of the vertical line of radius 1 through (x, y).
 */
public class VLine1Mean extends MeanTerminal
{
	public VLine1Mean()
	{
		super(1, VERTICAL);
	}
}
