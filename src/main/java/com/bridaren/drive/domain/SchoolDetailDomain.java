/*
 * Serializable school detail: the school record plus its list of banner images.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;
import java.util.List;

public class SchoolDetailDomain implements Serializable {

    public List<BannerDomain> images;
    public SchoolDescribeDomain school;
}
