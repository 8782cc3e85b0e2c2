/*
 * Holds an int array set through a chainable varargs setter, keeping the array reference rather
 * than a copy.
 */
package unnamed;

public class IntArrayOptions {

    public int[] values;

    public IntArrayOptions setValues(int... ints) {
        values = ints;
        return this;
    }

    public int[] getValues() {
        return values;
    }

}
