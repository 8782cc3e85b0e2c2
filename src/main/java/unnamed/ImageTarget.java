/*
 * Declares the callbacks an image load reports to its target: load started, failed, cleared, and
 * resource ready with an optional transition. It also covers getting and setting the associated
 * Request, and size reporting through a SizeReadyCallback that can later be removed.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract interface ImageTarget<R>
  extends LifecycleListener
{
  @Nullable
  public abstract Request getRequest();
  
  public abstract void getSize(@NonNull SizeReadyCallback callback);
  
  public abstract void onLoadCleared(@Nullable Drawable drawable);
  
  public abstract void onLoadFailed(@Nullable Drawable drawable);
  
  public abstract void onLoadStarted(@Nullable Drawable drawable);
  
  public abstract void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition);
  
  public abstract void removeCallback(@NonNull SizeReadyCallback callback);
  
  public abstract void setRequest(@Nullable Request request);
}
