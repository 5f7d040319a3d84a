package com.calvalio.yyx.model;

import com.calvalio.oauth_login.mvp.OAuthLoginModel;

/**
 * Exchanges the cloud-game access key for an SDK account, the same token exchange as OAuth login.
 */
public class YyxModel extends OAuthLoginModel {
}
