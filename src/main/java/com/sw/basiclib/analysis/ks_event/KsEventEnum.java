/*
 * Maps each conversion event to the number sent as "type" in KsEventReportHelper's request. The
 * codes are written out rather than taken from declaration order, so changing a number changes
 * what the server receives.
 */
package com.sw.basiclib.analysis.ks_event;

/** Kuaishou conversion events with their report type codes. */
public enum KsEventEnum {
    OPEN_APP(1), ACTIVE(2), WATCH_AD(3), Retained24H(4),
    RetainedNextDay(7), Retained2Day(8), Retained3Day(9), Retained4Day(10), Retained5Day(11),
    Retained6Day(12), Retained7Day(13), Retained14Day(14), Retained30Day(15);

    private final int eventType;

    KsEventEnum(int eventType) {
        this.eventType = eventType;
    }

    public int eventType() {
        return eventType;
    }
}
