package com.calvalio.pwd_forgot.model;

import com.calvalio.base.model.BaseResModel;

/**
 * Answer of the reset code check.
 */
public class CheckSmsModel extends BaseResModel {
}
