/*
 * Generic interface with a type parameter and no declared methods.
 */
package unnamed;

public interface TypedCallback<T> {
}
