package com.calvalio.base.track;

/**
 * Short name of TrackLogger.
 */
public class Tracker extends TrackLogger {
}
