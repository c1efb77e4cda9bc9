/*
 * Immutable two-value holder with value-based equality and hashing, and a "(first, second)" string
 * form.
 */
package app.util;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {
   public final A first;
   public final B second;

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Pair)) {
         return false;
      } else if (!Intrinsics.areEqual(this.first, ((Pair)other).first)) {
         return false;
      } else {
         return Intrinsics.areEqual(this.second, ((Pair)other).second);
      }
   }

   @Override
   public int hashCode() {
      int hash;
      if (this.first == null) {
         hash = 0;
      } else {
         hash = this.first.hashCode();
      }

      // Combines as 31 * hash(first) + hash(second), with null counting as 0; for Pair(1, 2) that
      // gives 31 * 1 + 2 = 33.
      int result = hash * 31;
      Object secondValue = this.second;
      if (secondValue == null) {
         hash = 0;
      } else {
         hash = secondValue.hashCode();
      }

      return result + hash;
   }

   @Override
   public String toString() {
      return "(" + this.first + ", " + this.second + ')';
   }

   public Pair(A first, B second) {
      this.first = first;
      this.second = second;
   }
}
