package com.calvalio.webcontainer.bridgehandler;

import com.calvalio.webcontainer.BusinessInfo;

public class DeviceInfoHandler extends InfoHandler {
    public DeviceInfoHandler() {
        super(null);
    }

    public DeviceInfoHandler(String info) {
        super(info);
    }

    @Override
    String info(BusinessInfo businessInfo) {
        return businessInfo.getDeviceInfo();
    }
}
