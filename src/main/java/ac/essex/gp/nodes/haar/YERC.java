/*
 * Constant for the Haar feature y position, randomly set to a whole number from 0 to 16 and left
 * unchanged by jitter.
 */
package ac.essex.gp.nodes.haar;

import ac.essex.gp.nodes.ercs.BasicERC;

public class YERC extends BasicERC
{
	public static final int TYPE = 1003;

	public void jitter()
	{
	}

	public double setValue()
	{
		int y = (int)(Math.random()*17);
		if(y<0)y=0;
		return y;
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
