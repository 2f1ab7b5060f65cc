/*
 * Declares an empty class with only the implicit default constructor.
 */
package com.veltalor.jw.widget;

class EmptyHolder {
}
