// Stand-in for the DTF face SDK (not served by any registry): a UI extension point; the project calls none of its members.
package com.dtf.face.api;

public interface IDTFragment {
}
