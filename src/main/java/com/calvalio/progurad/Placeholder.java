/*
 * Empty class with no fields, constructors or methods.
 */
package com.calvalio.progurad;

public class Placeholder {
}
