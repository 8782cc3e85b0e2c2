/*
 * Wraps one decoded value, fixed at construction, which get returns.
 */
package unnamed;

public final class DecodedResource<Z> {
    private final Z value;

    public DecodedResource(Z value) {
        this.value = value;
    }

    public Z get() {
        return value;
    }
}
