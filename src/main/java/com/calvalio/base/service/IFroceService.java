package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.In2Callback;

public interface IFroceService extends IProvider {
    void getForceUpData(In2Callback listener);
}
