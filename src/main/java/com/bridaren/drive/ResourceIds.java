/*
 * Declares an empty final class with no members.
 */
package com.bridaren.drive;

public final class ResourceIds {
}
