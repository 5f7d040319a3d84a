package com.calvalio.webcontainer.bridgehandler;

import com.calvalio.webcontainer.BusinessInfo;

public class UserInfoHandler extends InfoHandler {
    public UserInfoHandler() {
        super(null);
    }

    public UserInfoHandler(String info) {
        super(info);
    }

    @Override
    String info(BusinessInfo businessInfo) {
        return businessInfo.getUserInfo();
    }
}
