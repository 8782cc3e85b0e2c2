/*
 * Registers AppService and ShareProvider with ComponentRegistry, both backed by ShareBase under
 * "ShareComponent" with the same 1500 value and flags.
 */
package unnamed;

public class ShareComponentRegistrar {
	
	public static void registerShareComponents() {
		
		ComponentRegistry.register(
				AppService.class,
				"ShareComponent",
				"main",
				Void.class,
				ShareBase.class,
				1500,
				true,
				false
				);

		ComponentRegistry.register(
				ShareProvider.class,
				"ShareComponent",
				"main",
				Void.class,
				ShareBase.class,
				1500,
				true,
				false
		);
	}
	
}
