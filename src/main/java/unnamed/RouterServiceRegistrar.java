/*
 * Reads each listed class's RouterService annotation and registers the class in ComponentRegistry
 * once per interface it names, using the annotation's process, service class, priority and
 * singleton flag.
 */
package unnamed;

import com.valdevia.router.interfaces.annotation.RouterService;

/**
 * Registers the classes marked with @RouterService, once for each interface they name.
 */
public class RouterServiceRegistrar {

    public static void registerRouterServices() {
        register(OneKeyLoginService.class);
        register(BlmFaceScanService.class);
        register(RecordServiceImpl.class);
    }

    private static void register(Class<?> impl) {
        // Each listed class must carry the annotation, since its values drive the registration.
        RouterService service = impl.getAnnotation(RouterService.class);
        for (Class<?> api : service.interfaces()) {
            ComponentRegistry.register(
                    api,
                    impl.getSimpleName(),
                    service.process(),
                    service.processServieClass(), impl,
                    service.priority(),
                    service.singleton(), false);
        }
    }
}
