package app.inject;

/** Marks a class whose static provide methods hand values to the dependency graph. */
public interface ValueFactory {
}
