/*
 * A class that is both a DispatcherEntry and a DispatcherRouter, with no members of its own.
 */
package com.valdevia.component.manager;

import unnamed.DispatcherEntry;
import unnamed.DispatcherRouter;

public class ComponentDispatcher implements DispatcherEntry, DispatcherRouter {
}
