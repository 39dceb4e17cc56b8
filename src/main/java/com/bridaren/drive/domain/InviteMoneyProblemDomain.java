/*
 * Serializable type with no fields, so an instance carries no data of its own.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class InviteMoneyProblemDomain implements Serializable {
}
