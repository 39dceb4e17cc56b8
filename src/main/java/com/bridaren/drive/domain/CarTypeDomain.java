/*
 * Serializable car type with a name, description, delFlag value and a list of image URLs.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class CarTypeDomain implements Serializable {

    public int delFlag;
    public String descs;
    public int id;
    public ArrayList<String> imgUrlList;
    public String name;
}
