/*
 * Declares an empty class with no fields or methods.
 */
package com.evnorix.lantingji.bean;

public class BeanM {
}
