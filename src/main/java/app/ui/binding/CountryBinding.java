/*
 * Serves three callback roles chosen by mode. Mode 2 resolves a string for a key through a content
 * provider, backed by CountryStore's shared caches. Any other mode in resolveValue pairs a
 * resolved dependency with a lazy provider, and onSuccess hands a task result to the owner. The
 * lookup holds the CountryStore class lock only around cache access and runs the query between
 * those sections, using the generation token to tell whether the caches were reset in the
 * meantime.
 */
package app.ui.binding;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.concurrent.ExecutorHolder;
import app.config.ContextHolder;
import app.config.CountryStore;
import app.config.ProviderChangeObserver;
import app.config.ValueSupplier;
import app.data.Dependency;
import app.data.ResultPair;
import app.inject.Lazy;
import app.inject.Provider;
import app.inject.Providers;
import app.listeners.SuccessListener;
import app.results.TaskResult;
import app.tasks.TaskRunnable;
import app.views.ViewBindings;

import com.app.tgtg.R;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

public final class CountryBinding
  implements ValueSupplier, Provider, SuccessListener
{
  /**
   * 2 means owner is a ContextHolder and payload a String key; resolveValue treats every other
   * value as two Providers.
   */
  public final int mode;
  public Object payload;
  public Object owner;
  
  public CountryBinding(Object paramObject1, Object paramObject2, int paramInt)
  {
    this.mode = paramInt;
    this.owner = paramObject1;
    this.payload = paramObject2;
  }
  
  /**
   * Throws NullPointerException naming the id resource when no tvCountry child exists; the root
   * must be a ConstraintLayout or the cast fails.
   */
  public static CountryBinding bind(View paramView)
  {
    TextView localTextView = (TextView)ViewBindings.findChildView(paramView, R.id.tvCountry);
    if (localTextView == null) {
      String resourceName = paramView.getResources().getResourceName(R.id.tvCountry);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new CountryBinding((ConstraintLayout)paramView, localTextView, 0);
  }
  
  @Override
  public final Object resolveValue()
  {
    switch (this.mode) {
      case 2:
      {
        ContextHolder holder = (ContextHolder)this.owner;
        String key = (String)this.payload;
        ContentResolver contentResolver = holder.context.getContentResolver();
        Uri contentUri = CountryStore.contentUri;
        String result;
        Object generation;
        synchronized (CountryStore.class)
        {
          HashMap cache = CountryStore.cache;
          result = null;
          // On first use this creates the cache and a generation token and registers a change
          // observer on the content URI, descendants included. After that, the caches are cleared
          // and the token replaced only when the invalidated flag was set; getAndSet resets the
          // flag in the same step.
          if (cache == null) {
            CountryStore.invalidated.set(false);
            CountryStore.cache = new HashMap<>();
            CountryStore.generation = new Object();
            contentResolver.registerContentObserver(CountryStore.contentUri, true, new ProviderChangeObserver());
          } else if (CountryStore.invalidated.getAndSet(false)) {
            CountryStore.cache.clear();
            CountryStore.derivedCache.clear();
            CountryStore.lookupCache.clear();
            CountryStore.resultCache.clear();
            CountryStore.entryCache.clear();
            CountryStore.generation = new Object();
          }
          generation = CountryStore.generation;
          // A stored null marks a key the provider had no row for, so that key returns null
          // without a new query.
          if (CountryStore.cache.containsKey(key)) {
            String cached = (String)CountryStore.cache.get(key);
            if (cached != null) {
              result = cached;
            }
            return result;
          }
          int length = CountryStore.entries.length;
        }
        // Runs with the lock released; the key is the only selection argument.
        Cursor cursor = contentResolver.query(CountryStore.contentUri, null, null, new String[] { key }, null);
        // A null cursor returns null and caches nothing, so the next call queries again.
        if (cursor != null) {
          lookup: {
            String value;
            try {
              if (!cursor.moveToFirst()) {
                synchronized (CountryStore.class)
                {
                  // Only cache when the store was not invalidated during the query.
                  if (generation == CountryStore.generation) {
                    CountryStore.cache.put(key, null);
                  }
                  break lookup;
                }
              }
              // Only column 1 of the first row is used.
              value = cursor.getString(1);
              if (value != null && value.equals(null)) {
                value = null;
              }
              synchronized (CountryStore.class)
              {
                if (generation == CountryStore.generation) {
                  CountryStore.cache.put(key, value);
                }
              }
            } catch (Throwable e) {
              // Closes the cursor before any failure propagates.
              cursor.close();
              throw e;
            }
            if (value != null) {
              result = value;
            }
          }
          cursor.close();
        }
        return result;
      }
      default:
      {
        // Resolves the owner at once; the payload provider is passed on wrapped as a Lazy.
        Object dependency = ((Provider)this.owner).resolveValue();
        Lazy lazy = Providers.lazy((Provider)this.payload);
        return new ResultPair((Dependency)dependency, lazy);
      }
    }
  }
  
  public CountryBinding()
  {
    // Submits a TaskRunnable for this instance to the shared executor; the payload latch has count
    // 1, so a single countDown releases it.
    this.mode = 1;
    this.payload = new CountDownLatch(1);
    ExecutorHolder instance = ExecutorHolder.INSTANCE;
    ExecutorHolder.executor().execute(new FutureTask<>(new TaskRunnable(this)));
  }
  
  @Override
  public final void onSuccess(Object paramObject)
  {
    ((FirebaseInstanceId)this.owner)._lambda$getInstanceId$1$FirebaseInstanceId((com.google.firebase.iid.a_2.a_3)this.payload, (TaskResult)paramObject);
  }
}
