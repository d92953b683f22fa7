package com.sw.basiclib.analysis.tt_event;

/** Toutiao (Ocean Engine) conversion events with their type codes. */
public enum TtEventEnum {
    OpenApp(0), RetainedNextDay(6);

    private final int eventType;

    TtEventEnum(int eventType) {
        this.eventType = eventType;
    }

    public int eventType() {
        return eventType;
    }
}
