package com.calvalio.base.model;

import java.io.Serializable;

/**
 * One anti-addiction event the heartbeat answers with: action 2 shows view as a notice.
 */
public class EventModel implements Serializable {
    public int action;
    public String view;
    public int touristMark;
}
