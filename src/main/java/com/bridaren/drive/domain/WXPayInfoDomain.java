/*
 * Serializable set of string payment parameters: appid, partnerid, prepayid, noncestr, packageStr,
 * timestamp and sign.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class WXPayInfoDomain implements Serializable{

    public String appid;
    public String noncestr;
    public String packageStr;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;

}
