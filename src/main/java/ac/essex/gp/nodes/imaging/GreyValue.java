/*
 * Terminal that reads the grey value of the image pixel at data.x, data.y, stores it in
 * data.value, flags imaging use and returns it through the debugger.
 */
package ac.essex.gp.nodes.imaging;

import ac.essex.gp.tree.Terminal;
import ac.essex.gp.util.DataStack;

public class GreyValue extends Terminal
{
	public int getReturnType()
	{
		return 2;
	}

	public double execute(DataStack data)
	{
		data.usesImaging = true;
		data.value = data.getImage().getGreyValue(data.x, data.y);
        return(debugger.record(data.value));
	}
	public String toJava()
	{
		return "image.getGreyValue(x, y)";
	}

	public int getDefaultRangeType()
	{
		return 4;
	}

	public String getShortName()
	{
		return "Grey";
	}
}
