/*
 * Registered through the RouterService annotation as a singleton under both UMLoginService and
 * AppService. Each login method forwards to a dynamic proxy that onAppCreate builds around a
 * LoginInvocationHandler, which is given an implementation class name. Every proxy call goes to
 * that handler. loginService is null until onAppCreate runs, so onAppCreate must run before any
 * login method is called.
 */
package unnamed;

import com.valdevia.router.interfaces.annotation.RouterService;

import java.lang.reflect.Proxy;

@RouterService(interfaces = {UMLoginService.class, AppService.class}, singleton = true, priority = 2700)
public class OneKeyLoginService extends BaseAppService implements UMLoginService {
    public UMLoginService loginService;

    @Override
    public void onAppCreate(AppContext appContext) {
        super.onAppCreate(appContext);
        loginService = (UMLoginService) Proxy.newProxyInstance(OneKeyLoginService.class.getClassLoader(), new Class[]{UMLoginService.class}, new LoginInvocationHandler("com.valdevia.onekeylogin.core.OneKeyLoginImpl"));
    }

    @Override
    public void getUMLoginMask(LoginCallback loginCallback) {
        loginService.getUMLoginMask(loginCallback);
    }

    @Override
    public void getUMLoginToken(LoginCallback loginCallback) {
        loginService.getUMLoginToken(loginCallback);
    }

    @Override
    public void isSupportUMLogin(LoginCallback loginCallback) {
        loginService.isSupportUMLogin(loginCallback);
    }
}
