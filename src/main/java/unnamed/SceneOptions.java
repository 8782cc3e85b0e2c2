package unnamed;

/**
 * Options of a scene controller; the controllers here read none.
 */
public class SceneOptions {
}
