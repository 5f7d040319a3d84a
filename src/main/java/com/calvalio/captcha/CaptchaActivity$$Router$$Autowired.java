package com.calvalio.captcha;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

/**
 * do not edit this class.
 * 代码由框架自动生成，请勿修改
 */
public class CaptchaActivity$$Router$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        
        CaptchaActivity substitute = (CaptchaActivity)target;
        substitute.captchaType = substitute.getIntent().getExtras() == null ? substitute.captchaType : substitute.getIntent().getExtras().getString("key_captcha_type", substitute.captchaType);
        substitute.captchaCode = substitute.getIntent().getExtras() == null ? substitute.captchaCode : substitute.getIntent().getExtras().getString("captcha_code", substitute.captchaCode);
        substitute.captchaUrl = substitute.getIntent().getExtras() == null ? substitute.captchaUrl : substitute.getIntent().getExtras().getString("captcha_url", substitute.captchaUrl);
    }
}
