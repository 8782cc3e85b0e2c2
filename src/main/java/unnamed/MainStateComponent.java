/*
 * Declares no members, so any class can implement it without adding code.
 */
package unnamed;

public interface MainStateComponent {
}
