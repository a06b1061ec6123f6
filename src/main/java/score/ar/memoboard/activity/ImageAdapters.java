/*
 * Declares an empty package-private class with no fields or methods.
 */
package score.ar.memoboard.activity;

class ImageAdapters {}
