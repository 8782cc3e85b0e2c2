/*
 * A size-bounded disk cache: build resolves and creates the directory, and DiskCache stores one
 * file per key, named by the SHA-256 hex of the key. An access-ordered LinkedHashMap keeps entries
 * from least to most recently used, and a running byte count drives eviction after each put. Files
 * already in the directory are adopted on construction, oldest modification time first, so cached
 * data outlives the process.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

/** Builds a disk cache in the directory that the getter gives, bounded by a size in bytes. */
public class DirectoryDiskCacheFactory {
    public interface CacheDirectoryGetter {
        File getCacheDirectory();
    }

    private final CacheDirectoryGetter directoryGetter;
    private final long diskCacheSize;

    public DirectoryDiskCacheFactory(CacheDirectoryGetter directoryGetter, long diskCacheSize) {
        this.directoryGetter = directoryGetter;
        this.diskCacheSize = diskCacheSize;
    }

    /** Null when there is no directory to cache in. */
    public DiskCache build() {
        File dir = directoryGetter.getCacheDirectory();
        // A missing directory is created; if that fails, or the path is a regular file, null is
        // returned and no cache is made.
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            return null;
        }
        return new DiskCache(dir, diskCacheSize);
    }

    /** One file per key; the least recently used entries go once the size is passed. */
    public static final class DiskCache {
        private final File dir;
        private final long maxSize;
        /**
         * accessOrder true: get and put move an entry to the end, so iteration starts at the least
         * recently used.
         */
        private final LinkedHashMap<String, File> entries = new LinkedHashMap<>(16, 0.75f, true);
        /**
         * Total bytes of all entries; starts as the sum of the adopted files' lengths.
         */
        private long size;

        DiskCache(File dir, long maxSize) {
            this.dir = dir;
            this.maxSize = maxSize;
            File[] files = dir.listFiles();
            if (files != null) {
                // Sorted oldest first so that the first to be evicted are the files modified
                // longest ago.
                Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
                for (File f : files) {
                    // Every file in the directory is adopted and counted, keyed by its own name,
                    // which for files this cache wrote equals fileName of their key.
                    entries.put(f.getName(), f);
                    size += f.length();
                }
            }
        }

        /** The entry's file, or null. */
        public synchronized File get(String key) {
            return entries.get(fileName(key));
        }

        public synchronized void put(String key, byte[] data) throws IOException {
            String name = fileName(key);
            // Removing first subtracts the replaced file's size, so the total is not counted
            // twice.
            File old = entries.remove(name);
            if (old != null) {
                size -= old.length();
            }
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            entries.put(name, file);
            // Counted from data.length, which equals the bytes just written to the file.
            size += data.length;
            // Evicts from the least recently used end until the total fits; e.g. maxSize 100 with
            // entries of 40 and 50, putting 30 gives 120, evicts the 40, leaving 80. If data alone
            // exceeds maxSize, the new entry is reached last and evicted too.
            for (Iterator<File> it = entries.values().iterator(); size > maxSize && it.hasNext(); ) {
                File eldest = it.next();
                // Length is read before delete because a deleted file reports 0.
                size -= eldest.length();
                eldest.delete();
                it.remove();
            }
        }

        private static String fileName(String key) {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
                // Signum 1 keeps the digest positive, and %064x pads to 64 hex digits because
                // BigInteger drops leading zero bytes.
                return String.format("%064x", new BigInteger(1, digest));
            } catch (NoSuchAlgorithmException e) {
                // Every Java platform must provide SHA-256, so this is not expected to be thrown.
                throw new IllegalStateException(e);
            }
        }
    }
}
