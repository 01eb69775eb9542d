/*
 * Holds text styling values in an immutable object whose hash leaves out shadowRadius, color,
 * opacity and bold.
 */
package app.keypath;

public final class TextParams {
  public final String familyName;
  public final String styleName;
  public final double lineSpacing;
  public final int weight;
  public final int alignment;
  public final double letterSpacing;
  public final double shadowRadius;
  public final int maxLines;
  public final int color;
  public final double opacity;
  public final boolean bold;

  public TextParams(String familyName, String styleName, double lineSpacing, int weight,
      int alignment, double ls, double sr, int maxLines, int color, double opacity,
      boolean bold) {
    this.familyName = familyName; this.styleName = styleName;
    this.lineSpacing = lineSpacing; this.weight = weight; this.alignment = alignment;
    this.letterSpacing = ls; this.shadowRadius = sr; this.maxLines = maxLines;
    this.color = color; this.opacity = opacity; this.bold = bold;
  }

  @Override
  public final int hashCode() {
    int r = familyName.hashCode() * 31;
    // lineSpacing is added in double arithmetic and the sum is cast back to int, so its fraction
    // is dropped. A null familyName or styleName throws NullPointerException.
    r = (int) ((r + styleName.hashCode()) * 31 + lineSpacing) * 31;
    // weight holds an enum ordinal plus one (0 stands for none), so the ordinal is weight - 1.
    r = (weight - 1 + r) * 31 + alignment;
    // letterSpacing is folded from its 64-bit pattern, the same way Double.hashCode does it.
    r = r * 31 + (int) (Double.doubleToLongBits(letterSpacing) ^ (Double.doubleToLongBits(letterSpacing) >>> 32));
    return r * 31 + maxLines;
  }
}
