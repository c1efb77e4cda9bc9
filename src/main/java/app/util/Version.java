/*
 * Represents the fixed version 1.7.10 as a comparable value, ordered and compared through a single
 * packed integer code.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

public final class Version implements Comparable<Version> {
   public static final Version CURRENT = new Version();
   public final int major;
   public final int minor;
   public final int patch;
   public final int versionCode;

   @Override
   public int compareTo(Version other) {
      Intrinsics.checkNotNullParameter(other, "other");
      // Both codes lie in 0..16777215, so the difference cannot overflow an int.
      return this.versionCode - other.versionCode;
   }

   @Override
   public boolean equals(Object o) {
      return this == o || o instanceof Version && this.versionCode == ((Version) o).versionCode;
   }

   @Override
   public int hashCode() {
      return this.versionCode;
   }

   @Override
   public String toString() {
      return this.major + "." + this.minor + "." + this.patch;
   }

   public Version() {
      this.major = 1;
      this.minor = 7;
      this.patch = 10;
      boolean inRange = new kotlin.ranges.IntRange(0, 255).contains(1) && new kotlin.ranges.IntRange(0, 255).contains(7) && new kotlin.ranges.IntRange(0, 255).contains(10);
      if (!inRange) {
         throw new IllegalArgumentException("Version components are out of range: 1.7.10");
      } else {
         // Packs one byte per component: major in bits 16-23, minor in bits 8-15 and patch in bits
         // 0-7, so 1.7.10 gives 65536 + 1792 + 10 = 67338. The range check keeps components from
         // spilling into each other's bits.
         this.versionCode = (this.major << 16) | (this.minor << 8) | this.patch;
      }
   }
}
