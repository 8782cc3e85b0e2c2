package unnamed;

/** The host's CRO config as JSON (see MemoryConfig). */
public interface ConfigWrapper {
    String getJson();
}
