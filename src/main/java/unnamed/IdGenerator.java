/*
 * Makes a random UUID as 32 hex characters, its four dashes removed.
 */
package unnamed;

import java.util.UUID;

public class IdGenerator {

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
