/*
 * Serializable holder for a single order number string.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class PayOrderNoDomain implements Serializable {

    public String orderNo;
}
