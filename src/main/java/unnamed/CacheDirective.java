/*
 * Bit flags for cache control; allowsCache and allowsStore each test one bit of a combined int, so
 * 0x0003 allows neither.
 */
package unnamed;

public enum CacheDirective {
    NO_CACHE(0x0001),
    NO_STORE(0x0002);

    public final int value;

    CacheDirective(int value) {
        this.value = value;
    }

    public static boolean allowsCache(int cacheControl) {
        return (cacheControl & NO_CACHE.value) == 0;
    }

    public static boolean allowsStore(int cacheControl) {
        return (cacheControl & NO_STORE.value) == 0;
    }
}
