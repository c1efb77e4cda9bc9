/*
 * Computes a value on first request and caches it, using double-checked locking on a volatile
 * field with a sentinel that marks "not yet computed".
 */
package app.util;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Lazy<T> implements Serializable {
   public kotlin.jvm.functions.Function0<? extends T> initializer;
   public volatile Object value;
   public final Object lock;

   public T getValue() {
      Object current = this.value;
      Object uninitialized = kotlin.UNINITIALIZED_VALUE.INSTANCE;
      Object result;
      if (current != uninitialized) {
         result = current;
      } else {
         // Initialize at most once; other threads wait on the lock
         synchronized(this.lock) {
            // Re-read under the lock because another thread may have finished initializing between
            // the unlocked check and acquiring the lock.
            result = this.value;
            if (result == uninitialized) {
               kotlin.jvm.functions.Function0<? extends T> init = this.initializer;
               Intrinsics.checkNotNull(init);
               result = init.invoke();
               this.value = result;
               // The initializer is dropped once it has been used, releasing whatever it captured.
               // If invoke throws, value stays unset and the next call retries.
               this.initializer = null;
            }
         }
      }

      return (T) result;
   }

   @Override
   public String toString() {
      String text;
      // Does not force initialization; an unset value prints a fixed message.
      if (this.value != kotlin.UNINITIALIZED_VALUE.INSTANCE) {
         text = String.valueOf(this.getValue());
      } else {
         text = "Lazy value not initialized yet.";
      }

      return text;
   }

   public Lazy(kotlin.jvm.functions.Function0<? extends T> initializer) {
      this.initializer = initializer;
      this.value = kotlin.UNINITIALIZED_VALUE.INSTANCE;
      this.lock = this;
   }
}
