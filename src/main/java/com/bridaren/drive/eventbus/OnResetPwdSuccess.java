/*
 * Fieldless serializable type whose only information is its class itself.
 */
package com.bridaren.drive.eventbus;

import java.io.Serializable;

public class OnResetPwdSuccess implements Serializable {
}
