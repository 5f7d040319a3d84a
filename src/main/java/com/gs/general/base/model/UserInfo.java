package com.gs.general.base.model;

public class UserInfo {
    public String userId;
    public String userName;
    public String accessToken;
}
