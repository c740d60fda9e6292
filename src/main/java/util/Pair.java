/*
 * Holds two mutable values and compares pairs by value, treating two nulls in the same slot as
 * equal.
 */
package util;

public class Pair<F, S> {
   public F first;
   public S second;
   
   public Pair(F first, S second) {
      this.first = first;
      this.second = second;
   }
   
   private boolean valuesEqual(Object o1, Object o2) {
      return (o1 == o2) || ((o1 != null) && o1.equals(o2));
   }
   
   public boolean equals(Object o) {
      if (!(o instanceof Pair)) { return false; }
      Pair<?,?> other = (Pair<?,?>) o;
      return (valuesEqual(other.first, this.first) &&
            valuesEqual(other.second, this.second));
   }
   
   public int hashCode() {
      // XOR gives (a, b) and (b, a) the same hash; changing a field while the pair is in a
      // hash-based collection changes its hash.
      return (first == null ? 0 : first.hashCode()) ^
            (second == null ? 0 : second.hashCode());
   }
   
   public String toString() {
      return "Pair{" + first + " " + second + "}";
   }
}
