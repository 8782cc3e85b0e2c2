package unnamed;

/** What CroStaticAccess holds. */
public interface CroService {
}
