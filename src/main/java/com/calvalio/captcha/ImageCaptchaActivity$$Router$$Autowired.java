/*
 * Fills an ImageCaptchaActivity's fields from its launch Intent: captchaRes comes from the
 * "captcha_model" parcelable extra. captchaType and sourceFromPage come from string extras, and
 * each keeps its current value when the extras Bundle is absent or lacks the key. It must run
 * before the activity reads these fields, since initData dereferences captchaRes.
 */
package com.calvalio.captcha;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.captcha.model.CaptchaResModel;
import com.calvalio.cobbler.patch.PatchProxy;

@SuppressWarnings("ALL")
public class ImageCaptchaActivity$$Router$$Autowired implements ISyringe {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {

        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 13724, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        serializationService = Router.getInstance().navigation(SerializationService.class);
        ImageCaptchaActivity substitute = (ImageCaptchaActivity) target;
        // Unlike the two string fields, captchaRes is overwritten even when the extra is missing,
        // which leaves it null.
        substitute.captchaRes = (CaptchaResModel) substitute.getIntent().getParcelableExtra("captcha_model");

        substitute.captchaType = substitute.getIntent().getExtras() == null ? substitute.captchaType : substitute.getIntent().getExtras().getString("key_captcha_type", substitute.captchaType);
        substitute.sourceFromPage = substitute.getIntent().getExtras() == null ? substitute.sourceFromPage : substitute.getIntent().getExtras().getString("sourceFromPage", substitute.sourceFromPage);
    }
}
