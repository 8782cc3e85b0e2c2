// Stand-in for the DTF face SDK (not served by any registry): the page the flow navigates to; the project reads none of its members.
package com.dtf.face.config;

public class NavigatePage {
}
