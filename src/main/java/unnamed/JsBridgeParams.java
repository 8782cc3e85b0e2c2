package unnamed;

/** What a JS bridge call came with: its action name and the page's callback to answer. */
public class JsBridgeParams {
    public String action;
    public String callbackName;
}
