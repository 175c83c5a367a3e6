/*
 * Constant for Haar feature trees, randomly set to 1 or 2 with roughly even chance and left
 * unchanged by jitter.
 */
package ac.essex.gp.nodes.haar;

import ac.essex.gp.nodes.ercs.BasicERC;

public class AdjacencyERC extends BasicERC
{
	public static final int TYPE = 1000;

	public void jitter()
	{
	}

	public double setValue()
	{
		if(Math.random()>0.5)
			return 1;
		else
			return 2;
	}

	public int getReturnType()
	{
		return TYPE;
	}

	public int getRangeID()
	{
		return -1;
	}

	public String toJava()
	{
		return ((int)getValue())+"";
	}
}
