package unnamed;

import java.util.List;

public final class ProtoInternal {

    /** A list that can be frozen; once immutable it refuses every change. */
    public interface ProtoList<E> extends List<E> {
        void makeImmutable();

        boolean isMutable();
    }
}
