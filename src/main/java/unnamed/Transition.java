package unnamed;

/** How a target shows a resource of type R as it arrives. */
public interface Transition<R> {
}
