package settings;

/**
 * Default options object that ImageHeaderLoader shares between all its instances; it carries no
 * state of its own.
 */
public final class AppSettings2 {
}
