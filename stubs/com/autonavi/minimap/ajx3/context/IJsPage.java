// Stand-in for the AJX engine's mark of a page that hosts JS (engine not served by any registry).
package com.autonavi.minimap.ajx3.context;

public interface IJsPage {
}
