/*
 * Empty entity type with no fields or methods of its own.
 */
package com.cyrerel.s011.wiseljz.entity;

public class ErrorInfo {
}
