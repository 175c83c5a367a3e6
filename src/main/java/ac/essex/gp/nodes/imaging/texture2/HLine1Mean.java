package ac.essex.gp.nodes.imaging.texture2;

/**
 * Mean grey value of the horizontal line of radius 1 through (x, y).
 */
public class HLine1Mean extends MeanTerminal
{
	public HLine1Mean()
	{
		super(1, HORIZONTAL);
	}
}
