/*
 * Serializable school record: name, address with two double coordinates, description, service
 * slogan, delFlag value, and creator and updater with long date values.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class SchoolDescribeDomain implements Serializable {

    public String address;
    public double addressPointX;
    public double addressPointY;
    public String createBy;
    public long createDate;
    public int delFlag;
    public String descs;
    public int id;
    public String name;
    public String serviceSlogan;
    public String updateBy;
    public long updateDate;
}
