/*
 * Chistan variant of the Ghalatnameh game screen: it reports the "chistan" type and the Chistan
 * game id, and keeps its level in a static field shared by all instances.
 */
package ir.syvovel.hendooneh.ui.chistan;

import ir.syvovel.hendooneh.ui.ghalatnameh.GhalatnamehGameActivity;

import unnamed.GameConstants;

public class ChistanGameActivity extends GhalatnamehGameActivity
{
	private static int level;
	
	@Override
	public final void setLevel(int newLevel)
	{
		level = newLevel;
	}
	
	@Override
	public final int getLevel()
	{
		return level;
	}
	
	@Override
	public final String getGameType()
    {
		return "chistan";
	}

	@Override
	protected final long getLevelKey()
    {
		return GameConstants.gameIdChistan;
	}
}
