// Stand-in for the AnyThink (TopOn) SDK: whether a placement has an ad ready, and which one plays next.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final ATAdInfo top;

    public ATAdStatusInfo(ATAdInfo top) { this.top = top; }

    public boolean isReady() { return top != null; }
    public ATAdInfo getATTopAdInfo() { return top; }
}
