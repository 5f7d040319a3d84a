package com.calvalio.base.model;

/**
 * Result the agreement page posts back: status "1" agreed, "0" refused.
 */
public class JSResModel {
    public String status;
}
