/*
 * Package-private class with no members or behaviour.
 */
package cn.com.beltaren.guolongsleep.main.view;

class EmptyPlaceholder {
}
