/*
 * An abstract RecordServiceApi that implements none of its methods itself.
 */
package unnamed;

public abstract class ComponentLifecycle implements RecordServiceApi {
}
