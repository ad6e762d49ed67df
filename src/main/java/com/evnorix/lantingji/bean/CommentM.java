/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.evnorix.lantingji.bean;

public class CommentM {
}
