/*
 * An app service that acts as a ShareProvider and adds no members.
 */
package unnamed;

public class ShareBase extends BaseAppService implements ShareProvider {
}
