/*
 * Serializable order summary: number, type, integer status, class name, car image URL, creation
 * and pay times, and paid amount.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class OrderItemDomain implements Serializable {

    public String carImgUrl;
    public String className;
    public String createDate;
    public String orderNo;
    public int orderStatus;
    public String orderType;
    public String payMoney;
    public String payTime;
}
