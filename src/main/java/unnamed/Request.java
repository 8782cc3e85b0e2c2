package unnamed;

/** A load that a target is bound to. */
public interface Request {
}
