/*
 * Checks object arrays for null or empty; for example, both null and new Object[0] count as empty.
 */
package unnamed;

public class ArrayUtils {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

}
