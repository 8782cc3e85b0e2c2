/*
 * A page that can be resumed and paused.
 */
package unnamed

interface IWebPage {
    fun resume()
    fun pause()
}
