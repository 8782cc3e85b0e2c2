// Stand-in for the DTF face SDK (not served by any registry): a network model; the project reads none of its members.
package com.dtf.face.network.model;

public class NetworkEnv {
}
