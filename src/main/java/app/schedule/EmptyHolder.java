/*
 * Declares an empty public class with no fields or methods.
 */
package app.schedule;

public class EmptyHolder {}
