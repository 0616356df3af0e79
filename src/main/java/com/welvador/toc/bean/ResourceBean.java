/*
 * Declares an empty class with no fields or methods.
 */
package com.welvador.toc.bean;

public class ResourceBean {
}
