/*
 * Fills an AppleBindActivity's userInfo from the Parcelable "model" extra of its launching intent.
 * userInfo becomes null when no such extra is present, and a target of any other type throws
 * ClassCastException at the cast.
 */
package com.calvalio.apple;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;

public class AppleBindActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    AppleBindActivity substitute = (AppleBindActivity)target;
    substitute.userInfo = (UserInfoModel)substitute.getIntent().getParcelableExtra("model");
  }
}
