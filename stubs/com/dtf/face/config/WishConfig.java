// Stand-in for the DTF face SDK (not served by any registry): the "wish" (read-aloud) verification config; the project reads none of its members.
package com.dtf.face.config;

public class WishConfig {
}
