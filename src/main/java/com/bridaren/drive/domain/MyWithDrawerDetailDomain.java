/*
 * Serializable withdrawal entry: apply and arrive time strings, an integer amount, and an integer
 * status code.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class MyWithDrawerDetailDomain implements Serializable {
    public String applyTime;
    public String arriveTime;
    public int withdrawalPrice;
    public int withdrawalStatus;
}
