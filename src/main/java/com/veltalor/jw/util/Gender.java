/*
 * Two-valued sex marker, stored in PersonInfo through its gender setter.
 */
package com.veltalor.jw.util;

public enum Gender {
    MALE, FEMALE
}
