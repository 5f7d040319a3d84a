package com.calvalio.progurad;

/** The live preview list's model (see ConfigModel2). */
public class LivePreviewListModel extends ConfigModel2 {
}
