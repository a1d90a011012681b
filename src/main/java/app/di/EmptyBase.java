/*
 * Declares an abstract class with no members, usable only as a supertype.
 */
package app.di;

public abstract class EmptyBase {
}
