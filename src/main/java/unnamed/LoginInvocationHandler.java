package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Makes one instance of the named class and invokes each called method on it by name and parameter types.
 */
public class LoginInvocationHandler implements InvocationHandler {

    private final String className;
    private Object target;

    public LoginInvocationHandler(String className) {
        this.className = className;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (target == null) {
            target = Class.forName(className).getDeclaredConstructor().newInstance();
        }
        try {
            return target.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
