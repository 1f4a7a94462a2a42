/*
 * Declares an empty class with no fields, methods or supertype beyond Object.
 */
package com.zalnovan.mlxc.bean;

public class Codes {
}
