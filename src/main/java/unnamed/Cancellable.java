/*
 * Declares a way to cancel some work and to ask whether it has been cancelled.
 */
package unnamed;

public abstract interface Cancellable
{
  public abstract void cancel();
  
  public abstract boolean isCancelled();
}
