/*
 * Three UM login calls, each answering through a LoginCallback.
 */
package unnamed;

public interface UMLoginService {
    void getUMLoginMask(LoginCallback loginCallback);

    void getUMLoginToken(LoginCallback loginCallback);

    void isSupportUMLogin(LoginCallback loginCallback);
}
