// Stand-in for the AJX engine's timeline callbacks (engine not served by any registry): the stages of running a page.
package com.autonavi.minimap.ajx3.context;

public interface IAjxTimelineListener {
    void onAjxRunStateInit(int state);

    void onAjxRunJs();

    void onAjxFirstRender();

    void onAjxFullEvent();
}
