/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenlarel.scb2b;

public class Test {}
