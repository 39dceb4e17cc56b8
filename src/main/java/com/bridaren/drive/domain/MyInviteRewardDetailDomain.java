/*
 * Serializable single reward entry: student name, class name, creation date string and integer
 * reward price.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class MyInviteRewardDetailDomain implements Serializable {
    public String className;
    public String createDate;
    public int rewardPrice;
    public String studentName;
}
