package unnamed;

/** The host's detection settings; CroManager only hands them on. */
public interface DetectConfig {
}
