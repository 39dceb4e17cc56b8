/*
 * Declares an empty class with no fields or methods.
 */
package com.bridaren.drive.network;

public class Placeholder {
}
