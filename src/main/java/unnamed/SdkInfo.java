package unnamed;

/** The host's SDK details; CroManager only hands them on. */
public interface SdkInfo {
}
