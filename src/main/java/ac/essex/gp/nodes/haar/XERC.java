/*
 * Constant for the Haar feature x position, randomly set to a whole number from 0 to 12 and left
 * unchanged by jitter.
 */
package ac.essex.gp.nodes.haar;

import ac.essex.gp.nodes.ercs.BasicERC;

public class XERC extends BasicERC
{
	public static final int TYPE = 1002;

	public void jitter()
	{
	}

	public double setValue()
	{
		int x = (int)(Math.random()*13);
		if(x<0)x=0;
		return x;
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
