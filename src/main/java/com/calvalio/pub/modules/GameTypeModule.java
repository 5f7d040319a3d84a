/*
 * Tells bridge callers whether GSCBaseConfig marks the game as a cooperation game, reading the
 * singleton on each call.
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.calvalio.base.GSCBaseConfig;

@GscModule(name = GameTypeModule.MODULE_NAME)
public class GameTypeModule extends BaseBridgeHandler {
    public static final String MODULE_NAME = "GscGameTypeModule";

    public boolean isCooperationGame(){
        return GSCBaseConfig.getInstance().isCooperationGame();
    }
}
