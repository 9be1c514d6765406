/*
 * Plugs the pakkon game into the shared ghalatnameh game screen by supplying its own game id and
 * the type string "pakkon".
 */
package ir.syvovel.hendooneh.ui.pakkon;

import ir.syvovel.hendooneh.ui.ghalatnameh.GhalatnamehGameActivity;

import unnamed.GameConstants;

public class PakkonGameActivity extends GhalatnamehGameActivity
{
    @Override
    protected final long getGameId()
    {
        return GameConstants.PAKKON_GAME_ID;
    }
    
    @Override
    public final String getGameType()
    {
        return "pakkon";
    }
}
