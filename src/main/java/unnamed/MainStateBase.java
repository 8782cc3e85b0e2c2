/*
 * Implements MainStateComponent, which declares no members, and adds none of its own.
 */
package unnamed;

public class MainStateBase implements MainStateComponent {
}
