/*
 * Serializable reward totals as integers: the sum rewarded, the sum withdrawn, and the
 * withdrawable amount.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class MyRewardDomain implements Serializable {
    public int canWithdraww;
    public int sumReward;
    public int sumWithdraww;
}
