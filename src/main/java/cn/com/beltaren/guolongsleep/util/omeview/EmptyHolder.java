/*
 * Declares a package-private class with no fields or methods.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

class EmptyHolder {
}
