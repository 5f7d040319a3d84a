package com.obratix.android.utils;

/**
 * Resource ids of the account screens, looked up by name in the app's R class: a view field x
 * is R.id.obratix_x, a layout y is R.layout.obratix_y. A name with no resource gives 0.
 */
public class ResIds {
    static int get(String type, String name) {
        try {
            return Class.forName("com.calvalio.pub.R$" + type).getField("obratix_" + name).getInt(null);
        } catch (Throwable e) {
            return 0;
        }
    }

    /** An animation of the app, else the given framework one. */
    static int anim(String name, int fallback) {
        int id = get("anim", name);
        return id != 0 ? id : fallback;
    }

    public static class ViewIds {
        public static final int accountInput = get("id", "accountInput"), accountPanel = get("id", "accountPanel"), accountPanel2 = get("id", "accountPanel2"),
                accountText = get("id", "accountText"), agreeButton = get("id", "agreeButton"), agreementCheck = get("id", "agreementCheck"),
                agreementContainer = get("id", "agreementContainer"), agreementLayout = get("id", "agreementLayout"), agreementLayout2 = get("id", "agreementLayout2"),
                agreementPanel = get("id", "agreementPanel"), agreementView = get("id", "agreementView"), arrowImage = get("id", "arrowImage"),
                authIdNumberClearPanel = get("id", "authIdNumberClearPanel"), authNameInput = get("id", "authNameInput"), backButton = get("id", "backButton"),
                backButton3 = get("id", "backButton3"), backupButton = get("id", "backupButton"), bindStepPanel = get("id", "bindStepPanel"),
                bottomPanel = get("id", "bottomPanel"), buttonAgree = get("id", "buttonAgree"), buttonClearEmail = get("id", "buttonClearEmail"),
                buttonDelete = get("id", "buttonDelete"), buttonLoginAgain = get("id", "buttonLoginAgain"), buttonMore = get("id", "buttonMore"),
                buttonSwitchMode = get("id", "buttonSwitchMode"), cancelView = get("id", "cancelView"), captchaImageView = get("id", "captchaImageView"),
                captchaInput = get("id", "captchaInput"), captchaPanel = get("id", "captchaPanel"), captchaPanel2 = get("id", "captchaPanel2"),
                captchaTipText = get("id", "captchaTipText"), checkBox = get("id", "checkBox"), clearButton = get("id", "clearButton"),
                closeButton = get("id", "closeButton"), codePanel = get("id", "codePanel"), codePanel2 = get("id", "codePanel2"),
                confirmButton = get("id", "confirmButton"), countryNameText = get("id", "countryNameText"), couponLayout = get("id", "couponLayout"),
                couponPanel = get("id", "couponPanel"), couponTitleText = get("id", "couponTitleText"), editAccount = get("id", "editAccount"),
                editCaptcha = get("id", "editCaptcha"), forgetPasswordText = get("id", "forgetPasswordText"), forgotPasswordText = get("id", "forgotPasswordText"),
                loadingView = get("id", "loadingView"), loadingView2 = get("id", "loadingView2"), loginButton = get("id", "loginButton"),
                loginButton2 = get("id", "loginButton2"), loginButton3 = get("id", "loginButton3"), loginPanel = get("id", "loginPanel"),
                passwordEdit2 = get("id", "passwordEdit2"), passwordInput = get("id", "passwordInput"), passwordInput2 = get("id", "passwordInput2"),
                passwordLoginButton = get("id", "passwordLoginButton"), phoneEdit = get("id", "phoneEdit"), phoneInput = get("id", "phoneInput"),
                registerButton = get("id", "registerButton"), registerPanel = get("id", "registerPanel"), registerText = get("id", "registerText"),
                rootLayout = get("id", "rootLayout"), scrollView = get("id", "scrollView"), textWelcome = get("id", "textWelcome"),
                titleText = get("id", "titleText"), titleText2 = get("id", "titleText2"),
                FORGET_CODE_CLEAR = get("id", "forget_code_clear"), FORGET_CODE_EDIT = get("id", "forget_code_edit"),
                FORGET_GET_CODE_BUTTON = get("id", "forget_get_code_button"), FORGET_PASSWORD_EDIT = get("id", "forget_password_edit"),
                FORGET_PHONE_CLEAR = get("id", "forget_phone_clear"), FORGET_PHONE_EDIT = get("id", "forget_phone_edit"),
                FORGET_SUBMIT_BUTTON = get("id", "forget_submit_button");
    }

    public static class Ids {
        public static final int entryImgCode = get("id", "entryImgCode"), imgCode = get("id", "imgCode"), imgCodeNext = get("id", "imgCodeNext");
    }

    public static class Id {
        public static final int accountList = get("id", "accountList");
    }

    public static class Layouts {
        public static final int loginRegister = get("layout", "login_register"), pointActivity = get("layout", "point");
    }

    public static class Layout {
        public static final int accountPopup = get("layout", "account_popup");
    }

    public static class StringResIds {
        public static final int authSubmitTitle = get("string", "auth_submit_title");
    }

    public static class AnimIds {
        public static final int SLIDE_IN_LEFT = anim("slide_in_left", android.R.anim.slide_in_left),
                SLIDE_OUT_RIGHT = anim("slide_out_right", android.R.anim.slide_out_right),
                SLIDE_IN_RIGHT = anim("slide_in_right", android.R.anim.fade_in),
                SLIDE_OUT_LEFT = anim("slide_out_left", android.R.anim.fade_out),
                forwardIn = SLIDE_IN_RIGHT, forwardOut = SLIDE_OUT_LEFT, backIn = SLIDE_IN_LEFT, backOut = SLIDE_OUT_RIGHT,
                enter = SLIDE_IN_RIGHT, exit = SLIDE_OUT_LEFT, slideIn = SLIDE_IN_RIGHT, slideOut = SLIDE_OUT_LEFT,
                inAnimation = SLIDE_IN_RIGHT, outAnimation = SLIDE_OUT_LEFT;
    }
}
