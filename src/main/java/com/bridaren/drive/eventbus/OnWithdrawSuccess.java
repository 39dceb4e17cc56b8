/*
 * Fieldless serializable type; an instance carries no data beyond its class.
 */
package com.bridaren.drive.eventbus;

import java.io.Serializable;

public class OnWithdrawSuccess implements Serializable {
}
