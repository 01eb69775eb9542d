/*
 * Holds the parts of a font key; its hash uses only separator, prefix and suffix.
 */
package app.keypath;

import com.airbnb.lottie.model.content.ShapeGroup;

import java.util.List;

public final class FontKey {
  public final List<ShapeGroup> elements;
  public final char separator;
  public final double scale;
  public final String suffix;
  public final String prefix;

  public FontKey(List elements, char separator, double scale, String suffix, String prefix) {
    this.elements = elements; this.separator = separator;
    this.scale = scale; this.suffix = suffix; this.prefix = prefix;
  }

  public static int combineHash(char separator, String prefix, String suffix) {
    int h = separator * 31;
    // The hash is (separator * 31 + prefix hash) * 31 + suffix hash. elements and scale never
    // affect it, and a null prefix or suffix throws NullPointerException.
    h = (h + prefix.hashCode()) * 31; return h + suffix.hashCode();
  }

  @Override
  public final int hashCode() {
    return combineHash(separator, prefix, suffix);
  }
}
