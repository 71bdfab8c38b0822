/*
 * Empty package-private class with only a no-argument constructor and no fields.
 */
package cn.com.beltaren.guolongsleep.adapter;

class EmptyHolder {
    EmptyHolder() {
    }
}
