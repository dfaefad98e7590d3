/*
 * Declares an empty class with no fields or methods.
 */
package com.obnolia.guid.service;

public class BCButtonAction {
}
