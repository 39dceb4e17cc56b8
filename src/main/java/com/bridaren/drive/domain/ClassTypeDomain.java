/*
 * Serializable class type: its name, licence type, linked car type and school ids, integer prices
 * and fees, and notice, description and training-time text.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class ClassTypeDomain implements Serializable {

    public String carTypeId;
    public String classNotice;//公告
    public String classDescs;//描述

    public int fixPrice;
    public int foreignFee;
    public String id;
    public String licenseType;
    public String name;
    public int nowPrice;
    public String priceDescs;
    public int schoolId;
    public String trainingTime;//训练时间
}
