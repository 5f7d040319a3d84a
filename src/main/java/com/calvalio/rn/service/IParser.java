/*
 * Empty marker type that the dynamic value, array and map parsers extend.
 */
package com.calvalio.rn.service;

public interface IParser {

}
