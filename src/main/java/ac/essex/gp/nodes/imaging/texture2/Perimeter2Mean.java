package ac.essex.gp.nodes.imaging.texture2;

/**
 * Mean grey value of the ring of 16 pixels at distance 2 from (x, y).
 */
public class Perimeter2Mean extends MeanTerminal
{
	public Perimeter2Mean()
	{
		super(2, PERIMETER);
	}
}
