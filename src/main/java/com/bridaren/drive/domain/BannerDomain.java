/*
 * Serializable record of one banner image: its path, image type, related object id, title,
 * description, and who created and updated it and when.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class BannerDomain implements Serializable {

    public String createBy;
    public long createDate;
    public String descs;
    public int id;
    public String imagePath;
    public int imgType;
    public int objId;
    public String title;
    public String updateBy;
    public long updateDate;

}
