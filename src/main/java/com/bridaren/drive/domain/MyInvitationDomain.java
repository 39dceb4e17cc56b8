/*
 * Serializable invitation record with an id, an invitation code, and integer discount and reward
 * prices.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class MyInvitationDomain implements Serializable {

    public int discountPrice;
    public String id;
    public String invitationCode;
    public int rewardPrice;

}
