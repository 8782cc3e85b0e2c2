/*
 * Marker interface for share providers; it declares no methods.
 */
package unnamed;

public interface ShareProvider {
}
