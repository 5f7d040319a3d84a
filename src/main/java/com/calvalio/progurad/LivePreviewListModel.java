package com.calvalio.progurad;

/** The live preview list's model (see ConfigModel). */
public class LivePreviewListModel extends ConfigModel {
}
