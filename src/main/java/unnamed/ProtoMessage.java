package unnamed;

/** A generated proto message. */
public interface ProtoMessage {
}
