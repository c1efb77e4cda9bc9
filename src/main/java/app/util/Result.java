/*
 * Provides a Failure wrapper for a Throwable and a static helper that extracts the exception from
 * a value that may or may not be such a wrapper.
 */
package app.util;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Result<T> implements Serializable {
   /**
    * Accepts any object: returns the wrapped exception when value is a Failure, and null for
    * anything else, including null.
    */
   public static final Throwable exceptionOrNull(Object value) {
      Throwable exception;
      if (value instanceof Result.Failure) {
         exception = ((Result.Failure)value).exception;
      } else {
         exception = null;
      }

      return exception;
   }

   public static final class Failure implements Serializable {
      public final Throwable exception;

      @Override
      public boolean equals(Object other) {
         boolean same;
         if (other instanceof Result.Failure && Intrinsics.areEqual(this.exception, ((Result.Failure)other).exception)) {
            same = true;
         } else {
            same = false;
         }

         return same;
      }

      @Override
      public int hashCode() {
         // The constructor rejects null, so exception is never null here.
         return this.exception.hashCode();
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder("Failure(");
         builder.append(this.exception);
         builder.append(')');
         return builder.toString();
      }

      public Failure(Throwable exception) {
         Intrinsics.checkNotNullParameter(exception, "exception");
         this.exception = exception;
      }
   }
}
