package com.calvalio.webcontainer.bridgehandler;

import com.calvalio.webcontainer.BusinessInfo;

public class GameInfoHandler extends InfoHandler {
    public GameInfoHandler() {
        super(null);
    }

    public GameInfoHandler(String info) {
        super(info);
    }

    @Override
    String info(BusinessInfo businessInfo) {
        return businessInfo.getGameInfo();
    }
}
