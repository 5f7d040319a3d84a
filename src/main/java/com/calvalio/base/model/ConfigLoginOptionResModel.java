package com.calvalio.base.model;

public class ConfigLoginOptionResModel {
    public String loginType;
    public String icon;
}
