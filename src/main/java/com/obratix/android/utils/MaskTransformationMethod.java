package com.obratix.android.utils;

public class MaskTransformationMethod extends InputTransformationMethod {
}
