/*
 * Matches a list of key names against names met while walking a tree, keeping one key index per
 * level. The walker uses partialMatch to see whether a name can lie on the path, matchesAt to see
 * whether it completes the path, isContinuing to decide whether to descend, and depthIncrement to
 * learn how far to move the index. addKey and resolve return copies and leave the original
 * unchanged.
 */
package app.keypath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// In a key, "*" stands for any single name and "**" for any number of names.
public final class KeyPath {
  public final List<String> keys;
  public KeyPathCallback resolver;

  public KeyPath(String... keys) {
    // Arrays.asList gives a fixed-size list, so keys are appended only to the ArrayList copy that
    // addKey makes.
    this.keys = Arrays.asList(keys);
  }

  public final KeyPath addKey(String key) {
    KeyPath kp = new KeyPath(this);
    kp.keys.add(key);
    return kp;
  }

  public final boolean endsWithGlobstar() {
    return keys.get(keys.size() - 1).equals("**");
  }

  // Whether name at index completes a match of the whole path.
  public final boolean matchesAt(String name, int index) {
    if (index >= keys.size()) return false;
    boolean last = index == keys.size() - 1;
    String key = keys.get(index);
    if (!key.equals("**")) {
      // A plain key completes the path only at the last index, or at the index just before a
      // trailing "**"; for example, keys [a, **] match "a" at index 0.
      return (last || (index == keys.size() - 2 && endsWithGlobstar()))
          && (key.equals(name) || key.equals("*"));
    }
    // With "**", a name equal to the following key completes the path when that key is last or is
    // followed only by a trailing "**"; for example, keys [**, b] match "b" at index 0.
    boolean next = !last && keys.get(index + 1).equals(name);
    if (next) {
      return index == keys.size() - 2
          || (index == keys.size() - 3 && endsWithGlobstar());
    }
    if (last) return true;
    if (index + 1 < keys.size() - 1) return false;
    return keys.get(index + 1).equals(name);
  }

  // How many keys to advance when descending into name.
  public final int depthIncrement(String name, int index) {
    if ("__container".equals(name)) return 0;
    if (!keys.get(index).equals("**")) return 1;
    if (index == keys.size() - 1) return 0;
    // Returning 2 skips both the "**" and the key it matched: with keys [**, b, c], "b" at index 0
    // moves to "c". Any other name leaves the index on "**".
    if (keys.get(index + 1).equals(name)) return 2;
    return 0;
  }

  public final boolean partialMatch(String name, int index) {
    if ("__container".equals(name)) return true;
    if (index >= keys.size()) return false;
    return keys.get(index).equals(name) || keys.get(index).equals("**")
        || keys.get(index).equals("*");
  }

  // Whether children of name may still match further keys.
  public final boolean isContinuing(String name, int index) {
    if ("__container".equals(name)) return true;
    return index < keys.size() - 1 || keys.get(index).equals("**");
  }

  public final KeyPath resolve(KeyPathCallback resolver) {
    KeyPath kp = new KeyPath(this);
    kp.resolver = resolver;
    return kp;
  }

  @Override
  public final String toString() {
    return new StringBuilder("KeyPath{keys=").append(keys).append(",resolved=")
        .append(resolver != null).append('}').toString();
  }

  public KeyPath(KeyPath other) {
    this.keys = new ArrayList<>(other.keys);
    this.resolver = other.resolver;
  }
}
