// Stand-in for the Google Analytics SDK v2 (an analytics service is not rebuilt): the dispatcher.
// Hits are kept where they are sent, so there is nothing to dispatch.
package com.google.analytics.tracking.android;

public class GAServiceManager {
    private static final GAServiceManager instance = new GAServiceManager();

    public static GAServiceManager getInstance() {
        return instance;
    }

    public void setDispatchPeriod(int seconds) {
    }

    public void dispatch() {
    }
}
