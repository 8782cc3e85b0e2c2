/*
 * Registers three classes with ComponentRegistry, all with "main" as the third argument. Two are
 * dispatcher entries backed by ComponentDispatcher, and the third is the state component backed by
 * MainStateBase. The last flag is true for both dispatcher entries and false for the state
 * component.
 */
package unnamed;

import com.valdevia.component.manager.ComponentDispatcher;

public class MainComponentRegistrar {

    public static void registerMainComponents() {
        ComponentRegistry.register(
                DispatcherEntry.class,
                "ComponentDispatcher",
                "main",
                Void.class, ComponentDispatcher.class,
                0,
                true, true);

		ComponentRegistry.register(
				DispatcherRouter.class,
				"ComponentDispatcher",
				"main",
				Void.class, ComponentDispatcher.class,
				0,
				true, true);

		ComponentRegistry.register(
                MainStateComponent.class, "MainStateService",
                "main",
                Void.class, MainStateBase.class,
                0,
                true, false);

    }
}
