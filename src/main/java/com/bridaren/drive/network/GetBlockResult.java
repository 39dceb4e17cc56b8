/*
 * Serializable type with no fields or methods of its own.
 */
package com.bridaren.drive.network;

import java.io.Serializable;

public class GetBlockResult implements Serializable {
}
