/*
 * Static slot for a CroService; both getters return this field, null until set.
 */
package unnamed;

public class CroStaticAccess {
    public static CroService instance;

    public static CroService getInstance() {
        return instance;
    }

    public static CroService getInstanceDefault() {
        return getInstance();
    }
}
