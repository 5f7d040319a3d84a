package com.obratix.android.utils;

public class CamouflagePasswordTransformationMethod extends InputTransformationMethod {
}
